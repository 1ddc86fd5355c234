/*
 * Render command that loads one audit record by the auditRestId request parameter and hands it to
 * the detail page as the auditRest request attribute; failures are only logged.
 */
package web.amfscp.auditrest.render;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.util.ParamUtil;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import org.osgi.service.component.annotations.Component;

import svc.amfscp.auditrest.model.AuditRest;
import svc.amfscp.auditrest.service.AuditRestLocalServiceUtil;
import web.amfscp.auditrest.constants.AuditRestPortletKeys;

@Component(
		immediate = true,
		property = {
				"mvc.command.name=auditRestDetailRender",
				"javax.portlet.name="+AuditRestPortletKeys.AMFSCP_AUDITREST_WEB
		},
		service = MVCRenderCommand.class
)
public class AuditRestRender implements MVCRenderCommand {

	private static Log log = LogFactoryUtil.getLog(AuditRestRender.class);

	@Override
	public String render(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException {
		try {
			log.info("render Audit Rest detail - start");
			long auditRestId = ParamUtil.getLong(renderRequest, "auditRestId");
			log.info("auditRestId : "+auditRestId);
			
			AuditRest auditRest = null;
			
			// A missing or non-numeric parameter reads as 0, so no lookup runs and the attribute
			// is set to null.
			if(auditRestId > 0){
				//get audit data
				auditRest = AuditRestLocalServiceUtil.getAuditRest(auditRestId);
			}
			renderRequest.setAttribute("auditRest", auditRest);
			
			log.info("render Audit Rest detail - end");
		} catch (Exception e) {
			log.error("AuditRestRender error:"+e.getMessage());
		}
		
		return "/detail.jsp";
	}

}
