package pt.bratevex.dif.presentation.ajax;

import pt.bratevex.dif.controller.interfaces.IDIFContext;

/**
 * The answer of an AJAX event, written as JSON.
 */
public interface IJSONResponse {

	/**
	 * @param context the context of the request that the event serves
	 * @return the JSON text of the answer
	 */
	public String getJSON(IDIFContext context) throws Exception;
}
