/*
 * Answers a paged table request with audit records as JSON. Paging and sorting parameters come
 * from the original servlet request, while the screen name and a locale-formatted date range come
 * from the portlet request, and the query is scoped to the group id stored in portlet preferences.
 * One service call fetches the page and a second counts all matches for the same filters, and that
 * total fills both record-count fields of the reply. Any failure is logged and answered with an
 * empty-table JSON body.
 */
package web.amfscp.auditrest.resource;

import com.liferay.portal.kernel.dao.orm.Order;
import com.liferay.portal.kernel.dao.orm.OrderFactoryUtil;
import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.ParamUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;

import svc.amfscp.auditrest.model.AuditRest;
import svc.amfscp.auditrest.service.AuditRestLocalServiceUtil;
import svc.amfscp.auditrest.util.DateUtil;
import web.amfscp.auditrest.config.AuditRestConfig;
import web.amfscp.auditrest.constants.AuditRestPortletKeys;

@Component(
	property = {
		"javax.portlet.name=" + AuditRestPortletKeys.AMFSCP_AUDITREST_WEB,
		"mvc.command.name=auditRestResource"
	},
	service = MVCResourceCommand.class
)
public class AuditRestResource implements MVCResourceCommand{

	private Log log = LogFactoryUtil.getLog(AuditRestResource.class);
	
	@Override
	public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse)
			throws PortletException {
		
		try{
			
			log.info("getting audit rest datatable resources - start");
			
			ThemeDisplay themeDisplay = (ThemeDisplay) resourceRequest.getAttribute(
					WebKeys.THEME_DISPLAY);

			// Paging values are read from the underlying servlet request, whereas the filters
			// below are read from the portlet request itself.
			HttpServletRequest httpRequest = PortalUtil.getOriginalServletRequest(
					PortalUtil.getHttpServletRequest(resourceRequest));
			
			Integer iDisplayStart = ParamUtil.getInteger(httpRequest,"iDisplayStart");
			Long sEcho = ParamUtil.getLong(httpRequest,"sEcho");
			Integer iDisplayLength = ParamUtil.getInteger(httpRequest, "iDisplayLength");
			// A missing or zero page length falls back to 10 rows.
			if(iDisplayLength.intValue() == 0){
				iDisplayLength = 10;
			}
			String sColumns = ParamUtil.getString(httpRequest,"sColumns");
			Integer iSortingCols = ParamUtil.getInteger(httpRequest,"iSortingCols");
			
			Integer iSortColumnIndex = ParamUtil.getInteger(httpRequest,"iSortCol_0");
			String sSortDirection = ParamUtil.getString(httpRequest,"sSortDir_0");
			
			Order order = null;
			// Only the exact value asc sorts ascending; an empty or any other direction sorts
			// descending.
			boolean ascending = sSortDirection.equals("asc");
			
			String orderByColumn = getOrderByColumn(iSortColumnIndex);
			if (ascending) {
				order = OrderFactoryUtil.asc(orderByColumn);
			} else {
				order = OrderFactoryUtil.desc(orderByColumn);
			}
					
			// The service gets a start and end position, e.g. iDisplayStart 20 with length 10
			// gives start 20 and end 30.
			int start = iDisplayStart; 
			int end = start + iDisplayLength;
			
			String screenName = ParamUtil.getString(resourceRequest, "screenName",null);
			
			Locale locale  = themeDisplay.getLocale();
			SimpleDateFormat formater = DateUtil.getByLocale(locale);
			// Dates are parsed with the locale's format from DateUtil; a missing value gives null.
			Date dateFrom = ParamUtil.getDate(resourceRequest, "dateFrom", formater, null);
			Date dateTo = ParamUtil.getDate(resourceRequest, "dateTo", formater, null);
					
			PortletPreferences portletPreferences = resourceRequest.getPreferences();
			// Without a stored preference the group id is "0"; a non-numeric value makes
			// Long.valueOf throw, which ends in the error reply.
			String groupId = portletPreferences.getValue(AuditRestConfig.GROUP_ID, "0");
			
			log.info("groupId From Portlet Preferences : " + groupId);
			
			List<AuditRest> listData = AuditRestLocalServiceUtil.getAuditRest(screenName, dateFrom, dateTo,
					start, end, order, Long.valueOf(groupId));
			
			// The count uses the same filters and group but no paging, so it is the total across
			// all pages.
			int recordCount = AuditRestLocalServiceUtil.countAuditRest(screenName, dateFrom, dateTo, order, Long.valueOf(groupId));
			
			JSONArray auditsJsonArray = JSONFactoryUtil.createJSONArray();
			
			for(AuditRest data : listData){
				JSONObject auditJson = JSONFactoryUtil.createJSONObject();
				auditJson.put("auditRestId", data.getAuditRestId());
				auditJson.put("groupId", data.getGroupId());
				auditJson.put("userId", data.getUserId());
				auditJson.put("screenName", data.getScreenName());
				auditJson.put("processName", data.getProcessName());
				auditJson.put("request", data.getRequest());
				auditJson.put("response", data.getResponse());
				// The create date is sent as text formatted by DateUtil.toString.
				auditJson.put("createDate", DateUtil.toString(data.getCreateDate()));
				auditsJsonArray.put(auditJson);
			}
			
			log.info("banyak data : "+recordCount);
			JSONObject tableData = JSONFactoryUtil.createJSONObject();
			tableData.put("aaData", auditsJsonArray);
			tableData.put("iTotalDisplayRecords", recordCount);
			tableData.put("iTotalRecords", recordCount);
			// sEcho and the sort settings are sent back unchanged so the caller can match this
			// reply to its request.
			tableData.put("sEcho", sEcho);
			tableData.put("sColumns", sColumns);
			tableData.put("iSortingCols", iSortingCols);
			tableData.put("iSortColumnIndex", iSortColumnIndex);
			tableData.put("sSortDirection", sSortDirection);
			
			resourceResponse.getWriter().println(tableData.toString());

			
			log.info("getting audit rest datatable resources - end");
			
			return false;
		}catch(Exception e){
			log.error("serveResource error: " + e.getMessage(), e);	
			try{
				// The fallback body keeps the table shape with zero records plus an error field;
				// only a failure to write it is rethrown.
				resourceResponse.getWriter().println("{\"aaData\":[],\"iTotalDisplayRecords\":0,\"iTotalRecords\":0,\"error\":\"Could not load audit records\"}");
			}catch(IOException ioe){
				throw new PortletException(ioe);
			}
			return true;
		}
		
	}
	
	// Maps a table column index to a model attribute for ordering, 0 userId through 6 createDate.
	// Any other index, such as 7, yields the empty string, which is handed to the order factory as
	// is.
	private String getOrderByColumn(Integer iSortColumnIndex) {
		String orderBy = "";

		if (iSortColumnIndex.intValue() == 0) {
			orderBy = "userId";
		} else if (iSortColumnIndex.intValue() == 1) {
			orderBy = "groupId";
		} else if (iSortColumnIndex.intValue() == 2) {
			orderBy = "screenName";
		} else if (iSortColumnIndex.intValue() == 3) {
			orderBy = "processName";
		} else if (iSortColumnIndex.intValue() == 4) {
			orderBy = "request";		
		} else if (iSortColumnIndex.intValue() == 5) {
			orderBy = "response";
		} else if (iSortColumnIndex.intValue() == 6) {
			orderBy = "createDate";
		} 

		return orderBy;
	}

}
