/*
 * Runs the event bus end to end. start initializes the program, takes the events service, the
 * manager and the DIF publisher, and starts an HTTP server with a failing path and a succeeding
 * path. Before each test, clean installs a new configuration and deletes all logs, events and
 * subscriptions, so no test sees another test's rows. Tests publish events directly or through a
 * login, run the process job and the purge job by hand, and count rows by state through the
 * helpers. The static calls and query fields record what the web service subscriber sent.
 */
package pt.bratevex.dif.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.dem.managers.impl.model.IEventsService;
import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventLogProcess;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.api.IEventManager;
import pt.bratevex.dif.events.api.IEventPublisher;
import pt.bratevex.dif.events.config.EventsConfiguration;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.exceptions.EventSubscriptionExistsException;
import pt.bratevex.dif.events.impl.EventsManager;
import pt.bratevex.dif.events.impl.publisher.DIFEventPublisherImpl;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.annotations.RuleGroup;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;

/**
 * The event bus through the registry, in a clean memory database: the login event published to a
 * subscribed category, subscriptions, the process job with the logger and the web service
 * subscribers (against a local HTTP server), and the purge job.
 */
public class EventsTest {

	/**
	 * The business category that tests publish under and subscribe to; publishing under onLogout
	 * is refused with EventException.
	 */
	private static final String ON_LOGIN = "onLogin";

	private static DIFIoCRegistry registry;

	private static IEventsService service;

	private static IEventManager manager;

	private static IEventPublisher publisher;

	private static HttpServer server;

	/**
	 * Counts requests to either path; it is atomic because the server's own thread writes it while
	 * the test thread reads it.
	 */
	private static final AtomicInteger calls = new AtomicInteger();

	/**
	 * Holds the query string of the last request to /ok, which the web service test compares with
	 * the event's fields.
	 */
	private static final AtomicReference<String> query = new AtomicReference<String>();

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		registry = DIFIoCRegistry.getRegistry();
		service = registry.getImplementation(IEventsService.class);
		manager = EventsManager.getInstance();
		publisher = registry.getImplementation(IEventPublisher.class, "DIFEventPublisherImpl");

		// Port 0 takes a free port; setURL reads it back from the server's address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/fail", exchange -> {
			calls.incrementAndGet();
			// A length of -1 sends no body, so every call to /fail gets a 500 with an empty reply.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.createContext("/ok", exchange -> {
			calls.incrementAndGet();
			query.set(exchange.getRequestURI().getQuery());
			// A reply whose state is SUCCESS, which the web service test expects to turn into a
			// log in state S.
			byte[] body = "{\"state\":\"SUCCESS\",\"businessResult\":\"done\",\"resultDate\":\"today\",\"resultMessage\":\"fine\"}"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@AfterAll
	public static void stop() {
		server.stop(0);
	}

	@BeforeEach
	public void clean() {
		// A new instance for each test, so the purge test's change to the days to purge does not
		// carry over to the next test.
		EventsConfiguration configuration = new EventsConfiguration();
		configuration.setEventsManagerImplementationID("Database");
		// Two attempts before giving up, one day before an event expires and 90 days before purge;
		// the counts the tests expect follow from these numbers.
		configuration.setNumberOfAttemptsToGiveUp(2L);
		configuration.setNumberOfDaysToExpire(1L);
		configuration.setNumberOfDaysToPurge(90L);
		EventsConfiguration.setInstance(configuration);
		calls.set(0);
		// Remembers whether a transaction was already open; the commit below runs only when this
		// method opened the transaction itself.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		// Logs are deleted before events and subscriptions, since each log refers to an event and
		// a subscription.
		for (String entity : new String[] {"EventLogProcess", "Event", "EventSubscription"})
			DIFRepositoryFactory.getSession().createQuery("delete from " + entity).executeUpdate();
		if (!wasActive)
			DIFRepositoryFactory.getSession().getTransaction().commit();
	}

	/**
	 * Counts the events in one state, given by a letter such as P, S, E or X in these tests.
	 */
	private static long events(String state) throws Exception {
		return service.getEventDataSet().query().equals("state", state).count();
	}

	/**
	 * Filters by the subscriber ID of the log's subscription and by the log's state; for example,
	 * two logged events give 2 for DIFLoggerSubscriber in state S.
	 */
	private static long logs(String subscriberID, String state) throws Exception {
		return service.getEventLogProcessDataSet().query().equals("eventSubscription.subscriberId", subscriberID)
				.equals("state", state).count();
	}

	/**
	 * Dispatches a TestStage request through the http dispatcher, with its own session per user
	 * (events-admin, events-guest); the first test shows that this path publishes onLogin.
	 */
	private static void login(String user, String password) throws Exception {
		DIFRequest request = new DIFRequest();
		request.setStage("TestStage");
		request.addParameter("_user", user);
		request.addParameter("_pass", password);
		registry.getImplementation(IDIFDispatcher.class, "http").dispatch(new DIFContext(request,
				registry.getImplementation(ISessionManager.class).getSession("events-" + user), "pt"));
	}

	private static void setURL(EventSubscription subscription, String path) throws Exception {
		subscription.setConfiguration("{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + path + "\"}");
		service.getEventSubscriptionDataSet().update(subscription);
	}

	/**
	 * Runs one pass of the process job on the test thread.
	 */
	private static void process() throws Exception {
		EventsManager.getProcessEventsJob().processEvents();
	}

	@Test
	public void theLoginEventIsStoredWhenItsCategoryHasASubscription() throws Exception {
		assertTrue(DIFJobsManager.getJobs().contains(EventsManager.getProcessEventsJob()));
		assertTrue(DIFJobsManager.getJobs().contains(EventsManager.getPurgeEventsJob()));
		// Returns true even with no subscription yet, but no event is stored.
		assertTrue(publisher.publishEvent(ON_LOGIN, "nobody", "nobody", true));
		assertEquals(0, events("P"));
		assertThrows(EventException.class, () -> publisher.publishEvent("onLogout", "admin", "admin", true));

		manager.subscribeEvent(publisher, ON_LOGIN, "DIFLoggerSubscriber");
		// The stored events can appear after the dispatch returns, so the loop below polls every
		// 50 ms for up to 100 rounds, 5 s in all.
		login("admin", "secret");
		login("guest", "guest");
		for (int i = 0; i < 100 && events("P") < 2; i++)
			Thread.sleep(50);
		assertEquals(2, events("P"));
		// The business ID and the triggering user are both the login name, the application is DIF,
		// and no payload is stored.
		Event event = service.getEventDataSet().query().equals("businessId", "guest").singleValue();
		assertEquals("guest", event.getUserIdThatTriggeredEvent());
		assertEquals("DIF", event.getApplicationId());
		assertNull(event.getPayLoad());
	}

	@Test
	public void aSubscriberSubscribesOnceToACategory() throws Exception {
		EventSubscription subscription = manager.subscribeEvent(publisher, ON_LOGIN, "DIFLoggerSubscriber");
		assertTrue(subscription.isIsEnabled());
		assertEquals(DIFEventPublisherImpl.class.getSimpleName(), subscription.getPublisherId());
		assertThrows(EventSubscriptionExistsException.class,
				() -> manager.subscribeEvent(publisher, ON_LOGIN, "DIFLoggerSubscriber"));
		assertEquals(1, service.getEventSubscriptionDataSet().query().count());
	}

	@Test
	public void theProcessJobHandsPendingEventsToTheLoggerAndMarksThemDoneOrExpired() throws Exception {
		manager.subscribeEvent(publisher, ON_LOGIN, "DIFLoggerSubscriber");
		publisher.publishEvent(ON_LOGIN, "admin", "admin", true);
		publisher.publishEvent(ON_LOGIN, "guest", "guest", true);
		// Moves guest's event two days back, past the one day to expire that clean sets.
		Event old = service.getEventDataSet().query().equals("businessId", "guest").singleValue();
		old.setEventDate(new Timestamp(System.currentTimeMillis() - 2 * 86400000L));
		service.getEventDataSet().update(old);

		// the logger takes both; the event older than the days to expire is marked expired all the same
		process();
		process();
		assertEquals(1, events("S"));
		assertEquals(1, events("X"));
		assertEquals(2, logs("DIFLoggerSubscriber", "S"));
	}

	@Test
	public void aFailingWebServiceIsRetriedUntilItsSubscriptionGivesUpAlone() throws Exception {
		EventSubscription web = manager.subscribeEvent(publisher, ON_LOGIN, "WSEventSubscriber");
		setURL(web, "/fail");
		manager.subscribeEvent(publisher, ON_LOGIN, "DIFLoggerSubscriber");
		publisher.publishEvent(ON_LOGIN, "admin", "admin", true);
		// this event's own limit is one attempt: the web service's failure doesn't stop the logger
		publisher.publishEvent(ON_LOGIN, "guest", "guest", true, null, 1L);

		// First pass: the logger handles both events and /fail is called twice. guest's event,
		// allowed only one attempt, turns E, and admin's stays P for a second try.
		process();
		assertEquals(1, events("P"));
		assertEquals(1, events("E"));
		assertEquals(2, logs("DIFLoggerSubscriber", "S"));
		// After these two passes, admin's event has failed its second attempt, which reaches the
		// limit of 2, and has turned E. No further call is made, so there are 3 calls and 3
		// failure logs: two for admin and one for guest.
		process();
		process();
		assertEquals(2, events("E"));
		assertEquals(3, logs("WSEventSubscriber", "F"));
		assertEquals(3, calls.get());

		// Once the URL points to /ok, the new admin event succeeds in one pass and is the only
		// event in state S.
		setURL(web, "/ok");
		publisher.publishEvent(ON_LOGIN, "admin", "admin", true);
		process();
		assertEquals(1, logs("WSEventSubscriber", "S"));
		assertEquals(1, events("S"));
		Event event = service.getEventDataSet().query().equals("state", "S").singleValue();
		// The subscriber sends eventId, publisherId, categoryId and businessId as the query
		// string, in that order.
		assertEquals("eventId=" + event.getId() + "&publisherId=DIFEventPublisherImpl&categoryId=" + ON_LOGIN + "&businessId=admin", query.get());
	}

	@Test
	public void thePurgeJobDeletesTheLogsThenTheEventsOlderThanTheDaysToKeep() throws Exception {
		manager.subscribeEvent(publisher, ON_LOGIN, "DIFLoggerSubscriber");
		publisher.publishEvent(ON_LOGIN, "admin", "admin", true);
		publisher.publishEvent(ON_LOGIN, "guest", "guest", true);
		process();
		// two days old: the guest's event and its log; the admin's are hours old
		Timestamp twoDaysAgo = new Timestamp(System.currentTimeMillis() - 2 * 86400000L);
		for (EventLogProcess log : service.getEventLogProcessDataSet().query().asList()) {
			boolean old = "guest".equals(log.getEvent().getBusinessId());
			// 7200000 ms is two hours and 2 × 86400000 ms is two days; each event's date is then
			// set equal to its log's date.
			log.setDateEventProcess(old ? twoDaysAgo : new Timestamp(System.currentTimeMillis() - 7200000L));
			log.getEvent().setEventDate(log.getDateEventProcess());
			service.getEventDataSet().update(log.getEvent());
			service.getEventLogProcessDataSet().update(log);
		}

		// With one day to keep, only guest's two-day-old rows fall past the limit. Its log and
		// event are purged, which leaves admin's event and its single logger log.
		EventsConfiguration.getInstance().setNumberOfDaysToPurge(1L);
		EventsManager.getPurgeEventsJob().purgeEvents();
		assertEquals("admin", service.getEventDataSet().query().singleValue().getBusinessId());
		assertEquals(1, service.getEventDataSet().query().count());
		assertEquals(1, logs("DIFLoggerSubscriber", "S"));
	}

	/**
	 * Carries the rule group annotation but is never registered, so the rules manager refuses to
	 * hand out an instance.
	 */
	@RuleGroup(name = "Unregistered")
	public static abstract class UnregisteredRules {
	}

	@Test
	public void onlyRegisteredRuleGroupsAreHandedOut() {
		assertThrows(RuleGroupException.class, () -> registry.getImplementation(IRulesManager.class)
				.getRuleGroupInstance(UnregisteredRules.class, new HashMap<String, Object>()));
	}
}
