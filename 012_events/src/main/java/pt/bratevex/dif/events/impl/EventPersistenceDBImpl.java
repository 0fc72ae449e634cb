/*
 * Stores events and reads them back through EventRules, implementing the backend operations that
 * AbstractEventManager leaves abstract. Queries and storage wrap DataSetException in
 * EventException, state changes go through updateStatusEvents, and purging deletes old pending
 * event logs and then old events.
 */
package pt.bratevex.dif.events.impl;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.config.EventsConfiguration;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.model.EventState;
import pt.bratevex.dif.events.model.rules.EventRules;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;

/**
 * Manages the list of Publishers and the storing of the Event Objects in the DataSet 
 * without sending the notification of the publishing of the Event<br />
 * 
 */
public class EventPersistenceDBImpl extends AbstractEventManager {

	@Override
	public List<Event> getEventsByEventState (EventState eventState, EventSubscription eventSubscription) throws EventException {
	  
	  try {

      // The subscription supplies only the filter: events in the given state for its publisher ID
      // and category ID.
      return getEventRules().findByStateAndPublisherId (eventSubscription.getPublisherId(), eventState, eventSubscription.getCategoryId());
      
    } catch (DataSetException e) {

      throw new EventException (e);
    } 
	  
	}

	@Override
	public List<Event> getEventsByEventState (EventState eventState) throws EventException {

	  try {

	    return getEventRules().findByState (eventState);
	    
	  } catch (DataSetException e) {
	    
	    throw new EventException (e);
	  }

	}

	
	@Override
	protected Event internalPublishEvent (Event event) throws EventException {

	  try {
	    
	    // The event returned by mergeEvent is what publishEvent hands back to its caller.
	    return getEventRules().mergeEvent(event);
	    
	  } catch (DataSetException e) {
	    
	    throw new EventException (e);
    }
	}

  @Override
  protected void markEventAsDone (Long eventToMarkAsDone) throws EventException {

    // A null ID is ignored instead of being passed to the update; the error and expired variants
    // keep the same guard.
    if (eventToMarkAsDone != null) {

      getEventRules().updateStatusEvents (EventState.SUCCESS, eventToMarkAsDone);
    }
  }

  @Override
  protected void markEventAsError (Long eventToMarkAsError) throws EventException {

    if (eventToMarkAsError != null) {

      getEventRules().updateStatusEvents (EventState.ERROR, eventToMarkAsError);
    }
  }

  @Override
  protected void markEventAsExpired (Long eventToMarkAsExpired) throws EventException {

    if (eventToMarkAsExpired != null) {

      getEventRules().updateStatusEvents (EventState.EXPIRED, eventToMarkAsExpired);
    }

  }

	@Override
	public boolean purgeEvents () throws EventException {

	  try {

      boolean success = true;
    
      // Because of the short-circuit, when log deletion does not succeed old events are not
      // deleted and false is returned; both deletions use the same configured day count (default
      // 90).
      success = success && EventRules.getInstance ().deletePendingEventLogsOlderThan (EventsConfiguration.getInstance ().getNumberOfDaysToPurge ()).isSuccess ();
      
      success = success && EventRules.getInstance ().deleteEventsOlderThan (EventsConfiguration.getInstance ().getNumberOfDaysToPurge ()).isSuccess ();
      
      return success;
      
    } catch (MissingContextException e) {
      
      // EventRules.getInstance is called directly here, so its checked exceptions become
      // EventException rather than the IllegalStateException thrown by getEventRules.
      throw new EventException (e);
      
    } catch (RuleGroupException e) {

      throw new EventException (e);
    }
	}

}
