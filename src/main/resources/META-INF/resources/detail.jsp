<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>

<%@ page import="svc.amfscp.auditrest.model.AuditRest" %>
<%@ page import="svc.amfscp.auditrest.util.DateUtil" %>

<portlet:renderURL var="backURL" />

<%
AuditRest auditRest = (AuditRest)request.getAttribute("auditRest");

if (auditRest == null) {
%>
	<p>No record was found.</p>
<% } else { %>
	<dl>
		<dt>ID</dt><dd><%= auditRest.getAuditRestId() %></dd>
		<dt>Group ID</dt><dd><%= auditRest.getGroupId() %></dd>
		<dt>User ID</dt><dd><%= auditRest.getUserId() %></dd>
		<dt>Screen Name</dt><dd><%= auditRest.getScreenName() %></dd>
		<dt>Process Name</dt><dd><%= auditRest.getProcessName() %></dd>
		<dt>Request</dt><dd><%= auditRest.getRequest() %></dd>
		<dt>Response</dt><dd><%= auditRest.getResponse() %></dd>
		<dt>Create Date</dt><dd><%= DateUtil.toString(auditRest.getCreateDate()) %></dd>
	</dl>
<% } %>

<a href="<%= backURL %>">Back</a>
