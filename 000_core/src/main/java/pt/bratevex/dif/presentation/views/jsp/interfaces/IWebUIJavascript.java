package pt.bratevex.dif.presentation.views.jsp.interfaces;

import java.util.List;

import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions.AJAXRequestDefinition;

/**
 * The JavaScript of the pages' user interface, as a script library writes it.
 */
public interface IWebUIJavascript {

	/**
	 * @param tag         the tag that writes the request
	 * @param ajaxRequest the request
	 * @return the contributions that define the request's function, "&lt;request ID&gt;func(params)":
	 *         it calls the AJAX event of the request's stage with the parameters and runs the
	 *         request's success actions, with the answer as "response", when the answer succeeds
	 */
	public List<IDocumentContribution> getAJAXRequest(IDIF2TagExecutionContext tag, AJAXRequestDefinition ajaxRequest);
}
