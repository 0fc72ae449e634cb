package pt.bratevex.dif.events.exceptions;

/**
 * 
 * Exception that is thrown when a Subscription already exists in the backend implementation 
 */
public class EventSubscriptionExistsException extends EventException {

  private static final long serialVersionUID = -905165927729518083L;

  public EventSubscriptionExistsException() {

    // Thrown by subscribeEvent when a subscription already exists; the existing subscription is
    // never replaced.
    super("There is already a subscription for this Publisher/Category/Publisher!");
  }

}
