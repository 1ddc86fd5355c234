/*
 * Declares the Audit Rest MVC portlet as an OSGi component. Its properties set the display
 * category and name, the view and configuration JSPs, and the DataTables script added to the page
 * footer.
 */
package web.amfscp.auditrest.portlet;

import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;

import javax.portlet.Portlet;

import org.osgi.service.component.annotations.Component;

import web.amfscp.auditrest.constants.AuditRestPortletKeys;

@Component(
	property = {
		"com.liferay.portlet.display-category=" + AuditRestPortletKeys.DISPLAY_CATEGORY,
		"com.liferay.portlet.footer-portlet-javascript=/webjars/datatables/1.10.25/js/jquery.dataTables.min.js",
		"javax.portlet.display-name=Audit Rest",
		"javax.portlet.init-param.config-template=/configuration.jsp",
		"javax.portlet.init-param.view-template=/view.jsp",
		"javax.portlet.name=" + AuditRestPortletKeys.AMFSCP_AUDITREST_WEB
	},
	service = Portlet.class
)
public class AmfscpAuditrestWebPortlet extends MVCPortlet {
}
