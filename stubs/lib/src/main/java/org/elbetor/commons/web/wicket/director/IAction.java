/*
 * Stand-in: replaces the page navigation (director) library of the host application's libraries.
 */
package org.elbetor.commons.web.wicket.director;

import java.io.Serializable;

/**
 * Something the user can ask the application to show or do; the host registers which page
 * serves each action (see {@link org.elbetor.commons.web.wicket.director.impl.Director}).
 * Usually an enum constant.
 */
public interface IAction extends Serializable {
}
