package pt.bratevex.dif.controller.interfaces;

import pt.bratevex.dif.dem.objects.ViewObject;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;

/**
 * The answer to a request: the view of the stage's page, the JSON of an AJAX event, the document of
 * a document event, or a redirect.
 */
public interface IDIFResponse {

	/**
	 * @return the view of the stage's page, or null for an event or a redirect
	 */
	public ViewObject getView();

	public IDIFContext getContext();

	/**
	 * @return the stage object that served the request, for its view
	 */
	public Object getStageInstance();

	public ParameterErrors getParameterErrors();

	/**
	 * @return true when the request was an AJAX event, answered by {@link #getAJAXResult()}
	 */
	public boolean isAJAX();

	/**
	 * @return what the AJAX event's method returned (an IJSONResponse, another object, or null)
	 */
	public Object getAJAXResult();

	/**
	 * @return the document of a document event, or null
	 */
	public IDocumentResponse getDocument();

	/**
	 * @return the URL the client is sent to, or null
	 */
	public String getRedirectURL();
}
