/*
 * Holds, for each area of the admin web, the roles allowed to use it, as Role arrays written
 * through the setters and read back through the getters. Most arrays are plain values; init()
 * fills three composite ones, resourceStoreManager, allAllowedUsers and importInProgress, from the
 * others when they are still null. The setters must therefore be called before init(): a setter
 * called afterwards changes only its own field and leaves the derived arrays as they were. Getters
 * and setters store and return the array reference itself, with no copy, so a change to a returned
 * array is seen by every later caller.
 */
package org.elbetor.admin.web;

import es.aragon.auth.Role;
import es.aragon.auth.utils.RoleUtils;

/**
 * Role arrays for each admin area, filled through the setters. init() derives the composite arrays
 * that were left null.
 */
public class AdminAuthorizations {

    /**
     * Each field holds the roles for one admin area and stays null until its setter is called;
     * only the three composite arrays are ever assigned by init().
     */
    private Role[] archives;
    private Role[] forms;
    private Role[] users;
    private Role[] usersMultitenancy;
    private Role[] institutions;
    private Role[] userListValue;

    private Role[] purgeItems;
    private Role[] purgeAuthorities;
    private Role[] reindex;
    private Role[] audit;

    private Role[] images;

    /**
     * When set explicitly, its roles are joined into allAllowedUsers as well.
     */
    private Role[] importInProgress;
    private Role[] export;
    private Role[] importExecute;
    private Role[] importFromFileXLS;
    private Role[] importFromFileXML;
    private Role[] importFromA3000;
    private Role[] importAuthoritiesFromA3000;
    private Role[] importSubmissionsFromA3000;
    private Role[] importDisposalsFromA3000;

    private Role[] maintenanceSystem;
    private Role[] syncAuthorities;
    private Role[] backgroundTasks;
    private Role[] logManager;
    private Role[] database;
    /**
     * Neither settings nor systemInfo is derived or feeds a composite array, so each stays null
     * unless its setter is called.
     */
    private Role[] settings;
    private Role[] systemInfo;

    /**
     * Union of the role arrays for the admin areas. Derived in init() unless set explicitly. It
     * leaves out settings and systemInfo.
     */
    private Role[] allAllowedUsers;

    private Role[] fixedSearch;
    private Role[] monographPortal;
    private Role[] swaggerUI;

    /**
     * Whether set or derived from export, this array is joined into allAllowedUsers, so its roles
     * reach that array either way.
     */
    private Role[] resourceStoreManager;

    /**
     * Only fields still null are derived, so a value given through a setter always wins. Order
     * matters: resourceStoreManager is derived first because it is part of allAllowedUsers.
     * allAllowedUsers is built before importInProgress is derived, so it takes importInProgress as
     * it was before init(), not the derived value.
     */
    protected void init() {
        // A second call to init() keeps the values derived by the first, since they are no longer
        // null; to recompute, the composite fields must first be set back to null through their
        // setters.
        if (resourceStoreManager == null) {
            // Without an explicit value, only the export roles may manage the resource store.
            this.resourceStoreManager = RoleUtils.join(export);
        }

        // For example, with only archives and export set, the arguments are archives, export twice
        // (once directly and once as resourceStoreManager), and null for every other area,
        // importInProgress included.
        if (allAllowedUsers == null) {
            // Settings and systemInfo are absent from this list, so their roles are not added to
            // allAllowedUsers.
            this.allAllowedUsers = RoleUtils.join(archives, forms, users, usersMultitenancy, institutions, userListValue,
                    purgeItems, purgeAuthorities, reindex, audit,
                    images, export, importExecute, importInProgress, importFromFileXLS, importFromFileXML,
                    importFromA3000, importAuthoritiesFromA3000, importSubmissionsFromA3000, importDisposalsFromA3000,
                    maintenanceSystem, syncAuthorities, backgroundTasks, logManager, database,
                    fixedSearch, monographPortal, swaggerUI, resourceStoreManager);

        }
        // Without an explicit value, this is every import-related array plus export.
        if (importInProgress == null) {
            // Every array joined here, export included, was already passed to allAllowedUsers
            // above, so the derived roles are still covered there even though importInProgress
            // itself was null at that point.
            this.importInProgress = RoleUtils.join(importExecute, importFromFileXLS, importFromFileXML,
                    importFromA3000, importAuthoritiesFromA3000, importSubmissionsFromA3000, importDisposalsFromA3000,
                    export);

        }
    }


    public Role[] getArchives() {
        return archives;
    }

    public Role[] getForms() {
        return forms;
    }

    public Role[] getUsers() {
        return users;
    }

    /**
     * The getter spells the name with a capital T while the field and setter use a lower-case t,
     * so code that binds by bean property name sees two different property names.
     */
    public Role[] getUsersMultiTenancy() {
        return usersMultitenancy;
    }

    public Role[] getInstitutions() {
        return institutions;
    }

    public Role[] getUserListValue() {
        return userListValue;
    }

    public Role[] getPurgeItems() {
        return purgeItems;
    }

    public Role[] getPurgeAuthorities() {
        return purgeAuthorities;
    }

    public Role[] getReindex() {
        return reindex;
    }

    public Role[] getAudit() {
        return audit;
    }

    public Role[] getImages() {
        return images;
    }

    public Role[] getExport() {
        return export;
    }

    /**
     * Before init() this returns only an explicitly set value, or null.
     */
    public Role[] getImportInProgress() {
        return importInProgress;
    }

    public Role[] getImportExecute() {
        return importExecute;
    }

    public Role[] getImportFromA3000() {
        return importFromA3000;
    }

    public Role[] getImportAuthoritiesFromA3000() {
        return importAuthoritiesFromA3000;
    }

    public Role[] getImportSubmissionsFromA3000() {
        return importSubmissionsFromA3000;
    }

    public Role[] getImportDisposalsFromA3000() {
        return importDisposalsFromA3000;
    }

    public Role[] getImportFromFileXLS() {
        return importFromFileXLS;
    }

    public Role[] getImportFromFileXML() {
        return importFromFileXML;
    }

    public Role[] getMaintenanceSystem() {
        return maintenanceSystem;
    }

    public Role[] getSyncAuthorities() {
        return syncAuthorities;
    }

    public Role[] getBackgroundTasks() {
        return backgroundTasks;
    }

    public Role[] getLogManager() {
        return logManager;
    }

    public Role[] getDatabase() {
        return database;
    }

    public Role[] getSettings() {
        return settings;
    }

    public Role[] getMonographPortal() {
        return monographPortal;
    }

    public Role[] getSwaggerUI() {
        return swaggerUI;
    }

    public Role[] getSystemInfo() {
        return systemInfo;
    }

    /**
     * Null until init() runs or a value is set.
     */
    public Role[] getAllAllowedUsers() {
        return allAllowedUsers;
    }

    public Role[] getFixedSearch() {
        return fixedSearch;
    }

    /**
     * Unless set explicitly, this is the export roles as they stood when init() ran; setting
     * export afterwards does not change it.
     */
    public Role[] getResourceStoreManager() {
        return resourceStoreManager;
    }

    public void setArchives(final Role[] archives) {
        this.archives = archives;
    }

    public void setForms(final Role[] forms) {
        this.forms = forms;
    }

    public void setUsers(final Role[] users) {
        this.users = users;
    }

    public void setUsersMultitenancy(final Role[] usersMultitenancy) {
        this.usersMultitenancy = usersMultitenancy;
    }

    public void setInstitutions(final Role[] institutions) {
        this.institutions = institutions;
    }

    public void setUserListValue(final Role[] userListValue) {
        this.userListValue = userListValue;
    }

    public void setPurgeItems(final Role[] purgeItems) {
        this.purgeItems = purgeItems;
    }

    public void setPurgeAuthorities(final Role[] purgeAuthorities) {
        this.purgeAuthorities = purgeAuthorities;
    }

    public void setReindex(final Role[] reindex) {
        this.reindex = reindex;
    }

    public void setAudit(final Role[] audit) {
        this.audit = audit;
    }

    public void setImages(final Role[] images) {
        this.images = images;
    }

    /**
     * Export feeds all three composite arrays, so it must be set before init() for them to include
     * its roles.
     */
    public void setExport(final Role[] export) {
        this.export = export;
    }

    /**
     * Setting this before init() stops it from being derived, and the value given here is then
     * also joined into allAllowedUsers.
     */
    public void setImportInProgress(final Role[] importInProgress) {
        this.importInProgress = importInProgress;
    }

    public void setImportExecute(final Role[] importExecute) {
        this.importExecute = importExecute;
    }

    public void setImportFromA3000(final Role[] importFromA3000) {
        this.importFromA3000 = importFromA3000;
    }

    public void setImportAuthoritiesFromA3000(final Role[] importAuthoritiesFromA3000) {
        this.importAuthoritiesFromA3000 = importAuthoritiesFromA3000;
    }

    public void setImportSubmissionsFromA3000(final Role[] importSubmissionsFromA3000) {
        this.importSubmissionsFromA3000 = importSubmissionsFromA3000;
    }

    public void setImportDisposalsFromA3000(final Role[] importDisposalsFromA3000) {
        this.importDisposalsFromA3000 = importDisposalsFromA3000;
    }

    public void setImportFromFileXLS(final Role[] importFromFileXLS) {
        this.importFromFileXLS = importFromFileXLS;
    }

    public void setImportFromFileXML(final Role[] importFromFileXML) {
        this.importFromFileXML = importFromFileXML;
    }

    public void setMaintenanceSystem(final Role[] maintenanceSystem) {
        this.maintenanceSystem = maintenanceSystem;
    }

    public void setSyncAuthorities(final Role[] syncAuthorities) {
        this.syncAuthorities = syncAuthorities;
    }

    public void setBackgroundTasks(final Role[] backgroundTasks) {
        this.backgroundTasks = backgroundTasks;
    }

    public void setLogManager(final Role[] logManager) {
        this.logManager = logManager;
    }

    public void setDatabase(final Role[] database) {
        this.database = database;
    }

    public void setSettings(final Role[] settings) {
        this.settings = settings;
    }

    public void setSystemInfo(final Role[] systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * Setting this before init() stops it from being derived.
     */
    public void setAllAllowedUsers(final Role[] allAllowedUsers) {
        this.allAllowedUsers = allAllowedUsers;
    }

    public void setFixedSearch(final Role[] fixedSearch) {
        this.fixedSearch = fixedSearch;
    }

    public void setMonographPortal(final Role[] monographPortal) {
        this.monographPortal = monographPortal;
    }

    public void setSwaggerUI(final Role[] swaggerUI) {
        this.swaggerUI = swaggerUI;
    }

    /**
     * Setting this before init() keeps export out of this array, though allAllowedUsers still
     * receives the export roles directly.
     */
    public void setResourceStoreManager(final Role[] resourceStoreManager) {
        this.resourceStoreManager = resourceStoreManager;
    }
}
