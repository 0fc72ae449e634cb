/*
 * Drives one subscription's processing: processSubscriber fetches the subscription's PENDING
 * events from EventsManager, skips those isIgnoreProcess rejects, runs the subclass's
 * internalProcessEvent on each remaining one and records the outcome as an EventLogProcess. Those
 * log records are what later runs count, so the state of each entry decides whether an event is
 * retried or given up. Subclasses also get helpers that read single properties from an event's
 * JSON payload or a subscription's JSON configuration.
 */
package pt.bratevex.dif.events.impl.subscriber;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventLogProcess;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.api.IEventSubscriber;
import pt.bratevex.dif.events.config.EventsConfiguration;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.impl.EventsManager;
import pt.bratevex.dif.events.model.EventResult;
import pt.bratevex.dif.events.model.EventState;
import pt.bratevex.dif.events.model.rules.EventRules;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.log.LogLevel;
import pt.bratevex.utils.common.CollectionUtils;
import pt.bratevex.utils.config.AbstractConfigurationsImpl;

public abstract class AbstractEventSubscriber implements IEventSubscriber {


  @Override
  public EventLogProcess createEventLogProcess(Event event, EventSubscription eventSubscription, EventResult eventResult) throws EventException {
    EventLogProcess eventLogProcess = new EventLogProcess();
    eventLogProcess.setConfigId(AbstractConfigurationsImpl.generalConfigurationPrefix);
    eventLogProcess.setEvent(event);
    eventLogProcess.setEventSubscription(eventSubscription);
    eventLogProcess.setDateEventProcess(new Timestamp(System.currentTimeMillis()));
    // A null result, which processEvent passes on when internalProcessEvent returns null, is
    // stored as FAILED with a fixed message.
    if (eventResult == null) {
      eventLogProcess.setState(EventState.FAILED.getRepositoryRepresentation());
      eventLogProcess.setResult("Process event not completed. Please, check subscription settings.");
    }
    else {
      // Insertion order is kept, so the text lists Result, Message, Exception in that order,
      // skipping blank ones; e.g. result OK and message done give Result: OK<br/>Message: done.
      Map<String, String> result = new LinkedHashMap<String, String>();
      if (StringUtils.isNotBlank(eventResult.getBusinessResult())) {
        result.put("Result", eventResult.getBusinessResult());
      }
      if (StringUtils.isNotBlank(eventResult.getResultMessage())) {
        result.put("Message", eventResult.getResultMessage());
      }
      if(eventResult.getException() != null)
      { 
    	  result.put("Exception",eventResult.getException().getMessage());
      }
      eventLogProcess.setResult(CollectionUtils.keyValueMapToString(result, "<br/>", ": "));
      eventLogProcess.setState(eventResult.getState().getRepositoryRepresentation());
    }
    try {
    	// Results of 3999 characters or more are cut to 3990 characters before the merge.
    	if(eventLogProcess != null && eventLogProcess.getResult() != null && eventLogProcess.getResult().length()>=3999)
    	{
    	  eventLogProcess.setResult(pt.bratevex.utils.common.StringUtils.right(eventLogProcess.getResult(), 3990));
    	}
    	eventLogProcess = EventRules.getInstance().mergeEventLogProcess(eventLogProcess);
    }
    catch (DataSetException e) {
      throw new EventException(e);
    }
    catch (MissingContextException e) {
      throw new EventException(e);
    }
    catch (RuleGroupException e) {
      throw new EventException(e);
    }
    return eventLogProcess;

  }

  /**
   * Wraps the rules lookup so subclasses deal only with EventException.
   */
  protected EventRules getEventRules() throws EventException {
    try {
      return EventRules.getInstance();
    }
    catch (MissingContextException e) {
      throw new EventException(e);
    }
    catch (RuleGroupException e) {
      throw new EventException(e);
    }
  }

  @Override
  public String getID() {
    // Defaults to the runtime class's simple name, e.g. DIFLoggerSubscriber.
    return this.getClass().getSimpleName();
  }

  /**
   * Requires a non-null event and a non-empty property name, otherwise throws EventException; a
   * null payload, malformed JSON or an absent key all land in the catch below.
   */
  protected String getPropertyByEventPayLoad(Event event, String property) throws EventException {
    if ((event != null) && !(StringUtils.isEmpty(property))) {

      String propertyValue = null;
      try {
        JSONObject jsonObject = new JSONObject(event.getPayLoad());
        propertyValue = jsonObject.get(property).toString();
      }
      catch (Exception ex) {
        // A missing payload or property yields null
      }
      return propertyValue;
    }
    else {
      throw new EventException("Event does not meet event requirements\n." + event);
    }
  }

  /**
   * Unlike the payload lookup, a missing key or malformed configuration is not caught: org.json
   * throws JSONException, which inside internalProcessEvent becomes a FAILED result in
   * processEvent.
   */
  protected String getPropertyBySubscription(EventSubscription subscription, String property) throws EventException {
    if ((subscription != null) && !(StringUtils.isEmpty(property))) {

      JSONObject subscriptionJSON = new JSONObject(subscription.getConfiguration().toString());
      String propertyValue = (subscriptionJSON.get(property).toString());
      return propertyValue;
    }
    else {
      throw new EventException("Subscription does not meet event requirements\n." + subscription);
    }
  }

  protected abstract EventResult internalProcessEvent(Event event, EventSubscription subscription) throws Exception;

  /**
   * Should we ignore this event process<br/>
   * The event is ignored whenever it's not pending, already has a successful eventLogProcess for this subscription, or
   * has reached the number of failed attempts to give up
   * 
   * @param eventSubscription
   * @param event
   * @return
   * @throws EventException
   */
  protected boolean isIgnoreProcess(EventSubscription eventSubscription, Event event) throws EventException {
    boolean toIgnore;
    List<EventLogProcess> eventLogProcesses = null;
    // Events no longer PENDING are ignored without querying the log records.
    toIgnore = !EventState.PENDING.getRepositoryRepresentation().equals(event.getState());
    try {
      if (!toIgnore) {
        eventLogProcesses = getEventRules().getEventLogProcesses(eventSubscription, event, EventState.SUCCESS);
        if (eventLogProcesses != null && !eventLogProcesses.isEmpty()) {
          toIgnore = true;
        }
        if (!toIgnore) {
          // Give up once this subscription's failed attempts reach the event's or the configured limit
          Long numberOfAttemptsByEvent = (long) getEventRules().getEventLogProcesses(eventSubscription, event, EventState.FAILED).size();
          // E.g. with three FAILED records, an event limit of 3 ignores the event; with a null
          // event limit only the configured limit applies, and the configured limit still applies
          // when the event's own limit is higher.
          toIgnore = (event.getAttemptsToGiveUp() != null && numberOfAttemptsByEvent >= event.getAttemptsToGiveUp()) ||
              numberOfAttemptsByEvent >= EventsConfiguration.getInstance().getNumberOfAttemptsToGiveUp();
        }
      }
    }
    catch (DataSetException e) {
      throw new EventException(e);
    }
    return toIgnore;
  }

  /**
   * Any exception from the subclass becomes a FAILED result carrying it, so one failing event does
   * not abort the loop in processSubscriber.
   */
  private EventResult processEvent(Event event, EventSubscription subscription) {

    DIFLogger.getLogger().debug("Processing event: " + event.toString());
    DIFLogger.getLogger().debug("For subscription: " + subscription.toString());

    EventResult result = null;
    try {
      result = internalProcessEvent(event, subscription);
    }
    catch (Exception e) {
      return new EventResult<Exception>(e, EventState.FAILED);
    }
    return result;
  }

  /**
   * Hook for subclasses; by default it only writes the log record.
   */
  protected void processResult(EventResult eventResult, Event event, EventSubscription eventSubscription) throws EventException {
    createEventLogProcess(event, eventSubscription, eventResult);
  }

  @Override
  public void processSubscriber(EventSubscription eventSubscription) throws EventException {

    List<Event> events = EventsManager.getInstance().getEventsByEventState(EventState.PENDING, eventSubscription);
    // Events are handled one at a time in the order returned; an exception for one event is logged
    // at ERROR with the event in its context and the loop moves on to the next.
    for (Event event : events) {
      try {
        if (!isIgnoreProcess(eventSubscription, event)) {
          EventResult eventResult = processEvent(event, eventSubscription);
          processResult(eventResult, event, eventSubscription);
        }
      }
      catch (Exception e) {
        new BusinessException("Could not process the event")
            .addToExceptionContext("Event", event)
            .log(LogLevel.ERROR);
      }
    }
  }
}
