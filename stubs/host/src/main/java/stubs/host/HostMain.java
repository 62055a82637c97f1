// Stand-in for the host application: starts Spring (host-context.xml), then Jetty with Wicket's filter.
package stubs.host;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.apache.wicket.protocol.http.WicketFilter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Starts the host on the port of the system property admin.port (default 8080). */
public final class HostMain {

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("admin.port", 8080);
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("host-context.xml");
        context.registerShutdownHook();
        FilterHolder filter = new FilterHolder(new WicketFilter() {
            @Override
            protected org.apache.wicket.protocol.http.IWebApplicationFactory getApplicationFactory() {
                return f -> new HostApplication(context);
            }
        });
        filter.setInitParameter(WicketFilter.FILTER_MAPPING_PARAM, "/*");
        ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        handler.addFilter(filter, "/*", EnumSet.of(DispatcherType.REQUEST));
        Server server = new Server(port);
        server.setHandler(handler);
        server.start();
        LoggerFactory.getLogger(HostMain.class).info("Host stand-in listening on http://localhost:{}/", port);
        server.join();
    }
}
