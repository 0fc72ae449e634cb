package tasks;

import controller.exceptions.TaskException;

/**
 * Stand-in for the older task framework's task: the host gives it the context of a run, then calls
 * {@link #init()} (reads the request and the session), {@link #validator()} (raises a
 * {@link TaskException} when a value is missing) and {@link #run()} (does the work and writes the
 * answer). A false from init or run ends the run there.
 */
public abstract class DIFBusinessLogic {

	private DIFContext context;

	public DIFContext getContext() {
		return this.context;
	}

	public void setContext(DIFContext context) {
		this.context = context;
	}

	public abstract boolean init();

	public abstract void validator() throws TaskException;

	public abstract boolean run();
}
