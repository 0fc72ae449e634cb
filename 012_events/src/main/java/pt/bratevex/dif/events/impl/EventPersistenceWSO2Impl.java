package pt.bratevex.dif.events.impl;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.config.EventsConfiguration;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.model.EventState;

/**
 * Fills AbstractEventManager's backend hooks without storing or reading events: queries and
 * storage return null, the state updates do nothing and updatePendingEvents is overridden to
 * return false. Only purgeEvents reaches EventRules.
 */
public class EventPersistenceWSO2Impl extends AbstractEventManager {

  @Override
  public List<Event> getEventsByEventState(EventState eventState,
		EventSubscription eventSubscription) throws EventException {
	return null;
  }

  @Override
  public List<Event> getEventsByEventState(EventState eventState)
		throws EventException {
	return null;
  }

  @Override
  protected Event internalPublishEvent (Event event) {

    // Because this returns null, publishEvent gives callers null here just as it does when no
    // subscription matches.
    return null;
  }
  
  @Override
  protected void markEventAsDone(Long id) throws EventException {

  }
  
  @Override
  protected void markEventAsError(Long eventToMarkAsError) throws EventException {

  }
  
  @Override
  protected void markEventAsExpired(Long eventToMarkAsExpired) throws EventException {

  }

  @Override
  public boolean purgeEvents () throws EventException {
    
    // Only the pending event log deletion runs here. The rule result is returned as the
    // outcome.
    return getEventRules().deletePendingEventLogsOlderThan (EventsConfiguration.getInstance ().getNumberOfDaysToPurge ()).getResult();
  }
  
  @Override
  public boolean updatePendingEvents() throws EventException {
	  // The inherited pending-event walk is replaced, so no event handled by this manager changes
	  // state.
	  return false;
  }
}
