package pt.bratevex.dif.events.api;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventLogProcess;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.model.EventResult;

/**
 * The base contract that all Event Subscribers will implement. 
 */
public interface IEventSubscriber {

  /**
   * Creates a new Event Log Process.
   * @param event
   * @param subscription
   * @param eventResult
   * @return
   * @throws EventException 
   */
  public abstract EventLogProcess createEventLogProcess(Event event, EventSubscription subscription, EventResult eventResult) throws EventException;

  /**
   * The configuration stage ID of the subscriber stage. 
   * @return
   */
  public String getConfigurationStageID();

  /**
   * Description of what actions will be taking place when processSubscriber() is called
   * @return
   */
  public String getDescription();

  /**
   * The unique identifier of the subscriber
   * @return
   */
  public String getID();

  /** 
   * Processes the Events for the given subscription
   * 
   * @param eventSubscription the subscription to be processed
   * @throws EventException 
   */
  public abstract void processSubscriber(EventSubscription eventSubscription) throws EventException;

}
