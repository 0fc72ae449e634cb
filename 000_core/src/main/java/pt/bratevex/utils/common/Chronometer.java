package pt.bratevex.utils.common;

/**
 * Measures the time between start (when made, or restarted) and end.
 */
public class Chronometer {

	private long startTime;

	private long endTime;

	public Chronometer() {
		start();
	}

	public void start() {
		this.startTime = System.currentTimeMillis();
		this.endTime = 0;
	}

	public void end() {
		this.endTime = System.currentTimeMillis();
	}

	/**
	 * @return the time passed as "h:mm:ss.SSS", up to now when not ended
	 */
	public String getTimePassedAsFormattedString() {
		long passed = (this.endTime == 0 ? System.currentTimeMillis() : this.endTime) - this.startTime;
		return String.format("%d:%02d:%02d.%03d", passed / 3600000, passed / 60000 % 60, passed / 1000 % 60, passed % 1000);
	}
}
