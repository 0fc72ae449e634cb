/*
 * Keeps a static list of jobs and one scheduler that runs each with a fixed delay between runs.
 * Jobs added before startJobs wait in the list; later ones are scheduled at once. stopJobs
 * interrupts running jobs but keeps the list, so a later startJobs schedules them all again.
 */
package pt.bratevex.dif.utils.jobs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Runs the program's recurrent jobs on a scheduler. Jobs added before {@link #startJobs()} wait for
 * it; each runs first after its interval.
 */
public class DIFJobsManager {

	private static final List<RecurrentJob> jobs = new ArrayList<RecurrentJob>();

	private static ScheduledExecutorService scheduler = null;

	public static synchronized void addJob(RecurrentJob job) throws ConfigurationException {
		jobs.add(job);
		if (scheduler != null)
			schedule(job);
	}

	private static void schedule(RecurrentJob job) throws ConfigurationException {
		long interval = job.getDefaultRunIntervalInSeconds();
		// 3600 means an hour before the first run; a zero or negative interval throws
		// IllegalArgumentException.
		scheduler.scheduleWithFixedDelay(job, interval, interval, TimeUnit.SECONDS);
		DIFLogger.getLogger().info("Jobs: \"" + job.getName() + "\" runs every " + interval + " s");
	}

	public static synchronized void startJobs() throws ConfigurationException {
		if (scheduler != null)
			return;
		// One daemon thread: scheduled jobs never overlap, and it does not keep the JVM alive.
		scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
			Thread thread = new Thread(runnable, "DIFJobsManager");
			thread.setDaemon(true);
			return thread;
		});
		for (RecurrentJob job : jobs)
			schedule(job);
	}

	public static synchronized void stopJobs() {
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
	}

	public static synchronized List<RecurrentJob> getJobs() {
		return new ArrayList<RecurrentJob>(jobs);
	}
}
