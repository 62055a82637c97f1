package stubs.host;

import static org.junit.Assert.*;

import es.aragon.dgpc.opac.service.SettingsService;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.service.ClusterNodeInformation;
import org.junit.Test;

/** Jobs 22-24: the admin services the host calls. */
public class ServiceJobsTest extends AdminTestSupport {

    @Test
    public void maintenanceModeAndMessageAreReadBackThroughTheSettings() {
        AdminService service = bean(AdminService.class);
        assertFalse(service.isMaintenanceMode());
        service.setMaintenanceMode(true);
        service.setMaintenanceMessage("Parada por mantenimiento");
        assertTrue(service.isMaintenanceMode());
        assertEquals("Parada por mantenimiento", service.getMaintenanceMessage());
        assertEquals("true", bean(SettingsService.class).getValueByName("opac.web.maintenanceMode"));
        assertEquals("Parada por mantenimiento", bean(SettingsService.class).getValueByName("opac.web.maintenanceMessage"));
    }

    @Test
    public void serverLogFileIsGzippedUnlessAlreadyCompressed() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        File log = new File(dir, "server.log");
        Files.writeString(log.toPath(), "linea 1\nlinea 2\n");
        File gz = bean(AdminService.class).getServerLogFile(log.getPath());
        assertEquals("server.log.gz", gz.getName());
        try (GZIPInputStream in = new GZIPInputStream(Files.newInputStream(gz.toPath()))) {
            assertEquals("linea 1\nlinea 2\n", new String(in.readAllBytes()));
        }
        for (String name : new String[] {"server.log.1.gz", "server.log.2.zip", "server.log.3.rar"}) {
            String path = new File(dir, name).getPath();
            assertEquals(path, bean(AdminService.class).getServerLogFile(path).getPath());
        }
    }

    @Test
    public void clusterNodeNameIsTheHostName() throws Exception {
        assertEquals(InetAddress.getLocalHost().getHostName(), bean(ClusterNodeInformation.class).getNodeName());
    }
}
