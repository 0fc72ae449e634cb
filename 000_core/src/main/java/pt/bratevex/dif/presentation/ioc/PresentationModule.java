/*
 * Binds the pages' JavaScript interface to the Ext JS implementation, so the registry hands the
 * tags that implementation.
 */
package pt.bratevex.dif.presentation.ioc;

import pt.bratevex.dif.presentation.views.jsp.interfaces.IWebUIJavascript;
import pt.bratevex.dif.presentation.views.jsp.objects.contributions.WebUIJavascriptExtImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The core's presentation bindings: the pages' JavaScript with Ext JS.
 */
public class PresentationModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		// Bound as a singleton, so one instance is shared.
		binder.bind(IWebUIJavascript.class, WebUIJavascriptExtImpl.class).asSingleton();
	}
}
