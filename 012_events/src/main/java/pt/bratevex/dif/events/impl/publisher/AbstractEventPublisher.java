/*
 * Builds events for a publisher and hands them to the shared EventsManager, either on the caller's
 * thread or on a one-off background job. createEvent checks that the category is declared for this
 * publisher's ID and fills in a PENDING event stamped with the current time. publishEvent takes
 * that event, adds the triggering user and the give-up limit, and publishes it. Subclasses supply
 * the ID, application and description that each event and the text dump draw on. The four-argument
 * publishEvent delegates to the six-argument one with no payload and no attempt limit.
 */
package pt.bratevex.dif.events.impl.publisher;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.events.api.IEventManager;
import pt.bratevex.dif.events.api.IEventPublisher;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.impl.EventsManager;
import pt.bratevex.dif.events.model.BusinessCategory;
import pt.bratevex.dif.events.model.EventState;
import pt.bratevex.dif.events.model.rules.EventRules;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.exception.IContextException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.ObjectFormatter;
import pt.bratevex.dif.utils.jobs.SingleRunJob;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.utils.config.AbstractConfigurationsImpl;

public abstract class AbstractEventPublisher implements IEventPublisher {

  protected List<BusinessCategory> categories;

  @Override
  public Event createEvent(String categoryId, String businessId, Map<String, String> payLoad) throws EventException {

    // Categories are keyed by publisher ID, so a category that another publisher declared, or that
    // no publisher declared, is rejected here with an EventException naming both.
    if (EventsManager.getInstance().hasCategoryID(getID(), categoryId)) {
      Event event = new Event();
      event.setConfigId(AbstractConfigurationsImpl.generalConfigurationPrefix);
      event.setState(EventState.PENDING.getRepositoryRepresentation());
      event.setPublisherId(getID());
      event.setApplicationId(getApplication());
      event.setEventDate(new Timestamp(System.currentTimeMillis()));
      event.setCategoryId(categoryId);
      event.setBusinessId(businessId);
      // A null or empty map leaves the payload unset; otherwise the map is stored as a JSON object
      // string, e.g. a map with key k and value v becomes {"k":"v"}.
      if (payLoad != null && payLoad.size() > 0) {
        JSONObject payLoadJSON = new JSONObject(payLoad);
        event.setPayLoad(payLoadJSON.toString());
      }
      return event;
    } else {
      throw new EventException("Business category \"" + categoryId + "\" does not exist for publisher \"" + getID() + "\"");
    }
  }

  @Override
  public List<BusinessCategory> getCategories() {
    // Looked up from EventsManager on every call, keyed by getID().
    return EventsManager.getInstance().getCategoriesForPublisher(getID());
  }

  public IEventManager getEventManager() {
    return EventsManager.getInstance();
  }

  protected EventRules getEventRules() throws EventException {
    try {
      return EventRules.getInstance();
    } catch (MissingContextException e) {
      throw new EventException(e);
    } catch (RuleGroupException e) {
      throw new EventException(e);
    }
  }

  @Override
  public boolean publishEvent(final String categoryId, final String businessId, final String userID, boolean syncMode, Map<String, String> payload, final Long attemptsToGiveUp) throws EventException {

    // The event is built before the mode branch, so an unknown category throws to the caller even
    // in asynchronous mode.
    final Event event = createEvent(categoryId, businessId, payload);
    event.setUserIdThatTriggeredEvent(userID);
    event.setAttemptsToGiveUp(attemptsToGiveUp);
    if (syncMode) {
      // In synchronous mode an EventException from the manager propagates to the caller; a null
      // result from the manager only skips the trace line.
      Event eventResulted = EventsManager.getInstance().publishEvent(this, event);
      if (eventResulted != null) {
          DIFLogger.getLogger().trace("Event published: " + event.toString());
      }
    } else {
      // Inside the anonymous job the keyword this refers to the job, so the publisher is captured
      // here for the manager call.
      final IEventPublisher eventPublisher = this;
      SingleRunJob job = new SingleRunJob(null, false) {

        @Override
        protected boolean executeEachTime() throws Exception {
          try {
            Event eventResulted = EventsManager.getInstance().publishEvent(eventPublisher, event);
            if (eventResulted != null) {
              DIFLogger.getLogger().trace("Event published: " + event.toString());
            }
            return true;
          } catch (EventException e) {
            IContextException be = new BusinessException("Failed to publish event", e).addToExceptionContext("Event", event.toString());
            DIFIoCRegistry.getRegistry().getImplementation(IErrorLogManager.class).logError("DIF", "Events", be.getRenderedExceptionContext());
            return false;
          }
        }
      };
      job.start();
    }
    // True is returned whenever no exception was thrown, including asynchronous calls whose
    // outcome is not yet known.
    return true;

  }

  @Override
  public final boolean publishEvent(String categoryId, String businessId, String userID, boolean syncMode) throws EventException {
    return publishEvent(categoryId, businessId, userID, syncMode, null, null);
  }

  public ObjectFormatter toObjectFormatter(ObjectFormatter.Format format, List<Object> dumpedObjects) {
    ObjectFormatter formatter = new ObjectFormatter(format, dumpedObjects);
    formatter.addItem("Id", getID());
    formatter.addItem("Description", getDescription());
    return formatter;
  }

  @Override
  public String toString() {
    // Renders only the Id and Description items, in TEXT format.
    return toObjectFormatter(ObjectFormatter.Format.TEXT, null).getFormatedObject();
  }
}
