/*
 * Constants naming the audit portlet and its display category for component registrations.
 */
package web.amfscp.auditrest.constants;

public class AuditRestPortletKeys {

    public static final String AMFSCP_AUDITREST_WEB =
        "web_amfscp_auditrest_AmfscpAuditrestWebPortlet";
    
	public static final String DISPLAY_CATEGORY = "AMFSCP Audit Trail";

}
