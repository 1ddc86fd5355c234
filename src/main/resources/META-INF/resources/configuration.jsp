<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<%@ taglib uri="http://liferay.com/tld/portlet" prefix="liferay-portlet" %>

<%@ page import="web.amfscp.auditrest.config.AuditRestConfig" %>

<portlet:defineObjects />

<liferay-portlet:actionURL portletConfiguration="<%= true %>" var="configurationActionURL" />

<form action="<%= configurationActionURL %>" method="post">
	<input name="<portlet:namespace />cmd" type="hidden" value="update" />

	<label>
		Group ID (0: all)
		<input name="<portlet:namespace />preferences--<%= AuditRestConfig.GROUP_ID %>--" value="<%= portletPreferences.getValue(AuditRestConfig.GROUP_ID, "0") %>" />
	</label>

	<button type="submit">Save</button>
</form>
