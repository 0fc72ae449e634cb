/*
 * Seeds an audit database with three logs and four details through plain SQL inserts, then reads
 * them back through the IAuditService taken from the registry. The tests check its data sets'
 * filters, joins, sorts, pages, counts and projected fields. The rows are written once in the
 * static setup and every test only reads them, so the tests can run in any order and each expected
 * id list traces back to the same fixture. Ids are compared as ordered lists, so a test that
 * expects an order sorts explicitly.
 */
package pt.bratevex.dif.dem.managers.impl.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.Session;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.dem.managers.impl.audit.model.DIFAuditDBModelManager;
import pt.bratevex.dif.dem.managers.impl.audit.model.DIFDBAuditFactory;
import pt.bratevex.dif.dem.managers.impl.audit.model.IAuditService;
import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLog;
import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLogDetail;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.ConditionOperator;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterExtendedSQL;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The audit trail, written to a clean memory database as the database itself would, read through
 * the registry's IAuditService: the data set's filters, joins, sorts, pages and counts.
 */
public class AuditServiceTest {

	/**
	 * Shared by every test; set in the setup before any row is written.
	 */
	private static IAuditService service;

	/**
	 * Fixture: logs 1 and 2 share one app and have two different users, and log 3 belongs to
	 * another app under log 1's user. Details 10 and 11 hang on log 2, detail 12 on log 3, and
	 * detail 13 on no log.
	 */
	@BeforeAll
	public static void writeTheAuditTrail() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		service = DIFIoCRegistry.getRegistry().getImplementation(IAuditService.class);

		Session session = DIFDBAuditFactory.getSession();
		// All seven inserts share this one transaction, which is committed after the last insert.
		session.beginTransaction();
		log(session, 1, "netQA", "ana", "USERS", "I", "2024-01-01 10:00:00", "signup");
		log(session, 2, "netQA", "bruno", "USERS", "U", "2024-01-02 10:00:00", "profile");
		log(session, 3, "docs", "ana", "DOCUMENTS", "D", "2024-01-03 10:00:00", "cleanup");
		detail(session, 10, 2L, "NAME");
		detail(session, 11, 2L, "EMAIL");
		detail(session, 12, 3L, "STATE");
		// Detail 13 is the row that an inner join drops and that a left outer join or an IS_NULL
		// filter keeps, which is why those counts differ by one.
		detail(session, 13, null, "ORPHAN");
		session.getTransaction().commit();
	}

	/**
	 * Binds positional parameters 0 to 6 in column order; Timestamp.valueOf needs the date as
	 * yyyy-mm-dd hh:mm:ss and throws IllegalArgumentException otherwise.
	 */
	private static void log(Session session, long id, String app, String user, String entity, String operation,
			String date, String process) {
		session.createSQLQuery("insert into DIF.AUDIT_LOG (ID, APP, USERID, ENTITY_NAME, OPERATION, OPERATION_DATE, "
				+ "PROCESS) values (?, ?, ?, ?, ?, ?, ?)").setLong(0, id).setString(1, app).setString(2, user)
				.setString(3, entity).setString(4, operation).setTimestamp(5, Timestamp.valueOf(date))
				.setString(6, process).executeUpdate();
	}

	private static void detail(Session session, long id, Long logID, String column) {
		// The typed setParameter binds logID as a LONG even when it is null, since a bare null
		// carries no type for Hibernate to bind.
		session.createSQLQuery("insert into DIF.AUDIT_LOG_DETAIL (ID, AUDIT_LOG_ID, COLUMN_NAME) values (?, ?, ?)")
				.setLong(0, id).setParameter(1, logID, org.hibernate.Hibernate.LONG).setString(2, column)
				.executeUpdate();
	}

	/**
	 * Keeps the beans' order, so callers compare order as well as content; the cast needs each
	 * bean's "id" attribute to be a Long.
	 */
	private static List<Long> ids(List<? extends IBeanAttributes> beans) {
		List<Long> ids = new ArrayList<Long>();
		for (IBeanAttributes bean : beans)
			ids.add((Long) bean.getAttribute("id"));
		return ids;
	}

	@Test
	public void theAuditTrailIsReadThroughTheRegistry() throws Exception {
		IModelManager model = DIFIoCRegistry.getRegistry().getImplementation(IModelManager.class,
				DIFAuditDBModelManager.MODEL_ID);
		assertTrue(model.isEnabled());
		// The data set's get takes the key as text: "2" finds log 2.
		assertEquals("bruno", service.getAuditLogDataSet().get("2").getUserid());
		assertEquals(List.of(10L, 11L, 12L, 13L), ids(service.getDataSet("auditLogDetail").query().sortBy("id").asList()));
	}

	@Test
	public void filtersReadTheirValuesAsTheAttributesTypes() throws Exception {
		assertEquals(List.of(1L, 3L), ids(service.getAuditLogDataSet().query().equals("userid", "ana").sortBy("id").asList()));
		assertEquals(List.of(2L), ids(service.getAuditLogDataSet().query().equals("operation", "U").asList()));
		// like matches text inside the value: "ofil" is part of "profile" and of no other process
		// in the fixture.
		assertEquals(List.of(2L), ids(service.getAuditLogDataSet().query().like("process", "ofil").asList()));
		// The in list is text parsed as the id's type, with spaces allowed; an empty list matches
		// nothing rather than failing.
		assertEquals(List.of(1L, 3L), ids(service.getAuditLogDataSet().query().in("id", "3, 1").sortBy("id").asList()));
		assertEquals(List.of(), service.getAuditLogDataSet().query().in("id", "").asList());

		Query<AuditLog> query = service.getAuditLogDataSet().query().equals("app", "netQA");
		// Reads as app = first app and (entityName = DOCUMENTS or operation <> I). Log 1 fails
		// both alternatives and log 3 fails on app, leaving log 2.
		query.filterSet(ConditionOperator.OR).equals("entityName", "DOCUMENTS").notEquals("operation", "I");
		assertEquals(List.of(2L), ids(query.asList()));

		// This is the database's own current-time function. FilterExtendedSQL puts operationDate
		// where {date} stands, and all three fixture logs are older than the run, so all of them
		// count.
		String now = HibernateUtil.getSysdateFunction(DIFDBAuditFactory.getSession().getSessionFactory());
		assertEquals(3, service.getAuditLogDataSet().query()
				.addFilter(new FilterExtendedSQL("{date} < " + now, "date", "operationDate")).count());
	}

	@Test
	public void detailsJoinTheirLog() throws Exception {
		List<AuditLogDetail> details = service.getAuditLogDetailDataSet().query()
				.addJoin(AuditLogDetail.FK().auditLog(), JoinType.NORMAL)
				.equals(AuditLogDetail.FK().auditLog().USERID(), "bruno").sortBy("columnName").asList();
		// Log 2 owns details 10 (NAME) and 11 (EMAIL); sorted by column name, EMAIL comes first,
		// hence 11 before 10.
		assertEquals(List.of(11L, 10L), ids(details));
		assertEquals("profile", details.get(0).getAuditLog().getProcess());

		// The inner join leaves out detail 13, which has no log, giving 3 rows; the left outer
		// join keeps it, giving 4.
		assertEquals(3, service.getAuditLogDetailDataSet().query().addJoin(AuditLogDetail.FK().auditLog(), JoinType.NORMAL).count());
		assertEquals(4, service.getAuditLogDetailDataSet().query()
				.addJoin(AuditLogDetail.FK().auditLog(), JoinType.LEFT_OUTER_JOIN).count());
		// a path through the relation joins it; "auditLog.id" alone needs no join
		assertEquals(List.of(12L), ids(service.getAuditLogDetailDataSet().query()
				.equals(AuditLogDetail.FK().auditLog().ENTITYNAME(), "DOCUMENTS").asList()));
		// auditLog.id equal to "2" matches details 10 and 11.
		assertEquals(List.of(10L, 11L), ids(service.getAuditLogDetailDataSet().query()
				.equals(AuditLogDetail.FK().auditLog().ID(), "2").sortBy("id").asList()));
		// IS_NULL on the relation itself finds the one detail with no log.
		assertEquals(List.of(13L), ids(service.getAuditLogDetailDataSet().query()
				.addFilter(new Filter("auditLog", FilterType.IS_NULL)).asList()));
		// SQL filters name the joined table by its Hibernate alias
		assertEquals(List.of(10L, 11L), ids(service.getAuditLogDetailDataSet().query()
				.addJoin(AuditLogDetail.FK().auditLog(), JoinType.NORMAL)
				.addFilter(new Filter(FilterType.SQL, "length(auditLog1_.USERID) > 3")).sortBy("id").asList()));
	}

	@Test
	public void resultsAreSortedPagedAndCounted() throws Exception {
		Query<AuditLog> query = service.getAuditLogDataSet().query().sortBy("operationDate", SortMode.DESCENDING);
		// Descending by operation date puts the newest log, 3, first, and singleValue returns that
		// first row.
		assertEquals(List.of(3L, 2L, 1L), ids(query.asList()));
		assertEquals(3L, query.singleValue().getId());
		// Over the three sorted rows this page holds only the second, log 2, while count() still
		// reports all three: the count ignores the page.
		query.filterResults(1, 1);
		assertEquals(List.of(2L), ids(query.asList()));
		assertEquals(3, query.count());
		// No matching row gives null, not an exception.
		assertNull(service.getAuditLogDataSet().query().equals("userid", "nobody").singleValue());

		// Newest log first, then by id, gives log 3's detail 12 and then log 2's details 10 and
		// 11; the page of two stops after 10.
		Query<AuditLogDetail> details = service.getAuditLogDetailDataSet().query()
				.addJoin(AuditLogDetail.FK().auditLog(), JoinType.NORMAL)
				.sortBy(AuditLogDetail.FK().auditLog().OPERATIONDATE(), SortMode.DESCENDING).sortBy("id")
				.filterResults(0, 2);
		details.setDistinctEntities(true, true);
		assertEquals(List.of(12L, 10L), ids(details.asList()));
	}

	@Test
	public void fieldsAreReadIntoNewBeans() throws Exception {
		// With a field added, each result is a new bean holding only that field, so getId() is
		// null. Distinct over the joined user ids collapses details 10 and 11 (log 2's user) and
		// keeps detail 12 (log 3's user); the inner join drops detail 13.
		Query<AuditLogDetail> query = service.getAuditLogDetailDataSet().query()
				.addField(AuditLogDetail.FK().auditLog().USERID())
				.addJoin(AuditLogDetail.FK().auditLog(), JoinType.NORMAL);
		query.setDistinct(true);
		// A sorted set, so the check ignores result order.
		Set<String> users = new TreeSet<String>();
		for (AuditLogDetail detail : query.asList()) {
			assertNull(detail.getId());
			users.add(detail.getAttributeAsString("auditLog.userid"));
		}
		assertEquals(Set.of("ana", "bruno"), users);
		// The count honours the distinct: two users, not three details.
		assertEquals(2, query.count());
	}
}
