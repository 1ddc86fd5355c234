/*
 * Read-only row object for the AuditRest table. The constructor copies each column of the result
 * set's current row into a field, and the getters return those fields unchanged. The service's
 * query helper builds one instance per row it reads, so the column labels used here must match the
 * table's columns.
 */
package svc.amfscp.auditrest.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class AuditRest {

	/**
	 * The caller must already have moved rs onto a row. Under JDBC, SQL NULL becomes 0 for the
	 * long columns and null for the string and timestamp columns.
	 */
	public AuditRest(ResultSet rs) throws SQLException {
		_auditRestId = rs.getLong("auditRestId");
		_companyId = rs.getLong("companyId");
		_groupId = rs.getLong("groupId");
		_userId = rs.getLong("userId");
		_screenName = rs.getString("screenName");
		_processName = rs.getString("processName");
		_request = rs.getString("request");
		_response = rs.getString("response");
		_createDate = rs.getTimestamp("createDate");
	}

	public long getAuditRestId() {
		return _auditRestId;
	}

	public long getCompanyId() {
		return _companyId;
	}

	public long getGroupId() {
		return _groupId;
	}

	public long getUserId() {
		return _userId;
	}

	public String getScreenName() {
		return _screenName;
	}

	public String getProcessName() {
		return _processName;
	}

	public String getRequest() {
		return _request;
	}

	public String getResponse() {
		return _response;
	}

	public Date getCreateDate() {
		return _createDate;
	}

	private long _auditRestId;
	private long _companyId;
	private Date _createDate;
	private long _groupId;
	private String _processName;
	private String _request;
	private String _response;
	private String _screenName;
	private long _userId;

}
