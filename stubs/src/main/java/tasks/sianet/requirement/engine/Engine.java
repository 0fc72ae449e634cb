package tasks.sianet.requirement.engine;

/**
 * Stand-in for the older framework's engine of an enrolment's requirements, of which the
 * requirements name the window kinds their pages open in.
 */
public class Engine {

	/**
	 * How a requirement's page is opened.
	 */
	public enum WindowType {
		REDIRECT
	}
}
