package tasks;

/**
 * Stand-in for the older task framework's redirection: after a task, the host sends the user to
 * the numbered stage of the task's service.
 */
public class DIFRedirection {

	private Short stage = null;

	public void setStage(short stage) {
		this.stage = Short.valueOf(stage);
	}

	@Override
	public String toString() {
		return "stage " + (this.stage == null ? "(unset)" : this.stage.toString());
	}
}
