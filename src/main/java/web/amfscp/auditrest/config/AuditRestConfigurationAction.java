/*
 * Registers Liferay's default configuration action for the Audit Rest portlet, so its
 * configuration page is served and its preferences are stored without custom code.
 */
package web.amfscp.auditrest.config;

import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;

import org.osgi.service.component.annotations.Component;

import web.amfscp.auditrest.constants.AuditRestPortletKeys;

@Component(
	property = "javax.portlet.name=" + AuditRestPortletKeys.AMFSCP_AUDITREST_WEB,
	service = ConfigurationAction.class
)
public class AuditRestConfigurationAction extends DefaultConfigurationAction {
}
