package tasks.taskexceptions;

import controller.exceptions.TaskException;
import tasks.DIFRequest;

/**
 * Stand-in for the older task framework's error of a user whose academic-management data (such as
 * his employee code) is not set up: a task error raised on a request.
 */
public class InvalidAlratroUserException extends TaskException {

	private static final long serialVersionUID = 1L;

	public InvalidAlratroUserException(String message, Throwable cause, DIFRequest request) {
		super(message, cause);
	}
}
