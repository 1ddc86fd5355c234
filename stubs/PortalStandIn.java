// Stand-in for the Liferay portal: the kernel's services, an H2 database and one request.

import com.liferay.portal.kernel.dao.orm.*;
import com.liferay.portal.kernel.json.*;
import com.liferay.portal.kernel.messaging.Message;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.*;

import java.lang.reflect.*;
import java.util.*;

import javax.portlet.PortletRequest;
import javax.servlet.http.HttpServletRequest;

import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;
import org.json.JSONTokener;
import org.springframework.mock.web.portlet.*;

import svc.amfscp.auditrest.model.AuditRest;
import svc.amfscp.auditrest.util.DateUtil;
import web.amfscp.auditrest.config.AuditRestConfig;
import web.amfscp.auditrest.listener.AuditRestDeleteOldRecordsListener;
import web.amfscp.auditrest.render.AuditRestRender;
import web.amfscp.auditrest.resource.AuditRestResource;

public class PortalStandIn {

	public static void main(String[] args) throws Exception {
		start(System.getProperty("jdbc.url", "jdbc:h2:./target/portal"));
		if (args[0].equals("resource")) {
			MockResourceResponse response = new MockResourceResponse();
			new AuditRestResource().serveResource(resourceRequest(
				Locale.forLanguageTag(System.getProperty("locale", "en-US")),
				Arrays.copyOfRange(args, 1, args.length)), response);
			System.out.println(response.getContentAsString());
		}
		else if (args[0].equals("render")) {
			System.out.println(render(args[1]));
		}
		else {
			housekeeping();
		}
	}

	public static void housekeeping() throws Exception {
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		new AuditRestDeleteOldRecordsListener().receive(new Message());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!threads.contains(thread) && !thread.isDaemon()) {
				thread.join();
			}
		}
	}

	public static String render(String auditRestId) throws Exception {
		MockRenderRequest request = new MockRenderRequest();
		request.setParameter("auditRestId", auditRestId);
		String path = new AuditRestRender().render(request, new MockRenderResponse());
		AuditRest auditRest = (AuditRest)request.getAttribute("auditRest");
		return path + " " + (auditRest == null ? null : Arrays.asList(
			auditRest.getAuditRestId(), auditRest.getCompanyId(), auditRest.getGroupId(), auditRest.getUserId(),
			auditRest.getScreenName(), auditRest.getProcessName(), auditRest.getRequest(), auditRest.getResponse(),
			DateUtil.toString(auditRest.getCreateDate())));
	}

	public static MockResourceRequest resourceRequest(Locale locale, String... params) throws Exception {
		MockResourceRequest request = new MockResourceRequest();
		ThemeDisplay themeDisplay = new ThemeDisplay();
		themeDisplay.setLocale(locale);
		request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay);
		for (String param : params) {
			String[] pair = param.split("=", 2);
			if (pair[0].equals(AuditRestConfig.GROUP_ID)) {
				request.getPreferences().setValue(pair[0], pair[1]);
			}
			else {
				request.setParameter(pair[0], pair[1]);
			}
		}
		return request;
	}

	public static void start(String url) throws Exception {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(url);
		new InfrastructureUtil().setDataSource(dataSource);
		RunScript.execute(url, "", "", "classpath:/META-INF/sql/tables.sql", null, false);
		// Here every JSON object or array method other than put returns the whole JSON text,
		// unlike Liferay's JSONObject and JSONArray, whose getters return the stored values.
		new JSONFactoryUtil().setJSONFactory(proxy(JSONFactory.class, (p, method, args) ->
			method.getName().equals("createJSONObject") ? json(JSONObject.class, new org.json.JSONObject()) :
				json(JSONArray.class, new org.json.JSONArray())));
		new OrderFactoryUtil().setOrderFactory(proxy(OrderFactory.class, (p, method, args) ->
			proxy(Order.class, (order, toString, none) -> args[0] + " " + method.getName())));
		// Every method of the servlet request built here answers as getParameter on the portlet
		// request, and any other Portal call returns its first argument. In Liferay, by contrast,
		// getHttpServletRequest returns the portlet request's real underlying servlet request.
		new PortalUtil().setPortal(proxy(Portal.class, (p, method, args) ->
			(args[0] instanceof PortletRequest) ? proxy(HttpServletRequest.class, (request, getParameter, name) ->
				((PortletRequest)args[0]).getParameter((String)name[0])) : args[0]));
	}

	private static <T> T json(Class<T> type, Object json) {
		return proxy(type, (p, method, args) -> {
			if (!method.getName().equals("put")) {
				return json.toString();
			}
			Object value = args[args.length - 1];
			if (value instanceof Proxy) {
				value = new JSONTokener(value.toString()).nextValue();
			}
			if (json instanceof org.json.JSONObject) {
				((org.json.JSONObject)json).put((String)args[0], value);
			}
			else {
				((org.json.JSONArray)json).put(value);
			}
			return p;
		});
	}

	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
	}

}
