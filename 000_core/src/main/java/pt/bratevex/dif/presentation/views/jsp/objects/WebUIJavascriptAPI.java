package pt.bratevex.dif.presentation.views.jsp.objects;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.views.jsp.interfaces.IWebUIJavascript;

/**
 * Gives the tags the JavaScript of the user interface that the registry binds.
 */
public class WebUIJavascriptAPI {

	public IWebUIJavascript getAPIImpl() {
		return DIFIoCRegistry.getRegistry().getImplementation(IWebUIJavascript.class);
	}
}
