/*
 * Administrative job kinds as constants, usable wherever the work-status WorkType type is
 * expected.
 */
package org.elbetor.admin.service;

import org.elbetor.commons.workstatus.service.work.WorkType;

public enum AdminWorkType implements WorkType {
	VERIFY_ATTACHMENTS
	, REINDEX_ITEMS
	, SYNCHRONIZE_AUTHORITIES
	, PURGEITEM_PROCESS
	, PURGEAUTHORITIES_PROCESS
}
