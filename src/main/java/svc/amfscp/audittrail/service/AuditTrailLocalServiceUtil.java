/*
 * Appends one AuditTrail row recording the company, group and portlet from the dto, the class name
 * and key, the JSON data, the action, and the current time.
 */
package svc.amfscp.audittrail.service;

import com.liferay.portal.kernel.dao.jdbc.DataAccess;
import com.liferay.portal.kernel.json.JSONObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import svc.amfscp.audittrail.dto.AuditTrailDto;

public class AuditTrailLocalServiceUtil {

	public static void saveAuditTrail(AuditTrailDto dto, String className, String classPK, JSONObject data,
		String action) throws SQLException {

		// The order here must match the table's column order, because the insert names no columns.
		// default lets the database fill the first column.
		Object[] values = {
			dto.getCompanyId(), dto.getGroupId(), dto.getPortletId(), className, classPK, data.toString(), action,
			new Timestamp(System.currentTimeMillis())
		};
		try (Connection con = DataAccess.getConnection()) {
			PreparedStatement ps = con.prepareStatement(
				"insert into AuditTrail values (default, ?, ?, ?, ?, ?, ?, ?, ?)");
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

}
