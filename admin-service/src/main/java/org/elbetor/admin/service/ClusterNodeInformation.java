/*
 * Single-method contract that returns a cluster node's name as a string.
 */
package org.elbetor.admin.service;

public interface ClusterNodeInformation {

	String getNodeName();
}
