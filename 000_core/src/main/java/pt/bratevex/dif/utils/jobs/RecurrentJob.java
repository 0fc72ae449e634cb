/*
 * Base for jobs that DIFJobsManager schedules or SingleRunJob starts: subclasses supply
 * executeEachTime and may override the interval. run wraps each call in a JobExecution, counts any
 * exception as a failed run, and publishes the log as the last execution once it ends; being
 * synchronized, concurrent calls on one job take turns.
 */
package pt.bratevex.dif.utils.jobs;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * A job that {@link DIFJobsManager} runs every {@link #getDefaultRunIntervalInSeconds()} seconds.
 */
public abstract class RecurrentJob implements Runnable {

	private final String owner;

	private final String name;

	private String description;

	private JobExecution currentExecutionLog;

	/**
	 * Null until the first run ends; it never shows a run in progress.
	 */
	private JobExecution lastExecutionLog;

	public RecurrentJob(String owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	/**
	 * The work of one run.
	 *
	 * @return true when the run succeeded
	 */
	protected abstract boolean executeEachTime() throws Exception;

	protected Long getDefaultRunIntervalInSeconds() throws ConfigurationException {
		return 3600L;
	}

	/**
	 * Runs the job once, logging the run; an error is logged, not thrown.
	 */
	public synchronized void run() {
		this.currentExecutionLog = new JobExecution();
		// Stays false when executeEachTime throws, so the run ends as a failure.
		boolean success = false;
		try {
			success = executeEachTime();
		} catch (Exception e) {
			DIFLogger.getLogger().error("Job \"" + this.name + "\" failed: " + e);
			DIFLogger.getLogger().error(e);
		}
		this.currentExecutionLog.end(success);
		this.lastExecutionLog = this.currentExecutionLog;
		// Appends any feedback the subclass set on the current log during the run.
		DIFLogger.getLogger().debug("Job \"" + this.name + "\" ran" + (success ? "" : " with errors")
				+ (this.lastExecutionLog.getFeedback() == null ? "" : ": " + this.lastExecutionLog.getFeedback()));
	}

	public JobExecution getCurrentExecutionLog() {
		return this.currentExecutionLog;
	}

	public JobExecution getLastExecutionLog() {
		return this.lastExecutionLog;
	}

	public String getOwner() {
		return this.owner;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
