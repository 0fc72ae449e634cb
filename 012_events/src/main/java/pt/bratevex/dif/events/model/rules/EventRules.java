/*
 * Reads and writes event, event-log-process and event-subscription records for the events rule
 * group, with most queries restricted to the general configuration prefix. Two access paths are
 * mixed: dataset queries built on the IEventsService looked up in the constructor, and raw HQL run
 * on the Hibernate session from DIFRepositoryFactory. Each HQL method asks openTransaction for a
 * flag and commits only when that flag is false, so an enclosing caller's transaction is left
 * open. Several methods delegate to others: createSubscription persists through
 * mergeEventSubscription, findByState calls findByStateAndPublisherId, and the single-id
 * updateStatusEvents wraps its id in a list for the bulk version.
 */
package pt.bratevex.dif.events.model.rules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.dem.managers.impl.model.IEventsService;
import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventLogProcess;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.api.IEventPublisher;
import pt.bratevex.dif.events.api.IEventSubscriber;
import pt.bratevex.dif.events.model.EventState;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.rules.annotations.RuleExecution;
import pt.bratevex.dif.rules.annotations.RuleGroup;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.rules.objects.rules.AbstractRuleGroup;
import pt.bratevex.dif.rules.objects.rules.RuleResult;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.AbstractConfigurationsImpl;
import pt.bratevex.utils.inspection.Named;

/**
 * Rules implementation for Events table domain model
 * 
 * 
 */
@RuleGroup(
    name = "Events"
)
public abstract class EventRules extends AbstractRuleGroup {

	/**
	 * Events service resolved from the IoC registry when an instance is built; it supplies the
	 * Event, EventLogProcess and EventSubscription datasets used by every dataset-based query
	 * below.
	 */
	protected IEventsService		rulesDBService	= null;

	public EventRules() {
		// The lookup runs on each construction, so each instance holds whatever implementation the
		// registry returns at that moment.
		rulesDBService = DIFIoCRegistry.getRegistry().getImplementation(IEventsService.class);
	}

	/**
	 * The class is abstract, so instances cannot be created with new; this asks the rules manager
	 * for the rule group instance, passing an empty parameter map.
	 */
	public static EventRules getInstance() throws MissingContextException, RuleGroupException {
		Map<String, Object> parameters = new HashMap<String, Object>();

		IRulesManager rulesManager = DIFIoCRegistry.getRegistry().getImplementation(IRulesManager.class);

		return rulesManager.getRuleGroupInstance(EventRules.class, parameters);
	}
	
	/**
	 * Count number of attempts by event and state.
	 * 
	 * @param event
	 * @param eventState
	 * @return
	 */
	@RuleExecution(
	    name = "countNumberOfAttemptsByEvent",
	    description = "Count number of attempts by event and state."
	)
	public Long countNumberOfAttemptsByEvent(@Named("event") Event event, @Named("eventState") EventState eventState)
	    throws DataSetException {

		// Filters log entries by configuration, by the state's repository representation and by
		// the event id converted to a string; event and eventState must be non-null because their
		// getters are called directly.
		Query<EventLogProcess> query = rulesDBService.getEventLogProcessDataSet()
		    .query()
		    .equals("configId", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .equals("state", eventState.getRepositoryRepresentation())
		    .equals(EventLogProcess.FK().event().ID(), event.getId().toString());

		// Returns the number of matching rows, which is zero when the event has no log entries in
		// that state.
		return query.count();
	}

	/**
	 * Builds a new enabled subscription under the general configuration prefix from the three ids
	 * and persists it. No lookup of an existing publisher, category and subscriber triple is done
	 * here; getSubscription performs that lookup separately.
	 */
	public RuleResult<EventSubscription> createSubscription(String publisherID, String categoryID, String subscriberID)
	    throws DataSetException {
		EventSubscription subscription = new EventSubscription();

		subscription.setConfigId(AbstractConfigurationsImpl.generalConfigurationPrefix);
		subscription.setPublisherId(publisherID);
		subscription.setCategoryId(categoryID);
		subscription.setSubscriberId(subscriberID);
		subscription.setIsEnabled(true);

		// Reassigned so that the result wraps the instance returned by update rather than the
		// local object.
		subscription = mergeEventSubscription(subscription);

		return new RuleResult<EventSubscription>(true, subscription);
	}
	
	/**
	 * Bulk HQL delete of Event rows in the general configuration whose eventDate is at or before
	 * sysdate()-numberOfDaysToKeepEvents; for example, 30 removes rows dated on or before
	 * sysdate()-30. This uses <=, while getAllEventsToPurge uses <, so a row exactly on the
	 * boundary is deleted here but not listed there.
	 */
	public RuleResult<Boolean> deleteEventsOlderThan(Long numberOfDaysToKeepEvents){
		// The returned flag drives the commit below: it is skipped when a transaction was already
		// active, leaving the caller's transaction in charge.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		
		String hql = "delete from Event "
				+ "where configId = :configID "
				+ "   and eventDate <= sysdate()-:numberOfDaysToKeepEvents";
		
		org.hibernate.Query query = DIFRepositoryFactory.getSession().createQuery(hql);
		
		query.setParameter("configID", AbstractConfigurationsImpl.generalConfigurationPrefix);
		query.setParameter("numberOfDaysToKeepEvents", numberOfDaysToKeepEvents);
		
		// The affected row count is discarded. If executeUpdate throws, the method exits before
		// the commit and performs no rollback itself.
		query.executeUpdate();

		if (!wasActive) {
			DIFRepositoryFactory.getSession().getTransaction().commit();
		}
		
		return new RuleResult<Boolean>(true);
	}
	
	/**
	 * Deletes EventLogProcess rows in the general configuration with dateEventProcess at or before
	 * sysdate() minus the given value. The query has no state condition, so rows in every state
	 * qualify.
	 */
	public RuleResult<Boolean> deletePendingEventLogsOlderThan(Long numberOfDaysToPurge){
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		
		String hql = "delete from EventLogProcess "
				+ "where configId = :configID "
				+ "and dateEventProcess <= sysdate()-:numberOfDaysToPurge";
		
		org.hibernate.Query query = DIFRepositoryFactory.getSession().createQuery(hql);
		
		query.setParameter("configID", AbstractConfigurationsImpl.generalConfigurationPrefix);
		query.setParameter("numberOfDaysToPurge", numberOfDaysToPurge);
		
		query.executeUpdate();

		if (!wasActive) {
			DIFRepositoryFactory.getSession().getTransaction().commit();
		}
		
		return new RuleResult<Boolean>(true);
	}

	/**
	 * @param eventState
	 * @return list of events by state.
	 * @throws DataSetException
	 */
	@RuleExecution(
	    name = "findByState",
	    description = "Find by state."
	)
	public List<Event> findByState(@Named("eventState") EventState eventState) throws DataSetException {
		// Null publisher and category fail the isNotBlank checks in the callee, so only
		// configuration and state filter the result.
		return findByStateAndPublisherId(null, eventState, null);
	}

	/**
	 * @param publisherId
	 * @param eventState
	 * @return list of events by publisher and state.
	 * @throws DataSetException
	 */
	@RuleExecution(
	    name = "findByStateAndPublisherId",
	    description = "Find by state and publisher id list."
	)
	public List<Event> findByStateAndPublisherId(@Named("publisherId") String publisherId,
	                                             @Named("eventState") EventState eventState,
	                                             @Named("categoryId") String categoryId) throws DataSetException {

		// Configuration and state are always applied; eventState must be non-null.
		Query<Event> query = rulesDBService.getEventDataSet()
		    .query()
		    .equals("configId", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .equals("state", eventState.getRepositoryRepresentation());

		// Category is added as an exact match only when non-blank; null, empty and whitespace
		// values add no condition.
		if (StringUtils.isNotBlank(categoryId)) {
			query.equals("categoryId", categoryId);
		}

		// Publisher is matched with like rather than equals, so the value is treated according to
		// the dataset's like semantics.
		if (StringUtils.isNotBlank(publisherId)) {
			query.like("publisherId", publisherId);
		}

		return query.asList();
	}

	/**
	 * Count number of active subscriptions by categoryID.
	 * 
	 * @param publisherID
	 * @param categoryIds
	 * @param isEnable
	 * @return
	 */
	@RuleExecution(
	    name = "getActiveSubscriptionsByCategoryIds",
	    description = "Count number of active subscriptions by categoryID."
	)
	public List<Object[]> getActiveSubscriptionsByCategoryIds(@Named("publisherID") String publisherID,
	                                                          @Named("categoryIds") List<String> categoryIds,
	                                                          @Named("isEnable") Boolean isEnable)
	    throws DataSetException {
		// Each returned Object[] holds {categoryId, count} for one category of the given publisher
		// with matching subscriptions. Categories without matches produce no row, not a zero; for
		// example, categories [A, B] where only A has two enabled subscriptions yield a single row
		// [A, 2].
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		Session session = DIFRepositoryFactory.getSession();

		String hql = "select es.categoryId as categoryId, "
		    + "count(es.categoryId) as numberOfSubscription "
		    + "  from EventSubscription es "
		    + "where es.configId = :configID "
		    + "and es.publisherId = :publisherId "
		    + "   and es.categoryId in (:categoryIds) "
		    + "and es.isEnabled = :isEnable "
		    + "group by es.publisherId, es.categoryId";

		// The list is not typed by Hibernate, so the Object[] element type depends on the two
		// selected columns.
		List<Object[]> resultList = session.createQuery(hql)
		    .setParameter("configID", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .setParameter("publisherId", publisherID)
		    .setParameterList("categoryIds", categoryIds)
		    .setParameter("isEnable", isEnable)
		    .list();


		if (!wasActive) {
			session.getTransaction().commit();
		}

		return resultList;
	}

	/**
	 * Count number of active subscriptions by publisherId.
	 * 
	 * @param publishersIds
	 * @param isEnable
	 * @return
	 */
	@RuleExecution(
	    name = "getActiveSubscriptionsByPublishersIds",
	    description = "Count number of active subscriptions by publisherId."
	)
	public List<Object[]> getActiveSubscriptionsByPublishersIds(@Named("publishersIds") List<String> publishersIds,
	                                                            @Named("isEnable") Boolean isEnable)
	    throws DataSetException {
		// Each returned Object[] holds {publisherId, count} of subscriptions with the given
		// enabled flag. Publishers with no matching subscriptions are absent from the result
		// rather than counted as zero.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		Session session = DIFRepositoryFactory.getSession();

		String hql = "select es.publisherId as publisherId, "
		    + "count(es.publisherId) as numberOfSubscription "
		    + "  from EventSubscription es "
		    + " where es.configId = :configID "
		    + "and es.publisherId in (:publishersIds) "
		    + "   and es.publisherId in (:publishersIds) "
		    + "and es.isEnabled= :isEnable "
		    + "group by es.publisherId";

		List<Object[]> resultList = session.createQuery(hql)
		    .setParameter("configID", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .setParameterList("publishersIds", publishersIds)
		    .setParameter("isEnable", isEnable)
		    .list();


		if (!wasActive) {
			session.getTransaction().commit();
		}

		return resultList;
	}
	
	/**
	 * Returns the ids of events in the general configuration dated strictly before
	 * sysdate()-numberOfDaysToPurge. The list is untyped at runtime, so its Long element type
	 * relies on how Event's id is mapped.
	 */
	public List<Long> getAllEventsToPurge(Long numberOfDaysToPurge){
		
		// Used only for the select; it commits when this method opened the transaction.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		Session session = DIFRepositoryFactory.getSession();
		
		String hql = "select id from Event "
				+ "where configId = :configID "
				+ "and eventDate < sysdate()-:numberOfDaysToPurge";
		
		org.hibernate.Query query = session.createQuery(hql)
				.setParameter("configID", AbstractConfigurationsImpl.generalConfigurationPrefix)
				.setParameter("numberOfDaysToPurge", numberOfDaysToPurge);
		
		List<Long> result = query.list();
		
		if(!wasActive){
			session.getTransaction().commit();
		}
		
		return result;
	}

	/**
	 * Get all event log process for the given event
	 * 
	 * @param event
	 * @return
	 */
	@RuleExecution(
	    name = "getEventLogProcessesEvent",
	    description = "Get all event log process for the given event"
	)
	public List<EventLogProcess> getEventLogProcesses(@Named("event") Event event) throws DataSetException {

		// Matches on the event id as a string and adds a normal join to the subscription, so each
		// returned log entry is loaded together with its subscription.
		Query<EventLogProcess> query = rulesDBService.getEventLogProcessDataSet()
		    .query()
		    .equals("configId", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .equals(EventLogProcess.FK().event().ID(), event.getId().toString())
		    .addJoin(EventLogProcess.FK().eventSubscription(), JoinType.NORMAL);

		return query.asList();
	}

	/**
	 * Get all event log process for the given event and subscription.
	 * 
	 * @param event
	 * @param eventSubscription
	 * @return
	 */
	@RuleExecution(
	    name = "getEventLogProcessesEventSubscription",
	    description = "Get all event log process for the given event and subscription."
	)
	public List<EventLogProcess> getEventLogProcesses(@Named("event") Event event,
	                                                  @Named("eventSubscription") EventSubscription eventSubscription)
	    throws DataSetException {

		// Narrows the event's log entries to one subscription; both ids are compared as strings,
		// and both arguments must be non-null.
		Query<EventLogProcess> query = rulesDBService.getEventLogProcessDataSet()
		    .query()
		    .equals("configId", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .equals(EventLogProcess.FK().event().ID(), event.getId().toString())
		    .equals(EventLogProcess.FK().eventSubscription().ID(), eventSubscription.getId().toString());

		return query.asList();
	}

	/**
	 * Get all event log process for the given event, subscription and state
	 * 
	 * @param subscription
	 * @param event
	 * @param state
	 * @return
	 */
	@RuleExecution(
	    name = "getEventLogProcessesEventState",
	    description = "Get all event log process for the given event, subscription and state"
	)
	public List<EventLogProcess> getEventLogProcesses(@Named("subscription") EventSubscription subscription,
	                                                  @Named("event") Event event,
	                                                  @Named("state") EventState state) throws DataSetException {

		// Same as the event-and-subscription lookup, plus a filter on the state's repository
		// representation.
		Query<EventLogProcess> query = rulesDBService.getEventLogProcessDataSet()
		    .query()
		    .equals("configId", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .equals(EventLogProcess.FK().eventSubscription().ID(), subscription.getId().toString())
		    .equals(EventLogProcess.FK().event().ID(), event.getId().toString())
		    .equals("state", state.getRepositoryRepresentation());

		return query.asList();
	}

	/**
	 * Gets a subscription by publisher, category and subscriber.
	 * 
	 * @param publisher
	 * @param categoryID
	 * @param subscriber
	 * @return
	 */
	@RuleExecution(
	    name = "getSubscription",
	    description = "Gets a subscription by publisher, category and publisher."
	)
	public EventSubscription getSubscription(@Named("publisher") IEventPublisher publisher,
	                                         @Named("categoryID") String categoryID,
	                                         @Named("subscriber") IEventSubscriber subscriber)
	    throws DataSetException {

		// Publisher and subscriber ids come from their getID() methods, matching the raw ids that
		// createSubscription stores.
		Query<EventSubscription> query = rulesDBService.getEventSubscriptionDataSet()
		    .query()
		    .equals("configId", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .equals("publisherId", publisher.getID())
		    .equals("categoryId", categoryID)
		    .equals("subscriberId", subscriber.getID());

		// Expects at most one subscription per configuration, publisher, category and subscriber;
		// the outcome for several matches is decided by singleValue.
		return query.singleValue();
	}

	/**
	 * Get subscriptions for a given publisherID and categoryID.
	 * 
	 * @param publisherID
	 * @param categoryId
	 * @return
	 */
	@RuleExecution(
	    name = "getSubscriptionsByCategoryId",
	    description = "Get subscriptions for a given publisherID and  categoryID."
	)
	public List<EventSubscription> getSubscriptionsByCategoryId(@Named("publisherID") String publisherID,
	                                                            @Named("categoryId") String categoryId)
	    throws DataSetException {
		// Unlike the other dataset queries, this one is wrapped in the openTransaction and
		// commit-if-opened pattern. The session is fetched before the query so that the commit
		// targets it.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		Session session = DIFRepositoryFactory.getSession();

		List<EventSubscription> result = rulesDBService.getEventSubscriptionDataSet()
		    .query()
		    .equals("configId", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .equals("publisherId", publisherID)
		    .equals("categoryId", categoryId)
		    .asList();

		if (!wasActive) {
			session.getTransaction().commit();
		}

		return result;
	}

	/**
	 * Gets subscriptions by status.
	 * 
	 * @param isEnable
	 * @return
	 */
	@RuleExecution(
	    name = "getSubscriptionsByStatus",
	    description = "Gets subscriptions by status."
	)
	public List<EventSubscription> getSubscriptionsByStatus(@Named("isEnable") Boolean isEnable)
	    throws DataSetException {

		// The flag is compared as its string form, "true" or "false"; a null isEnable throws on
		// toString.
		Query<EventSubscription> query = rulesDBService.getEventSubscriptionDataSet()
		    .query()
		    .equals("configId", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .equals("isEnabled", isEnable.toString());

		return query.asList();
	}

	/**
	 * Count number of events by categoryId for a given publisherId.
	 * 
	 * @param publisherId
	 * @param categoryIds
	 * @param listEventStates
	 * @return
	 */
	@RuleExecution(
	    name = "getValidEventsByCategoryId",
	    description = "Count number of events by publisherId."
	)
	public List<Object[]> getValidEventsByCategoryId(@Named("publisherId") String publisherId,
	                                                 @Named("categoryIds") List<String> categoryIds,
	                                                 @Named("listEventStates") List<String> listEventStates)
	    throws DataSetException {
		// Each returned Object[] holds {categoryId, count} of the publisher's events whose state
		// is not in listEventStates. For example, excluding one state when category A has five
		// events, two of them in that state, gives [A, 3]. Categories with no remaining events
		// produce no row.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		Session session = DIFRepositoryFactory.getSession();

		String hql = "select ev.categoryId as categoryId, "
		    + "count(ev.categoryId) as numberOfSubscription "
		    + "  from Event ev "
		    + "where ev.configId = :configID "
		    + "and ev.publisherId = (:publisherId) "
		    + "   and ev.categoryId in (:categoryIds) "
		    + "and ev.state not in (:listEventStates) "
		    + " group by ev.publisherId, ev.categoryId";

		List<Object[]> resultList = session.createQuery(hql)
		    .setParameter("configID", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .setParameter("publisherId", publisherId)
		    .setParameterList("categoryIds", categoryIds)
		    .setParameterList("listEventStates", listEventStates)
		    .list();

		if (!wasActive) {
			session.getTransaction().commit();
		}

		return resultList;
	}

	/**
	 * Count number of events by publisherId.
	 * 
	 * @param publishersIds
	 * @param listEventStates
	 * @return
	 */
	@RuleExecution(
	    name = "getValidEventsByPublishersId",
	    description = "Count number of events by publisherId."
	)
	public List<Object[]> getValidEventsByPublisherId(@Named("publishersIds") List<String> publishersIds,
	                                                  @Named("listEventStates") List<String> listEventStates)
	    throws DataSetException {
		// Each returned Object[] holds {publisherId, count} of events whose state is outside
		// listEventStates; publishers with no remaining events are absent from the result.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		Session session = DIFRepositoryFactory.getSession();

		String hql = "select ev.publisherId as publisherId, "
		    + "count(ev.publisherId) as numberOfSubscription "
		    + "  from Event ev "
		    + "where ev.configId = :configID "
		    + "and ev.publisherId in (:publishersIds) "
		    + "   and ev.state not in (:listEventStates) "
		    + "group by ev.publisherId";

		List<Object[]> resultList = session.createQuery(hql)
		    .setParameter("configID", AbstractConfigurationsImpl.generalConfigurationPrefix)
		    .setParameterList("publishersIds", publishersIds)
		    .setParameterList("listEventStates", listEventStates)
		    .list();

		if (!wasActive) {
			session.getTransaction().commit();
		}

		return resultList;
	}

	/**
	 * Merge Event
	 * 
	 * @param event
	 * @return
	 * @throws DataSetException
	 */
	public Event mergeEvent(Event event) throws DataSetException {
		// Persists through the dataset's update and returns its result; callers should continue
		// with the returned instance.
		return rulesDBService.getEventDataSet().update(event);
	}

	/**
	 * Merge Event Log Process
	 * 
	 * @param eventLogProcess
	 * @return
	 * @throws DataSetException
	 */
	public EventLogProcess mergeEventLogProcess(EventLogProcess eventLogProcess) throws DataSetException {
		// Same persistence path as mergeEvent, applied to log entries; createSubscription relies
		// on the EventSubscription counterpart below.
		return rulesDBService.getEventLogProcessDataSet().update(eventLogProcess);
	}

	/**
	 * Merge EventSubscription
	 * 
	 * @param eventSubscription
	 * @return
	 * @throws DataSetException
	 */
	public EventSubscription mergeEventSubscription(EventSubscription eventSubscription) throws DataSetException {
		// Used by createSubscription, whose result wraps the instance returned here.
		return rulesDBService.getEventSubscriptionDataSet().update(eventSubscription);
	}


	/**
	 * Updates status for a given event.
	 * 
	 * @param state
	 * @return
	 */
	public RuleResult updateStatusEvents(EventState state, Long eventIdToMarkAsExpired) {

		// Wraps the single id in a one-element list so that the bulk update below handles both
		// forms.
		List<Long> list = new ArrayList<Long>();
		list.add(eventIdToMarkAsExpired);

		return updateStatusEvents(state, list);
	}

	/**
	 * updates status for a given list events.
	 * 
	 * @param state
	 * @return
	 */
	public RuleResult updateStatusEvents(EventState state, List<Long> eventsIdToMarkAsExpired) {
		// The update filters only by id, not by configuration, so every listed id has its state
		// set regardless of configId. The state is written as its repository representation.
		boolean wasActive = DIFRepositoryFactory.openTransaction();
		String hql = "update Event set state= :state where id in (:eventsIdToMarkAsExpired)";

		org.hibernate.Query query = DIFRepositoryFactory.getSession().createQuery(hql).setParameter("state",
				state.getRepositoryRepresentation()).setParameterList("eventsIdToMarkAsExpired",
						eventsIdToMarkAsExpired);

		query.executeUpdate();

		if (!wasActive) {
			DIFRepositoryFactory.getSession().getTransaction().commit();
		}

		// The bulk update's row count is not used. The result is built with true regardless of
		// how many rows changed.
		return new RuleResult(true);
	}
}
