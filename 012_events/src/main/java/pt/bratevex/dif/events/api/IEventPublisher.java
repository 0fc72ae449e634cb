package pt.bratevex.dif.events.api;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.model.BusinessCategory;
import pt.bratevex.dif.utils.IObjectFormatter;

/**
 * The base contract that all Event Publishers will implement. 
 */
public interface IEventPublisher extends IObjectFormatter {

  /**
   * Creates the Event object to be sent to the Event manager, for the given category and business ID
   * and an optional map containing metadata specific to each publisher
   * 
   * @param categoryId
   * @param businessId
   * @param metaData
   * @return 
   * @throws EventException 
   */
  public Event createEvent(String categoryId, String businessId, Map<String, String>metaData) throws EventException; 

  
  /**
   * This method will be called when the manager is being initialized.<br/>
   * For each defined Event category that the Event Publisher produces it will be invoked 
   * {@link IEventManager#declareCategory(IEventPublisher, BusinessCategory)}. 
   * You must declare which categories you want your publisher able to publish
   */
  public void declareCategories();

  /**
   * The business categories published by an Event Publisher. 
   * @return
   */
  public List<BusinessCategory> getCategories();  

  /**
   * The name of the application as it will be identified by Subscribers
   * @return
   */
  public String getApplication();

  /**
   * Description of what the Publisher can send
   * @return
   */
  public String getDescription();

  /**
   * The unique identifier of the publisher
   * @return
   */
  public String getID();

  /** 
   * Publishes directly a new Event to all the subscribers of the <b>category</b>. 
   * 
   * @param categoryId
   * @param businessId
   * @param description
   * @param immediate If the processing will be done at this stage or it will be pending
   * when the job for processing events executes. 
   * @return the status of processing. False if the creation of the Event failed
   * @throws EventException
   */
  public boolean publishEvent(String categoryId, String businessId, String description, boolean immediate) throws EventException;

  
  /** 
   * Publishes directly a new Event to all the subscribers of the <b>category</b>. 
   * 
   * @param categoryId
   * @param businessId
   * @param description
   * @param immediate If the processing will be done at this stage or it will be pending
   * when the job for processing events executes. 
   * @param metaData a map (key = value) containing additional information. 
   * @param attemptsToGiveUp the number of times that the event can be processed for the same 
   * subscriber before giving up
   * @return the status of processing. False if the creation of the Event failed in the EventManager 
   * @throws EventException
   */
  public boolean publishEvent(String categoryId, String businessId, String description, boolean immediate, Map<String, String>metaData, Long attemptsToGiveUp) throws EventException;


}
