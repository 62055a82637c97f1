/*
 * Declares an admin menu entry as a Functionality that supplies its menu group, link text, action
 * with its request, and the roles it lists.
 */
package org.elbetor.admin.web;

import es.aragon.auth.Role;

import org.elbetor.commons.plugin.Functionality;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;

public interface AdminMenuItem extends Functionality {

  /**
   * The four fixed groups that getGroup can return.
   */
  public enum MenuGroup {
    GENERAL, BATCH_DESCRIPTIONS, BATCH_AUTHORITIES, SYSTEM;
  }

  MenuGroup getGroup();

  String getLinkText();

  IAction getAction();

  IActionRequest getActionRequest();

  Role[] getAuthorizedRoles();

}
