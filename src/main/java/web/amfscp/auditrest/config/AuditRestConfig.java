/*
 * Metatype configuration exposing an optional group id, whose key the resource command reads from
 * portlet preferences.
 */
package web.amfscp.auditrest.config;

import aQute.bnd.annotation.metatype.Meta;

@Meta.OCD(id="web.amfscp.auditrest.config.AuditRestConfig")
public interface AuditRestConfig {
	
	public final static String GROUP_ID = "groupId";	
	
	@Meta.AD(required=false)
	public String groupId();

}
