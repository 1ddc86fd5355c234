<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>

<portlet:resourceURL id="auditRestResource" var="auditRestResourceURL" />

<portlet:renderURL var="detailURL">
	<portlet:param name="mvcRenderCommandName" value="auditRestDetailRender" />
</portlet:renderURL>

<form id="<portlet:namespace />search">
	<input name="<portlet:namespace />screenName" placeholder="Screen Name" />
	<input name="<portlet:namespace />dateFrom" placeholder="Date From" />
	<input name="<portlet:namespace />dateTo" placeholder="Date To" />
	<button type="submit">Search</button>
</form>

<table id="<portlet:namespace />auditRest">
	<thead><tr><th>User ID</th><th>Group ID</th><th>Screen Name</th><th>Process Name</th><th>Request</th><th>Response</th><th>Create Date</th></tr></thead>
</table>

<script>
	$(function() {
		var form = $('#<portlet:namespace />search');

		var table = $('#<portlet:namespace />auditRest').dataTable({
			aoColumns: $.map(['userId', 'groupId', 'screenName', 'processName', 'request', 'response', 'createDate'], function(name) {
				return {mData: name};
			}),
			bServerSide: true,
			fnCreatedRow: function(row, data) {
				$('td:first', row).wrapInner($('<a>').attr('href', '<%= detailURL %>&<portlet:namespace />auditRestId=' + data.auditRestId));
			},
			fnServerParams: function(aoData) {
				$.merge(aoData, form.serializeArray());
			},
			sAjaxSource: '<%= auditRestResourceURL %>'
		});

		form.on('submit', function(event) {
			event.preventDefault();
			table.fnDraw();
		});
	});
</script>
