// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.writers.desar;

import java.io.Serializable;

/** Options of the catalogue writer of an import: defaults for the imported items and how they are treated. */
public class DESARWriterOptions implements Serializable {

    public enum Action { INSERT_OR_UPDATE, INSERT, UPDATE }

    private Integer defaultParent;
    private Integer defaultForm;
    private Integer defaultArchive;
    private Integer defaultDescriptionLevel;
    private boolean attachmentManaged;
    private boolean bindAuthorities;
    private boolean preserveOriginalId;
    private boolean markAsDeletedItemsNotImported;
    private Action action = Action.INSERT_OR_UPDATE;

    public void copy(DESARWriterOptions from) {
        defaultParent = from.defaultParent;
        defaultForm = from.defaultForm;
        defaultArchive = from.defaultArchive;
        defaultDescriptionLevel = from.defaultDescriptionLevel;
        attachmentManaged = from.attachmentManaged;
        bindAuthorities = from.bindAuthorities;
        preserveOriginalId = from.preserveOriginalId;
        markAsDeletedItemsNotImported = from.markAsDeletedItemsNotImported;
        action = from.action;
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
        return "DESAR{action=" + action + ", parent=" + defaultParent + ", form=" + defaultForm + ", archive="
                + defaultArchive + ", level=" + defaultDescriptionLevel + ", attachments=" + attachmentManaged
                + ", bindAuthorities=" + bindAuthorities + ", preserveId=" + preserveOriginalId
                + ", markDeleted=" + markAsDeletedItemsNotImported + "}";
    }
}
