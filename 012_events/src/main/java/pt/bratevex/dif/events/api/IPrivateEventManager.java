package pt.bratevex.dif.events.api;

/**
 * Contract and actions that a package only classes should have access to
 */
public interface IPrivateEventManager extends IEventManager {

  /**
   * Method called to start the Event Manager
   */
  public void initialize();
}
