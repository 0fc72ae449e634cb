package controller.exceptions;

/**
 * Stand-in for the older task framework's error of a task: a task's validator raises it when a value
 * it needs is missing, and its run when the work fails. The host stops the task and answers the
 * message.
 */
public class TaskException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TaskException(String message) {
		super(message);
	}

	public TaskException(String message, Throwable cause) {
		super(message, cause);
	}

	public TaskException(Throwable cause) {
		super(cause);
	}
}
