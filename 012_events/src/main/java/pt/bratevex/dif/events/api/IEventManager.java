package pt.bratevex.dif.events.api;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.model.BusinessCategory;
import pt.bratevex.dif.events.model.EventState;
import pt.bratevex.dif.model.dataset.DataSetException;

/**
 * The base contract that all Event Manager backends will implement
 */
public interface IEventManager {

  /**
   * Declares a new Business Category that can be published by an Event Publisher
   * 
   * @param publisher
   * @param businessCategory
   */
  public void declareCategory(IEventPublisher publisher, BusinessCategory businessCategory);

  /**
   * Returns a list of all Business Categories that can be accepted, grouped by Publisher ID
   * 
   * @return
   */
  public Map<String, List<BusinessCategory>> getCategoriesByPublisher();

  /**
   * Returns the Business Categories that can be accepted for a specific Publisher ID
   * 
   * @param publisherID
   * @return
   */
  public List<BusinessCategory> getCategoriesForPublisher(String publisherID);

  /**
   * Returns the Business Category for a specific Publisher ID and Category ID
   * 
   * @param publisherID
   * @param categoryID
   * @return
   */
  public BusinessCategory getCategoryByID(String publisherID, String categoryID);
  
  /**
   * Returns a list of Events that have a specific Event State and the Publisher ID and Category ID from 
   * the specified Event Subscription.
   * 
   * @param eventState
   * @param eventSubscription
   * @return
   * @throws EventException
   */
  public List<Event> getEventsByEventState(EventState eventState, EventSubscription eventSubscription) throws EventException;
  
  /**
   * Returns a list of Events that have a specific Event State.
   * 
   * @param eventState
   * @return
   * @throws EventException
   */
  public List<Event> getEventsByEventState(EventState eventState) throws EventException;
  
  /**
   * Gets a Publisher by its ID
   * 
   * @param publisherID
   * @return
   */
  public IEventPublisher getPublisherByID(String publisherID);

  /**
   * Gets a list of registered Publishers
   * 
   * @return
   */
  public List<IEventPublisher> getPublishers();

  /**
   * Gets a Subscriber by its ID
   * 
   * @param subscriberID
   * @return
   */
  public IEventSubscriber getSubscriberByID(String subscriberID);

  /**
   * Returns true if the business category for a specific Publisher ID exists
   * 
   * @param publisherID
   * @param categoryID
   * @return
   */
  public boolean hasCategoryID(String publisherID, String categoryID);

  /**
   * Publishes a new Event to all the subscribers. 
   * It will create a record in the backend implementation when there are active subscriptions
   * for the Event's category.
   * 
   * @param publisher The Event publisher
   * @param event The Event that will be sent to the Subscribers
   * @return The stored Event, or null when there are no active subscriptions for its category
   * @throws EventException
   */
  public Event publishEvent(IEventPublisher publisher, Event event) throws EventException;

  /**
   * Purges Events and Event Logs older than the configured number of days
   * @return
   */
  public abstract boolean purgeEvents() throws EventException;

  /**
   * Refresh the Event Subscriptions in the backend implementation
   * @throws DataSetException 
   */
  public void refreshActiveEventSubscriptions() throws DataSetException;

  /**
   * Creates a new Subscription to the Event publisher for a specific Category and specific Subscriber 
   * 
   * @param publisher
   * @param categoryID
   * @param subscriberID
   * @return
   * @throws EventException
   */
  public EventSubscription subscribeEvent(IEventPublisher publisher, String categoryID, String subscriberID) throws EventException;

  /**
   * Creates a new Subscription to the Event publisher for a specific Category and specific Subscriber 
   * 
   * @param publisher
   * @param categoryID
   * @param subscriber
   * @return
   * @throws EventException
   */
  public EventSubscription subscribeEvent(IEventPublisher publisher, String categoryID, IEventSubscriber subscriber) throws EventException;

  /**
   * Updates the pending events, marking them as done, in error or expired.
   * @return
   * @throws EventException
   */
  public boolean updatePendingEvents() throws EventException;

}
