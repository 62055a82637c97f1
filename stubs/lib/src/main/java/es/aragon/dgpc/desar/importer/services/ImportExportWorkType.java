/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.services;

import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Kinds of import/export works, followed through the work status service.
 */
public enum ImportExportWorkType implements WorkType {
    IMPORT_ITEMS,
    IMPORT_AUTHORITIES,
    IMPORT_APPRAISALS,
    EXPORT_ITEMS
}
