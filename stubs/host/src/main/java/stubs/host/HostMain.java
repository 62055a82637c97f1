/*
 * Stand-in for the host application: it starts the admin module the way the real host would,
 * in a plain Jetty with Spring and Wicket.
 */
package stubs.host;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.apache.wicket.protocol.http.IWebApplicationFactory;
import org.apache.wicket.protocol.http.WicketFilter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the host stand-in: the Spring context of host-context.xml, then Jetty on the port of the
 * system property {@code admin.port} (default 8080) with Wicket's filter serving
 * {@link HostApplication}.
 */
public final class HostMain {

    private static final Logger log = LoggerFactory.getLogger(HostMain.class);

    private HostMain() {
    }

    /**
     * Starts the host and waits until the JVM stops.
     *
     * @param args not used
     * @throws Exception when Jetty cannot start
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("admin.port", 8080);
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("host-context.xml");
        context.registerShutdownHook();

        WicketFilter wicketFilter = new WicketFilter() {
            @Override
            protected IWebApplicationFactory getApplicationFactory() {
                return filter -> new HostApplication(context);
            }
        };
        FilterHolder filterHolder = new FilterHolder(wicketFilter);
        filterHolder.setInitParameter(WicketFilter.FILTER_MAPPING_PARAM, "/*");

        ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        handler.setContextPath("/");
        handler.addFilter(filterHolder, "/*", EnumSet.of(DispatcherType.REQUEST));
        handler.addServlet(DefaultServlet.class, "/");

        Server server = new Server(port);
        server.setHandler(handler);
        server.setStopAtShutdown(true);
        server.start();
        log.info("Admin host stand-in listening on http://localhost:{}/", port);
        server.join();
    }
}
