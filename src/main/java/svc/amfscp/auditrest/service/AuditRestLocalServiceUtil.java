/*
 * Plain JDBC access to the AuditRest table: listing, counting, fetching by id, deleting and
 * selecting by date range, with each row turned into an AuditRest. The filtered list and the count
 * share the where builder. That builder adds bind values to the caller's list in the same order as
 * its placeholders, so prepare can bind them by position. Each call takes its own connection from
 * DataAccess and closes it before returning.
 */
package svc.amfscp.auditrest.service;

import com.liferay.portal.kernel.dao.jdbc.DataAccess;
import com.liferay.portal.kernel.dao.orm.Order;
import com.liferay.portal.kernel.exception.NoSuchModelException;
import com.liferay.portal.kernel.util.Validator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import svc.amfscp.auditrest.model.AuditRest;
import svc.amfscp.auditrest.util.DateUtil;

public class AuditRestLocalServiceUtil {

	public static int countAuditRest(String screenName, Date dateFrom, Date dateTo, Order order, long groupId)
		throws SQLException {
		List<Object> params = new ArrayList<>();
		String sql = "select count(*) from AuditRest" + where(screenName, dateFrom, dateTo, groupId, params);
		try (Connection con = DataAccess.getConnection();
			ResultSet rs = prepare(con, sql, params).executeQuery()) {

			// count(*) always yields exactly one row, so the result of next is not checked.
			rs.next();
			return rs.getInt(1);
		}
	}

	public static void deleteAuditRest(AuditRest auditRest) throws SQLException {
		try (Connection con = DataAccess.getConnection()) {
			prepare(con, "delete from AuditRest where auditRestId = ?",
				Arrays.asList(auditRest.getAuditRestId())).executeUpdate();
		}
	}

	/**
	 * When no row has this id, this throws NoSuchModelException rather than returning null.
	 */
	public static AuditRest getAuditRest(long auditRestId) throws NoSuchModelException, SQLException {
		List<AuditRest> list = query("select * from AuditRest where auditRestId = ?", Arrays.asList(auditRestId));
		if (list.isEmpty()) {
			throw new NoSuchModelException("No AuditRest with id " + auditRestId);
		}
		return list.get(0);
	}

	public static List<AuditRest> getAuditRest(String screenName, Date dateFrom, Date dateTo, int start, int end,
		Order order, long groupId) throws SQLException {
		List<Object> params = new ArrayList<>();
		String sql = "select * from AuditRest" + where(screenName, dateFrom, dateTo, groupId, params);
		// The Order text is split on spaces into a column and a direction. The column goes into
		// the SQL only if it is a single run of word characters. Any direction other than desc
		// becomes asc.
		String[] orderBy = order.toString().split(" ");
		if (orderBy[0].matches("\\w+")) {
			sql += " order by " + orderBy[0] + (orderBy[1].equals("desc") ? " desc" : " asc");
		}
		// Limit and offset are bound after the where values, to match where their placeholders sit
		// in the SQL. For example, start 10 and end 30 give limit 20 offset 10.
		params.add(end - start);
		params.add(start);
		return query(sql + " limit ? offset ?", params);
	}

	public static List<AuditRest> getAuditRestScheduler(Date startDate, Date endDate) throws SQLException {
		// between includes both ends, and unlike the list filter, endDate is compared exactly as
		// given, without being widened to the end of its day.
		return query("select * from AuditRest where createDate between ? and ?",
			Arrays.asList(new Timestamp(startDate.getTime()), new Timestamp(endDate.getTime())));
	}

	private static PreparedStatement prepare(Connection con, String sql, List<?> params)
		throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		// JDBC parameter indexes start at 1.
		for (int i = 0; i < params.size(); i++) {
			ps.setObject(i + 1, params.get(i));
		}
		return ps;
	}

	private static List<AuditRest> query(String sql, List<?> params) throws SQLException {
		List<AuditRest> list = new ArrayList<>();
		try (Connection con = DataAccess.getConnection();
			ResultSet rs = prepare(con, sql, params).executeQuery()) {

			while (rs.next()) {
				list.add(new AuditRest(rs));
			}
		}
		return list;
	}

	private static String where(String screenName, Date dateFrom, Date dateTo, long groupId, List<Object> params) {
		// The always-true 1 = 1 lets every filter be appended as "and ...". screenName matches as
		// a substring, so ali finds both alice and alicia.
		String sql = " where 1 = 1";
		if (Validator.isNotNull(screenName)) {
			sql += " and screenName like ?";
			params.add("%" + screenName + "%");
		}
		if (dateFrom != null) {
			sql += " and createDate >= ?";
			params.add(new Timestamp(dateFrom.getTime()));
		}
		if (dateTo != null) {
			sql += " and createDate <= ?";
			// dateTo moves to 23:59:59.999 of its day, so rows created at any time on that last
			// day are included.
			params.add(new Timestamp(DateUtil.setEndDate(dateTo).getTimeInMillis()));
		}
		// groupId 0 means no group filter.
		if (groupId != 0) {
			sql += " and groupId = ?";
			params.add(groupId);
		}
		return sql;
	}

}
