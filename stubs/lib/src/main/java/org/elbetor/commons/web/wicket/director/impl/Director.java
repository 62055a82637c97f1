// Stand-in: replaces the page navigation (director) library of the host application's libraries.
package org.elbetor.commons.web.wicket.director.impl;

import es.aragon.auth.Role;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;

/** Opens the page registered for an action, passing the action and its request in the page parameters. */
public final class Director {

    private static final Director INSTANCE = new Director();

    private final Map<IAction, Class<? extends Page>> pages = new ConcurrentHashMap<>();

    public static Director get() {
        return INSTANCE;
    }

    public void register(IAction action, Class<? extends Page> pageClass) {
        pages.put(action, pageClass);
    }

    public ResponsePageRef getResponsePageClassAndSettings(IAction action, IActionRequest request) {
        PageParameters parameters = new PageParameters();
        parameters.put("action", encode(action));
        if (request != null && !(request instanceof EmptyActionRequest)) {
            parameters.put("request", encode(request));
        }
        Class<? extends Page> page = pages.get(action);
        return new ResponsePageRef(page != null ? page : Application.get().getHomePage(), parameters);
    }

    public BookmarkablePageLink<?> buildLink(IAction action, IActionRequest request, String id) {
        ResponsePageRef ref = getResponsePageClassAndSettings(action, request);
        return new BookmarkablePageLink<Void>(id, ref.getResponsePageClass(), ref.getResponseParameters());
    }

    /** Like buildLink(action, request, id), rendered only for the given roles (hidden when there are none). */
    public BookmarkablePageLink<?> buildLink(IAction action, IActionRequest request, Role[] roles, String id) {
        BookmarkablePageLink<?> link = buildLink(action, request, id);
        String names = roles == null ? "" : Arrays.stream(roles).map(Role::getName).collect(Collectors.joining(","));
        link.setVisible(!names.isEmpty());
        if (!names.isEmpty()) {
            MetaDataRoleAuthorizationStrategy.authorize(link, Component.RENDER, names);
        }
        return link;
    }

    /** The action in the parameters, or null. */
    public IAction getAction(PageParameters parameters) {
        String value = parameters == null ? null : parameters.getString("action");
        return value == null ? null : (IAction) decode(value);
    }

    /** The request in the parameters, or the EmptyActionRequest. */
    public IActionRequest getActionRequest(PageParameters parameters) {
        String value = parameters == null ? null : parameters.getString("request");
        return value == null ? EmptyActionRequest.getInstance() : (IActionRequest) decode(value);
    }

    private static String encode(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.toByteArray());
    }

    private static Object decode(String value) {
        byte[] bytes = Base64.getUrlDecoder().decode(value);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(value, e);
        }
    }
}
