/*
 * Keeps an in-memory registry of business categories declared by publishers and resolves
 * publishers and subscribers from the IoC registry. Storage and state changes are left to
 * subclasses through internalPublishEvent and the markEventAs methods. initialize must run first
 * so each publisher can call declareCategory; publishEvent then stores an event only when an
 * active subscription exists for its category. updatePendingEvents walks pending events, reads
 * each subscription's process logs through EventRules and marks the event expired, in error or
 * done. The category maps and the publisher list are plain fields with no synchronization.
 */
package pt.bratevex.dif.events.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventLogProcess;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.api.IEventManager;
import pt.bratevex.dif.events.api.IEventPublisher;
import pt.bratevex.dif.events.api.IEventSubscriber;
import pt.bratevex.dif.events.api.IPrivateEventManager;
import pt.bratevex.dif.events.config.EventsConfiguration;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.exceptions.EventSubscriptionExistsException;
import pt.bratevex.dif.events.model.BusinessCategory;
import pt.bratevex.dif.events.model.EventState;
import pt.bratevex.dif.events.model.rules.EventRules;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.rules.objects.rules.RuleResult;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.DateUtils;

/**
 * Handles the list of Publishers and publishing of events. 
 * The class wraps the Event POJO with the delivery mechanism. 
 */
public abstract class AbstractEventManager implements IEventManager, IPrivateEventManager {

	/**
	 * Lazily loaded cache of enabled subscriptions; null means not loaded yet, and
	 * refreshActiveEventSubscriptions resets it. publishEvent and updatePendingEvents query
	 * EventRules directly instead of reading this cache.
	 */
	private List<EventSubscription>								activeEventSubscriptions;

	/**
	 * Categories per publisher ID in declaration order; the getters hand out this map and its
	 * lists as they are.
	 */
	private Map<String, List<BusinessCategory>> businessCategoriesByPublisher    = new HashMap<String, List<BusinessCategory>>();

	/**
	 * Index from publisher ID to category ID to category, kept in step with the list map by
	 * declareCategory.
	 */
	private Map<String, Map<String, BusinessCategory>> businessCategoriesIndex  = new HashMap<String, Map<String, BusinessCategory>>();

	/**
	 * Filled once by getPublishers from the registry and never refreshed.
	 */
	private List<IEventPublisher>           		publishers;
	
	@Override
	public void declareCategory (IEventPublisher eventPublisher, BusinessCategory businessCategory) {

		// The category is bound to its publisher before being stored, so any category returned
		// later can reach its publisher.
		businessCategory.setPublisher (eventPublisher);
		
	  List<BusinessCategory> businessCategoriesForPublisher = businessCategoriesByPublisher.get (eventPublisher.getID ());
	  
	  Map<String, BusinessCategory> businessCategoriesIndexForPublisher = businessCategoriesIndex.get (eventPublisher.getID ());

		if (businessCategoriesForPublisher == null) {
	    businessCategoriesForPublisher = new ArrayList<BusinessCategory> ();
	    businessCategoriesByPublisher.put (eventPublisher.getID (), businessCategoriesForPublisher);
		}
		
		if (businessCategoriesIndexForPublisher == null) {
			businessCategoriesIndexForPublisher = new HashMap<String, BusinessCategory> ();
			businessCategoriesIndex.put (eventPublisher.getID (), businessCategoriesIndexForPublisher);
		}
		
		// Declaring the same category ID twice appends a second list entry while the index keeps
		// only the later object, so the list can hold more entries than the index.
		businessCategoriesForPublisher.add (businessCategory);
		businessCategoriesIndexForPublisher.put (businessCategory.getId (), businessCategory);
	}

	public List<EventSubscription> getActiveEventSubscriptions () throws DataSetException {

		// Only the first call reaches EventRules; subscriptions whose status is true are fetched
		// once and reused until a refresh.
		if (activeEventSubscriptions == null) {

			activeEventSubscriptions = getEventRules ().getSubscriptionsByStatus (true);
		}
		
		return activeEventSubscriptions;
	}

	@Override
	public Map<String, List<BusinessCategory>> getCategoriesByPublisher () {

		return businessCategoriesByPublisher;
	}

	@Override
	public List<BusinessCategory> getCategoriesForPublisher (String publisherID) {

		return businessCategoriesByPublisher.get (publisherID);
	}
	

	@Override
	public BusinessCategory getCategoryByID (String eventPublisherID, String categoryID) {

	  // An unknown publisher yields null here instead of failing on the nested lookup; an unknown
	  // category under a known publisher also yields null.
	  Map<String, BusinessCategory> publisherCategories = businessCategoriesIndex.get (eventPublisherID);
	  
	  if (publisherCategories == null) {
	  	return null;
	  }
	  
	  return businessCategoriesIndex.get (eventPublisherID).get (categoryID);
	}

	/**
	 * Gets a wrapper to the database interactions 
	 * @return
	 */
	protected EventRules getEventRules () {

		try {
			
			return EventRules.getInstance ();
			
		} catch (MissingContextException | RuleGroupException e) {
			 
			// The rules instance cannot be obtained, so the error is rethrown with its cause.
			throw new IllegalStateException ("Could not obtain the event rules instance", e);
		}
	}

	@Override
  public IEventPublisher getPublisherByID (String publisherID) {

    // Resolved from the IoC registry by ID on every call, independent of the cached publisher list
    // and of declared categories.
    return DIFIoCRegistry.getRegistry().getImplementation (IEventPublisher.class, publisherID);
  }

	@Override
	public List<IEventPublisher> getPublishers () {
    
	  if (publishers == null) {

	    publishers = DIFIoCRegistry.getRegistry().getImplementations(IEventPublisher.class);
	  }
	  
		return publishers;
	}

  @Override
  public IEventSubscriber getSubscriberByID (String subscriberID) {

    return DIFIoCRegistry.getRegistry().getImplementation(IEventSubscriber.class, subscriberID);
  }

  @Override
  public boolean hasCategoryID (String publisherID, String categoryID) {

    return (getCategoryByID (publisherID, categoryID) != null);
  }

  /**
   * When the Event Manager starts the initialization of the manager this method is called to
   * allows each Publisher declare the businessCategories that will accept and that can be associated with Subscribers 
   * 
   */
	@Override
	public void initialize () {

	  // Each publisher is expected by its contract to call declareCategory for the categories it
	  // produces; calling initialize twice declares every category again and duplicates list
	  // entries.
	  for (IEventPublisher publisher : getPublishers ()) {
	    
	    publisher.declareCategories ();
	  }
	}

	/**
	 * Stores the Event in the backend implementation
	 * 
	 * @param event
	 * @return
	 * @throws EventException
	 */
	protected abstract Event internalPublishEvent (Event event) throws EventException;
	
	/**
	 * Marks the Event as finished successfully. 
	 * 
	 * @param eventToMarkAsDone 
	 * @throws EventException 
	 */
  protected abstract void markEventAsDone (Long eventToMarkAsDone) throws EventException;
	
  /**
	 * Marks the Event as in error. 
   * 
   * @param eventToMarkAsError 
	 * @throws EventException 
	 */
	protected abstract void markEventAsError (Long eventToMarkAsError) throws EventException;
	
  /**
   * Marks the Event as expired. 
   * 
   * @param eventToMarkAsExpired 
   * @throws EventException 
   */
  protected abstract void markEventAsExpired (Long eventToMarkAsExpired) throws EventException;
  
	/**
	 * The events is published directly using the internal implementation.
	 * Returns null when there are no active subscriptions for the event's category.
	 * 
	 */
	@Override
	public final Event publishEvent (IEventPublisher publisher, Event event) throws EventException {

		int 		numberOfSubscription 	= 0;
		
		try {
      
      // Counts active subscriptions for the publisher ID and the event's single category ID. For
      // example, a publisher with subscriptions only for category A publishing an event of
      // category B gets 0, so null is returned and nothing is stored.
      numberOfSubscription = getEventRules().getActiveSubscriptionsByCategoryIds(publisher.getID (), Arrays.asList (event.getCategoryId ()), true).size ();
		  
		  // Are there any subscriptions?
  		
  		if (numberOfSubscription <= 0) {
  		  
  			return null;
  		}
  		
  		DIFLogger.getLogger ().debug ("Publish event from publisher: " + publisher.getID () + " (category: " + event.getCategoryId () + ", businessID: " + event.getBusinessId () + ")");
  		
  		// Hand the event to the backend implementation
  
  		return internalPublishEvent (event);
		  
		} catch (DataSetException e) {

		  // Only the counting query can raise DataSetException; internalPublishEvent reports its
		  // own failures as EventException directly.
		  throw new EventException (e);
    }
	}

	@Override
	public abstract boolean purgeEvents () throws EventException; 

	@Override
	public void refreshActiveEventSubscriptions () throws DataSetException {

		// Clearing the field first forces getActiveEventSubscriptions to reload from EventRules
		// instead of returning the held list.
		activeEventSubscriptions = null;

		this.getActiveEventSubscriptions ();
	}

  @Override
  public EventSubscription subscribeEvent (IEventPublisher publisher, String categoryID, String subscriberID) throws EventException {

    // The subscriber is resolved through the shared EventsManager instance rather than this
    // object, so EventsManager.getInstance must succeed first.
    IEventSubscriber subscriber = EventsManager.getInstance ().getSubscriberByID (subscriberID);

    return subscribeEvent (publisher, categoryID, subscriber);
  }
	
  @Override
  public EventSubscription subscribeEvent (IEventPublisher publisher, String categoryID, IEventSubscriber subscriber) throws EventException {
    
    try {
    
      // An existing subscription for the same publisher, category and subscriber makes the call
      // fail with EventSubscriptionExistsException before anything is created.
      EventSubscription currentSubscription = getEventRules().getSubscription (publisher, categoryID, subscriber);
      
      if (currentSubscription != null) {
        
        throw new EventSubscriptionExistsException ();
      }
      
    	// ok create a new one
      
      RuleResult<EventSubscription> result = getEventRules().createSubscription (publisher.getID (), categoryID, subscriber.getID ());
      
      return result.getResult ();
    } catch (DataSetException e) {

      throw new EventException (e);
    }
  }

  @Override
  public boolean updatePendingEvents () throws EventException {
    
    List<Event> pendingEvents = getEventsByEventState(EventState.PENDING);
    
    List<EventLogProcess> pendingEventLogProcesses = new ArrayList<>();
    
    List<EventSubscription> possibleSubscriptions = new ArrayList<>();
    
    // Whether each pending event has expired is decided by DateUtils.IsAfter with the configured
    // days to expire (default 1); expired events skip the subscription checks and are marked
    // expired.
    for (Event event : pendingEvents) {
      
      // Has this event expired?
      
      boolean expireEvent = DateUtils.IsAfter(event.getEventDate (), EventsConfiguration.getInstance ().getNumberOfDaysToExpire ());
      
      // Starts true, so an event whose publisher and category have no subscriptions at all is
      // marked done; each subscription then ANDs in whether it reached success or gave up.
      boolean eventProcessed = true;
      
      boolean eventFailed = false;
      
      // Records whether any subscription gave up after too many failures; combined with
      // eventProcessed it turns done into error.
      boolean atLeastOneFailed = false;

      try {
        
        if (!expireEvent) {
          
          // This is an active event and hasn't been processed yet
          
          // For all subscribers of this publisher and category
          
          for (EventSubscription eventSubscription : getEventRules().getSubscriptionsByCategoryId (event.getPublisherId (), event.getCategoryId ())) {

            int logsProcessed = 0;
            int failedLogsProcessed = 0;

            boolean subscriptionProcessed 		= false;
            boolean subscriptionProcessedFailed = false;
            
            // Logs are read in the order EventRules returns them; the first SUCCESS log ends the
            // scan and settles the subscription as processed.
            for (EventLogProcess eventLog : getEventRules().getEventLogProcesses (event, eventSubscription)) {

            	logsProcessed++;
            	
            	// Have we found a successful process?
            	
              if (eventLog.getState().equals (EventState.SUCCESS.getRepositoryRepresentation())) {

                subscriptionProcessed = true;
                break;
              }
              
              // How many times have we failed to process?
              
              if (eventLog.getState().equals (EventState.FAILED.getRepositoryRepresentation ())) {
                
                failedLogsProcessed++;
              }

              // Have we failed too many times?
              
              if ((event.getAttemptsToGiveUp() != null && failedLogsProcessed >= event.getAttemptsToGiveUp()) ||
            		  (failedLogsProcessed >= EventsConfiguration.getInstance().getNumberOfAttemptsToGiveUp())) {
            	  
                // The subscription gives up once failed logs reach either the event's
                // attemptsToGiveUp (when set) or the configured number, so the lower one wins.
                // With attemptsToGiveUp 3 and a configured 10, the third FAILED log stops the
                // scan.
                subscriptionProcessedFailed = true;
                atLeastOneFailed = true;
                break;
              }
            }
            
            // A disabled subscription with no logs counts as processed so it does not hold the
            // event pending; a disabled one with logs is judged by its logs.
            if (!eventSubscription.isIsEnabled() && logsProcessed == 0) {
            	subscriptionProcessed = true;
            }
            
            eventProcessed = eventProcessed && (subscriptionProcessed || subscriptionProcessedFailed);
            
            // Once one subscription is neither successful nor given up, the remaining
            // subscriptions are not examined and the event stays pending for the next run.
            if (!eventProcessed) {
              
              break;
            }
          }
        }
        
        if (expireEvent) {
          
          this.markEventAsExpired (event.getId());
          
        } else {
        
          // Example: one subscription with a SUCCESS log and one that reached the give-up
          // threshold give eventProcessed true and atLeastOneFailed true, so the event is marked
          // as error; when eventProcessed is false no mark is made.
          if (eventProcessed && atLeastOneFailed) {
            
            this.markEventAsError (event.getId());
            
          } else {
          
            if (eventProcessed) {
              
              this.markEventAsDone (event.getId());
            }
          }
        }

      } catch (Exception e) {
      	// A failure on one event is printed and skipped, so the method reports true even when some
      	// events could not be updated.
      	e.printStackTrace ();
      	// Continue with the next event
      }
    }
    
    return true;
  }
}
