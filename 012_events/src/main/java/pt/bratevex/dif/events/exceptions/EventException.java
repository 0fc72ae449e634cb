package pt.bratevex.dif.events.exceptions;

import pt.bratevex.dif.exception.DIFException;

/**
 * 
 * General Exception that is thrown when an error occurs parsing an Event
 */
public class EventException extends DIFException {

  private static final long serialVersionUID = -252299248221026808L;

  /**
   * @param exception
   */
  public EventException(Exception exception) {

    // Passes the cause to DIFException unchanged, so the original stack trace is kept with the
    // event error.
    super(exception);
  }

  /**
   * @param reason
   */
  public EventException(String reason) {

    super(reason);
  }

  /**
   * @param reason
   * @param exception
   */
  public EventException(String reason, Exception exception) {

    super(reason, exception);
  }

}
