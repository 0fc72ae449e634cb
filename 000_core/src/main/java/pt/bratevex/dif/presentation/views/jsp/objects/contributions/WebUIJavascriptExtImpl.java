package pt.bratevex.dif.presentation.views.jsp.objects.contributions;

/**
 * The pages' JavaScript with the Ext JS library served by the web application under "ext/".
 */
public class WebUIJavascriptExtImpl extends AbstractWebUIJavascriptExtImpl {

	@Override
	protected String getExtBaseScriptURL() {
		return "ext/ext-all.js";
	}
}
