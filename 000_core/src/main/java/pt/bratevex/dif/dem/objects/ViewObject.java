package pt.bratevex.dif.dem.objects;

/**
 * The view of a stage's page: the JSP that shows it.
 */
public class ViewObject {

	private final String target;

	public ViewObject(String target) {
		this.target = target;
	}

	/**
	 * @return the JSP's path, relative to the web application's root
	 */
	public String getTarget() {
		return this.target;
	}

	@Override
	public String toString() {
		return "View " + this.target;
	}
}
