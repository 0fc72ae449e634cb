package pt.bratevex.dif.utils.jobs;

/**
 * A job that runs once, on its own thread, when started.
 */
public abstract class SingleRunJob extends RecurrentJob {

	private final boolean waitForCompletion;

	/**
	 * @param name              the job's name, or null for an anonymous one
	 * @param waitForCompletion when true, {@link #start()} returns after the run
	 */
	public SingleRunJob(String name, boolean waitForCompletion) {
		super("System (DIF)", name);
		this.waitForCompletion = waitForCompletion;
	}

	public void start() {
		Thread thread = new Thread(this, "SingleRunJob " + getName());
		thread.setDaemon(true);
		thread.start();
		if (this.waitForCompletion) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
