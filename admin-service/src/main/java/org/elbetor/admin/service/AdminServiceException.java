/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package org.elbetor.admin.service;

public class AdminServiceException extends RuntimeException {

	private static final long serialVersionUID = 8806540665816830688L;

	public AdminServiceException(String message) {
		super(message);
	}
}
