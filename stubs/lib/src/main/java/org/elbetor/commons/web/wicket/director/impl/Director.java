/*
 * Stand-in: replaces the page navigation (director) library of the host application's libraries.
 */
package org.elbetor.commons.web.wicket.director.impl;

import es.aragon.auth.Role;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends the user to the page that serves an action, with the action's request.
 *
 * <p>The host application registers which page class serves each action
 * ({@link #register(IAction, Class)}) and, optionally, a page for actions nobody registered
 * ({@link #setDefaultPage(Class)}; otherwise the application's home page). The action and its
 * request travel in the page parameters {@value #ACTION_PARAMETER} and
 * {@value #REQUEST_PARAMETER}; the opened page reads them back with
 * {@link #getAction(PageParameters)} and {@link #getActionRequest(PageParameters)}.</p>
 *
 * <p>Encoding: an enum action is written as its class name and constant name
 * ({@code org.example.MyAction.SHOW}); any other action, and the request, as its Java
 * serialization, compressed and in URL-safe Base64. Decoding only accepts classes of the
 * application's own packages and of {@code java.lang}, {@code java.util}, {@code java.time} and
 * {@code java.math}.</p>
 */
public final class Director {

    /** Page parameter holding the action. */
    public static final String ACTION_PARAMETER = "action";
    /** Page parameter holding the request. */
    public static final String REQUEST_PARAMETER = "request";

    private static final Logger log = LoggerFactory.getLogger(Director.class);

    private static final Director INSTANCE = new Director();

    private static final String[] ALLOWED_PACKAGES = {
        "java.lang.", "java.util.", "java.time.", "java.math.",
        "es.aragon.", "org.elbetor.", "org.nubarachiva.", "stubs.", "web.extension."
    };
    private static final String[] REFUSED_PACKAGES = {"java.lang.invoke.", "java.lang.reflect."};
    private static final int MAX_DEPTH = 50;
    private static final long MAX_REFERENCES = 20_000;
    private static final long MAX_BYTES = 1_000_000;

    private final Map<IAction, Class<? extends Page>> pages = new ConcurrentHashMap<>();
    private volatile Class<? extends Page> defaultPage;

    private Director() {
    }

    /**
     * @return the single director
     */
    public static Director get() {
        return INSTANCE;
    }

    /**
     * Makes a page class serve an action (replacing any earlier registration of that action).
     *
     * @param action    the action
     * @param pageClass the page that serves it
     */
    public void register(IAction action, Class<? extends Page> pageClass) {
        Objects.requireNonNull(action, "action");
        Objects.requireNonNull(pageClass, "pageClass");
        Class<? extends Page> previous = pages.put(action, pageClass);
        if (previous != null && previous != pageClass) {
            log.info("Action {} moves from {} to {}", action, previous.getName(), pageClass.getName());
        } else {
            log.debug("Action {} served by {}", action, pageClass.getName());
        }
    }

    /**
     * Sets the page for actions that no page was registered for.
     *
     * @param pageClass that page, or null to use the application's home page
     */
    public void setDefaultPage(Class<? extends Page> pageClass) {
        this.defaultPage = pageClass;
    }

    /**
     * @param action an action
     * @return the page that serves it: the registered one, else the default page, else the
     *         application's home page
     * @throws IllegalStateException when there is none of them
     */
    public Class<? extends Page> getPageClass(IAction action) {
        Objects.requireNonNull(action, "action");
        Class<? extends Page> pageClass = pages.get(action);
        if (pageClass != null) {
            return pageClass;
        }
        if (defaultPage != null) {
            log.debug("No page registered for {}: using the default page", action);
            return defaultPage;
        }
        if (Application.exists()) {
            log.debug("No page registered for {}: using the home page", action);
            return Application.get().getHomePage();
        }
        throw new IllegalStateException("No page registered for action " + action);
    }

    /**
     * @param action  the action to show
     * @param request its request; null is taken as {@link EmptyActionRequest}
     * @return the page that serves the action and the parameters holding action and request
     */
    public ResponsePageRef getResponsePageClassAndSettings(IAction action, IActionRequest request) {
        return new ResponsePageRef(getPageClass(action), toPageParameters(action, request));
    }

    /**
     * @param action  the action the link shows
     * @param request its request
     * @param id      the link's wicket id
     * @return a bookmarkable link to the page that serves the action
     */
    public BookmarkablePageLink<?> buildLink(IAction action, IActionRequest request, String id) {
        ResponsePageRef ref = getResponsePageClassAndSettings(action, request);
        return new BookmarkablePageLink<Void>(id, ref.getResponsePageClass(), ref.getResponseParameters());
    }

    /**
     * Like {@link #buildLink(IAction, IActionRequest, String)}, with the link rendered only for
     * users holding one of the roles (through {@link MetaDataRoleAuthorizationStrategy}, which
     * the application must use). Without roles the link is hidden.
     *
     * @param action  the action the link shows
     * @param request its request
     * @param roles   the roles that may see the link; null or empty hides it
     * @param id      the link's wicket id
     * @return the link
     */
    public BookmarkablePageLink<?> buildLink(IAction action, IActionRequest request, Role[] roles, String id) {
        BookmarkablePageLink<?> link = buildLink(action, request, id);
        List<String> names = new ArrayList<>();
        if (roles != null) {
            for (Role role : roles) {
                if (role != null) {
                    names.add(role.getName());
                }
            }
        }
        if (names.isEmpty()) {
            link.setVisible(false);
        } else {
            MetaDataRoleAuthorizationStrategy.authorize(link, Component.RENDER, String.join(",", names));
        }
        return link;
    }

    /**
     * @param parameters the parameters a page was opened with
     * @return the action they hold, or null when they hold none
     * @throws IllegalArgumentException when the action parameter can't be read
     */
    public IAction getAction(PageParameters parameters) {
        String encoded = parameters == null ? null : parameters.getString(ACTION_PARAMETER);
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        if (encoded.indexOf('.') >= 0) {
            return decodeEnumAction(encoded);
        }
        return decode(encoded, IAction.class);
    }

    /**
     * @param parameters the parameters a page was opened with
     * @return the request they hold; {@link EmptyActionRequest} when they hold none
     * @throws IllegalArgumentException when the request parameter can't be read
     */
    public IActionRequest getActionRequest(PageParameters parameters) {
        String encoded = parameters == null ? null : parameters.getString(REQUEST_PARAMETER);
        if (encoded == null || encoded.isEmpty()) {
            return EmptyActionRequest.getInstance();
        }
        return decode(encoded, IActionRequest.class);
    }

    private static PageParameters toPageParameters(IAction action, IActionRequest request) {
        PageParameters parameters = new PageParameters();
        parameters.put(ACTION_PARAMETER, encodeAction(action));
        if (request != null && !(request instanceof EmptyActionRequest)) {
            parameters.put(REQUEST_PARAMETER, encode(request));
        }
        return parameters;
    }

    private static String encodeAction(IAction action) {
        if (action instanceof Enum) {
            Enum<?> constant = (Enum<?>) action;
            return constant.getDeclaringClass().getName() + "." + constant.name();
        }
        return encode(action);
    }

    private static IAction decodeEnumAction(String encoded) {
        int dot = encoded.lastIndexOf('.');
        String className = encoded.substring(0, dot);
        String constant = encoded.substring(dot + 1);
        try {
            Class<?> type = Class.forName(className, false, classLoader());
            if (!type.isEnum() || !IAction.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("Not an action: " + encoded);
            }
            for (Object value : type.getEnumConstants()) {
                if (((Enum<?>) value).name().equals(constant)) {
                    return (IAction) value;
                }
            }
            throw new IllegalArgumentException("Unknown action: " + encoded);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unknown action: " + encoded, e);
        }
    }

    private static String encode(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(new DeflaterOutputStream(bytes))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new UncheckedIOException("Can't encode " + value, e);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.toByteArray());
    }

    private static <T> T decode(String encoded, Class<T> type) {
        byte[] bytes;
        try {
            bytes = Base64.getUrlDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Malformed page parameter", e);
        }
        try (ObjectInputStream in = new FilteredObjectInputStream(
                new InflaterInputStream(new ByteArrayInputStream(bytes)))) {
            Object value = in.readObject();
            if (!type.isInstance(value)) {
                throw new IllegalArgumentException("Page parameter holds no " + type.getSimpleName());
            }
            return type.cast(value);
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Can't read page parameter as " + type.getSimpleName(), e);
        }
    }

    private static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : Director.class.getClassLoader();
    }

    private static ObjectInputFilter.Status check(ObjectInputFilter.FilterInfo info) {
        if (info.depth() > MAX_DEPTH || info.references() > MAX_REFERENCES || info.streamBytes() > MAX_BYTES) {
            return ObjectInputFilter.Status.REJECTED;
        }
        Class<?> type = info.serialClass();
        if (type == null) {
            return ObjectInputFilter.Status.ALLOWED;
        }
        while (type.isArray()) {
            type = type.getComponentType();
        }
        if (type.isPrimitive()) {
            return ObjectInputFilter.Status.ALLOWED;
        }
        String name = type.getName();
        for (String refused : REFUSED_PACKAGES) {
            if (name.startsWith(refused)) {
                return refuse(name);
            }
        }
        for (String allowed : ALLOWED_PACKAGES) {
            if (name.startsWith(allowed)) {
                return ObjectInputFilter.Status.ALLOWED;
            }
        }
        return refuse(name);
    }

    private static ObjectInputFilter.Status refuse(String className) {
        log.warn("Refused class {} in a page parameter", className);
        return ObjectInputFilter.Status.REJECTED;
    }

    /**
     * Reads with the application's class loader and only the allowed classes.
     */
    private static final class FilteredObjectInputStream extends ObjectInputStream {

        FilteredObjectInputStream(InputStream in) throws IOException {
            super(in);
            setObjectInputFilter(Director::check);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass description) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(description.getName(), false, classLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(description);
            }
        }
    }
}
