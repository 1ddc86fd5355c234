/*
 * Mutable holder for the company, group and portlet ids that saveAuditTrail writes into each
 * AuditTrail row. Ids that are never set stay 0, and the portlet id stays null.
 */
package svc.amfscp.audittrail.dto;

public class AuditTrailDto {

	public long getCompanyId() {
		return _companyId;
	}

	public long getGroupId() {
		return _groupId;
	}

	public String getPortletId() {
		return _portletId;
	}

	public void setCompanyId(long companyId) {
		_companyId = companyId;
	}

	public void setGroupId(long groupId) {
		_groupId = groupId;
	}

	public void setPortletId(String portletId) {
		_portletId = portletId;
	}

	private long _companyId;
	private long _groupId;
	private String _portletId;

}
