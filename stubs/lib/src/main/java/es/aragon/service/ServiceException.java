// Stand-in: replaces the service layer of the host application's libraries.
package es.aragon.service;

/** A service failure whose text the web layer looks up by resource key, with parameters. */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String resourceKey;
    private final Object[] parameters;

    public ServiceException(String resourceKey, String message, Object... parameters) {
        super(message);
        this.resourceKey = resourceKey;
        this.parameters = parameters;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public Object[] getParameters() {
        return parameters;
    }
}
