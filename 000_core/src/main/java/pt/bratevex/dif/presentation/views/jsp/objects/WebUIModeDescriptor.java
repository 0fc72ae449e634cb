package pt.bratevex.dif.presentation.views.jsp.objects;

/**
 * How a page is shown: on its own, or as a component inside another page (the request parameter
 * "component_mode=true"), which already holds the script libraries.
 */
public class WebUIModeDescriptor {

	private final boolean componentMode;

	public WebUIModeDescriptor(boolean componentMode) {
		this.componentMode = componentMode;
	}

	public boolean isComponentMode() {
		return this.componentMode;
	}
}
