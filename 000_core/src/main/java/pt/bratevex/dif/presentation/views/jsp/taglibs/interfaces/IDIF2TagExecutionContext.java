package pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces;

import pt.bratevex.dif.presentation.views.jsp.objects.WebUIJavascriptAPI;

/**
 * What a tag knows while it writes its page, for the pieces it writes with it.
 */
public interface IDIF2TagExecutionContext {

	public WebUIJavascriptAPI getWebUIJavascriptAPI();

	/**
	 * @return the stage whose page is written, or null
	 */
	public String getStageID();
}
