/*
 * Writes the Ext JS scripts that tags add to a page. These are the library's base script file, at
 * an address a subclass gives, and, for each AJAX request, a JavaScript function that posts the
 * request's event to its stage. Every string that goes into the generated code passes through
 * quote. The function's contribution carries the function's name as its ID, so a page writes it
 * only once.
 */
package pt.bratevex.dif.presentation.views.jsp.objects.contributions;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.interfaces.IWebUIJavascript;
import pt.bratevex.dif.presentation.views.jsp.objects.WebUIModeDescriptor;
import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions.AJAXRequestActionDefinition;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions.AJAXRequestDefinition;

/**
 * The pages' JavaScript written with the Ext JS library; a subclass says where its version of the
 * library is.
 */
public abstract class AbstractWebUIJavascriptExtImpl implements IWebUIJavascript {

	/**
	 * @return the address of the library's base script
	 */
	protected abstract String getExtBaseScriptURL();

	/**
	 * Makes a single-quoted JavaScript string literal. Backslashes are escaped first, so the
	 * escapes added after them are not doubled. A null text becomes 'null', and "</" becomes "<\/"
	 * so that a "</script>" in the text cannot end the script element.
	 */
	private static String quote(String text) {
		return "'" + String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "")
				.replace("</", "<\\/") + "'";
	}

	/**
	 * @return the scripts of the part of the library, none in component mode (the page is shown inside
	 *         another, which has them)
	 */
	public List<IDocumentContribution> getExtLib(ExtDependencyLibs lib, WebUIModeDescriptor mode) {
		List<IDocumentContribution> scripts = new ArrayList<IDocumentContribution>();
		if (!mode.isComponentMode() && lib == ExtDependencyLibs.ExtBaseScript)
			scripts.add(new JavaScriptDocumentContribution(lib.name(), getExtBaseScriptURL()));
		return scripts;
	}

	public List<IDocumentContribution> getAJAXRequest(IDIF2TagExecutionContext tag, AJAXRequestDefinition ajaxRequest) {
		String url = TagLibUtils.getStageLink(ajaxRequest.getStageID(), "page", "_event=" + ajaxRequest.getAjaxEvent());
		// With a message, a waiting box shows during the call and the callback hides it; with
		// none, neither line is written.
		boolean wait = ajaxRequest.getServerCallMessage() != null;
		StringBuilder script = new StringBuilder();
		script.append("function " + ajaxRequest.getId() + "func(params) {\n");
		if (wait)
			script.append("  Ext.Msg.wait(" + quote(ajaxRequest.getServerCallMessage()) + ");\n");
		script.append("  Ext.Ajax.request({url: " + quote(url) + ", method: 'POST', params: params,\n");
		script.append("    callback: function(options, ok, answer) {\n");
		if (wait)
			script.append("      Ext.Msg.hide();\n");
		// A failed call, or an answer that is not valid JSON, leaves response null, so the success
		// actions run only when a decoded answer has success true.
		script.append("      var response = ok ? Ext.decode(answer.responseText, true) : null;\n");
		script.append("      if (response && response.success) {\n");
		for (AJAXRequestActionDefinition action : ajaxRequest.getSuccessActions())
			script.append(action.getContent()).append("\n");
		script.append("      }\n    }\n  });\n}");

		JavaScriptDocumentContribution function = new JavaScriptDocumentContribution(ajaxRequest.getId() + "func");
		function.addJavaScriptSnippet(script.toString());
		List<IDocumentContribution> contributions = new ArrayList<IDocumentContribution>();
		contributions.add(function);
		return contributions;
	}
}
