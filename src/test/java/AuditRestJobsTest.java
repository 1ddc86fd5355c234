/*
 * Tests the detail render, the housekeeping job and the list resource against an in-memory H2
 * database. The nanoTime name gives each test a fresh database, and DB_CLOSE_DELAY keeps it alive
 * between connections. Rows are inserted directly with a fixed company, user, process, request and
 * response, and results are flattened to strings for comparison.
 */
import static org.junit.Assert.assertEquals;

import com.liferay.portal.kernel.dao.jdbc.DataAccess;

import java.sql.*;
import java.time.*;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.*;
import org.springframework.mock.web.portlet.MockResourceResponse;

import web.amfscp.auditrest.resource.AuditRestResource;

public class AuditRestJobsTest {

	@Before
	public void setUp() throws Exception {
		PortalStandIn.start("jdbc:h2:mem:" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
	}

	@Test
	public void testDetail() throws Exception {
		insert(5, 10, "alice", "2026-01-01 10:00:00");

		// Id 5 is found and all nine columns are echoed. Ids 0 and 99 match no row, so no
		// auditRest attribute is set, yet the same JSP path is still returned.
		assertEquals("/detail.jsp [5, 1, 10, 100, alice, process, request, response, 2026-01-01 10:00:00]",
			PortalStandIn.render("5"));
		assertEquals("/detail.jsp null", PortalStandIn.render("0"));
		assertEquals("/detail.jsp null", PortalStandIn.render("99"));
	}

	@Test
	public void testHousekeeping() throws Exception {
		insert(1, 10, "recent", LocalDateTime.now().minusDays(10));
		insert(2, 20, "old", LocalDateTime.now().minusDays(800));
		insert(3, 10, "before2019", "2018-12-31 23:59:59");

		// The job runs twice. A single AuditTrail string below shows that the second run logged
		// nothing more.
		PortalStandIn.housekeeping();
		PortalStandIn.housekeeping();

		// Only the 800-day-old row is deleted. The recent row is newer than 730 days, and the 2018
		// row falls before the window that starts on 2019-01-01.
		assertEquals("1 3", query("select listagg(auditRestId, ' ') from AuditRest"));
		// The trail row carries the deleted row's company 1 and group 20, and a range ending at
		// the last second of the day 730 days ago.
		assertEquals(
			"1 20 listener AuditRest {\"endDate\":\"" + LocalDate.now().minusDays(730) +
				" 23:59:59\",\"startDate\":\"2019-01-01 00:00:00\"}",
			query("select listagg(concat_ws(' ', companyId, groupId, portletId, className, data)) from AuditTrail"));
	}

	@Test
	public void testList() throws Exception {
		insert(1, 10, "alice", "2026-01-01 10:00:00");
		insert(2, 10, "bob", "2026-01-02 00:00:00");
		insert(3, 20, "alicia", "2026-01-02 23:30:00");

		// Sorting on column 2 orders by screen name as alice, alicia, bob, so offset 1 with length
		// 1 returns alicia. The total stays 3 and sEcho echoes back 7.
		assertEquals("3 alicia 7", list(Locale.US, "sEcho=7", "iDisplayStart=1", "iDisplayLength=1",
			"iSortCol_0=2", "sSortDir_0=asc"));
		assertEquals("2 alicia alice 0", list(Locale.US, "screenName=ali", "iSortCol_0=2", "sSortDir_0=desc"));
		// German short dates read dd.MM.yy. Because dateTo is widened to the end of the day, both
		// 2 January rows match, including alicia at 23:30.
		assertEquals("2 alicia bob 0", list(Locale.GERMANY, "dateFrom=02.01.26", "dateTo=02.01.26",
			"iSortCol_0=2", "sSortDir_0=asc"));
		assertEquals("1 alicia 0", list(Locale.US, "groupId=20"));
		// A non-numeric group preference makes serveResource return true, which shows here as
		// "error", with 0 records and no sEcho.
		assertEquals("error 0 null", list(Locale.US, "groupId=abc"));
	}

	private void insert(Object... values) throws Exception {
		try (Connection con = DataAccess.getConnection()) {
			PreparedStatement ps = con.prepareStatement(
				"insert into AuditRest values (?, 1, ?, 100, ?, 'process', 'request', 'response', ?)");
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	private String list(Locale locale, String... params) throws Exception {
		MockResourceResponse response = new MockResourceResponse();
		String list = new AuditRestResource().serveResource(PortalStandIn.resourceRequest(locale, params), response) ?
			"error " : "";
		JSONObject json = new JSONObject(response.getContentAsString());
		list += json.get("iTotalRecords") + " ";
		for (Object row : json.getJSONArray("aaData")) {
			list += ((JSONObject)row).get("screenName") + " ";
		}
		// opt returns null when sEcho is absent, so the string ends in "null".
		return list + json.opt("sEcho");
	}

	private String query(String sql) throws Exception {
		try (Connection con = DataAccess.getConnection()) {
			ResultSet rs = con.createStatement().executeQuery(sql);
			rs.next();
			return rs.getString(1);
		}
	}

}
