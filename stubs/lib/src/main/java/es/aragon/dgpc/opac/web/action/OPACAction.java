// Stand-in: replaces the catalogue's public actions of the host application's libraries.
package es.aragon.dgpc.opac.web.action;

import org.elbetor.commons.web.wicket.director.IAction;

/** Actions of the public catalogue that the module links to. */
public enum OPACAction implements IAction {
    SHOW_RESULTS
}
