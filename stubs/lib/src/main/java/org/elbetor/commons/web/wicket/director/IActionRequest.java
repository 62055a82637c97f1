/*
 * Stand-in: replaces the page navigation (director) library of the host application's libraries.
 */
package org.elbetor.commons.web.wicket.director;

import java.io.Serializable;

/**
 * The arguments an {@link IAction} is asked with. Travels in the page parameters, so it must be
 * serializable.
 */
public interface IActionRequest extends Serializable {
}
