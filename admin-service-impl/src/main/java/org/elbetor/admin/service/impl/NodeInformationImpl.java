/*
 * Holds the name this cluster node reports, either set directly or taken from the local host name.
 */
package org.elbetor.admin.service.impl;

import java.net.InetAddress;

import org.elbetor.admin.service.ClusterNodeInformation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodeInformationImpl implements ClusterNodeInformation {

    /** El logger para esta clase y subclases. */
    private static final Logger log = LoggerFactory.getLogger(NodeInformationImpl.class);
    private String nodeName;

    /**
     * When the host name can't be resolved, this falls back to Unknown and logs a warning, so a
     * failed lookup does not escape init.
     */
    private void init() {
        try {
            this.nodeName = InetAddress.getLocalHost().getHostName();
        } catch (final Exception e) {
            this.nodeName = "Unknown";
            log.warn("No se ha podido obtener el nodeName", e);
        }
    }

    @Override
    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

}
