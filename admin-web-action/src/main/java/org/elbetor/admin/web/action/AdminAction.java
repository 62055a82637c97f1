/*
 * Names the admin screens and edits as enum constants implementing IAction, so each can be passed
 * where an IAction is expected. The constants hold no fields or behaviour, so only their identity
 * matters.
 */
package org.elbetor.admin.web.action;

import org.elbetor.commons.web.wicket.director.IAction;

/**
 * Renaming or removing a constant changes its name() and valueOf() lookup, and inserting one
 * shifts the ordinal of every later constant.
 */
public enum AdminAction implements IAction {

  SHOW_ADMIN,
  SHOW_REINDEX,
  SHOW_IMPORT,
  SHOW_IMPORT_A3000,
  SHOW_EXPORT,
  SHOW_IMPORT_FILE_XLS,
  SHOW_IMPORT_FILE_XML,
  SHOW_MAINTENANCESYSTEM,
  SHOW_IMAGES,
  SHOW_EXTENDED_TASKS,
  SHOW_LOG_MANAGER,
  SHOW_SYNC_AUTHORITIES,
  SHOW_DATABASE,
  SHOW_SETTING,
  EDIT_SETTING,
  SHOW_SYSTEMINFO,
  SHOW_PURGEITEMS,
  SHOW_PURGEAUTHORITIES,
  EDIT_FIXEDSEARCH,
  SHOW_FIXEDSEARCH,
  SHOW_MONOGRAPHPORTAL,
  EDIT_MONOGRAPHPORTAL, 
  SHOW_SWAGGER_UI,
  SHOW_IMPORT_AUTHORITIES_A3000,
  SHOW_RESOURCE_STORE_MANAGER,
  SHOW_IMPORT_SUBMISSIONS_A3000,
  SHOW_IMPORT_DISPOSALS_A3000;  

}
