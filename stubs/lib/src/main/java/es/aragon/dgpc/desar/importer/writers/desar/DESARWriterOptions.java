/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.writers.desar;

import java.io.Serializable;

/**
 * Options of the catalogue writer of an import: defaults for the imported items (parent, form,
 * archive, description level; null for none) and how the import treats them.
 */
public class DESARWriterOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * What the import does with each item read.
     */
    public enum Action {
        /** Inserts new items and updates existing ones. */
        INSERT_OR_UPDATE,
        /** Only inserts new items. */
        INSERT,
        /** Only updates existing items. */
        UPDATE
    }

    private Integer defaultParent;
    private Integer defaultForm;
    private Integer defaultArchive;
    private Integer defaultDescriptionLevel;
    private boolean attachmentManaged;
    private boolean bindAuthorities;
    private boolean preserveOriginalId;
    private boolean markAsDeletedItemsNotImported;
    private Action action = Action.INSERT_OR_UPDATE;

    /**
     * Copies every option of another instance into this one.
     *
     * @param from the options to copy
     */
    public void copy(DESARWriterOptions from) {
        this.defaultParent = from.defaultParent;
        this.defaultForm = from.defaultForm;
        this.defaultArchive = from.defaultArchive;
        this.defaultDescriptionLevel = from.defaultDescriptionLevel;
        this.attachmentManaged = from.attachmentManaged;
        this.bindAuthorities = from.bindAuthorities;
        this.preserveOriginalId = from.preserveOriginalId;
        this.markAsDeletedItemsNotImported = from.markAsDeletedItemsNotImported;
        this.action = from.action;
    }

    public Integer getDefaultParent() {
        return defaultParent;
    }

    public void setDefaultParent(Integer defaultParent) {
        this.defaultParent = defaultParent;
    }

    public Integer getDefaultForm() {
        return defaultForm;
    }

    public void setDefaultForm(Integer defaultForm) {
        this.defaultForm = defaultForm;
    }

    public Integer getDefaultArchive() {
        return defaultArchive;
    }

    public void setDefaultArchive(Integer defaultArchive) {
        this.defaultArchive = defaultArchive;
    }

    public Integer getDefaultDescriptionLevel() {
        return defaultDescriptionLevel;
    }

    public void setDefaultDescriptionLevel(Integer defaultDescriptionLevel) {
        this.defaultDescriptionLevel = defaultDescriptionLevel;
    }

    public boolean getAttachmentManaged() {
        return attachmentManaged;
    }

    public void setAttachmentManaged(boolean attachmentManaged) {
        this.attachmentManaged = attachmentManaged;
    }

    public boolean getBindAuthorities() {
        return bindAuthorities;
    }

    public void setBindAuthorities(boolean bindAuthorities) {
        this.bindAuthorities = bindAuthorities;
    }

    public boolean getPreserveOriginalId() {
        return preserveOriginalId;
    }

    public void setPreserveOriginalId(boolean preserveOriginalId) {
        this.preserveOriginalId = preserveOriginalId;
    }

    public boolean isMarkAsDeletedItemsNotImported() {
        return markAsDeletedItemsNotImported;
    }

    public void setMarkAsDeletedItemsNotImported(boolean markAsDeletedItemsNotImported) {
        this.markAsDeletedItemsNotImported = markAsDeletedItemsNotImported;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "DESARWriterOptions{action=" + action + ", defaultParent=" + defaultParent + ", defaultForm=" + defaultForm
                + ", defaultArchive=" + defaultArchive + ", defaultDescriptionLevel=" + defaultDescriptionLevel
                + ", attachmentManaged=" + attachmentManaged + ", bindAuthorities=" + bindAuthorities
                + ", preserveOriginalId=" + preserveOriginalId + ", markAsDeletedItemsNotImported="
                + markAsDeletedItemsNotImported + "}";
    }
}
