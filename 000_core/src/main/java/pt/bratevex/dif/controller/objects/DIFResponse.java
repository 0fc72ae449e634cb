/*
 * Gathers the parts of one request's answer through setters, each field staying null until set;
 * the channel reads whichever part was filled to choose between a page, an AJAX answer, a document
 * and a redirect.
 */
package pt.bratevex.dif.controller.objects;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.dem.objects.ViewObject;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;

/**
 * The answer to a request. The HTTP channel keeps it in the request attribute
 * "DIFResponseAttribute" for the view.
 */
public class DIFResponse implements IDIFResponse {

	private ViewObject view;

	private IDIFContext context;

	private Object stageInstance;

	private ParameterErrors parameterErrors;

	/**
	 * Set only by setAJAXResult; there is no setter to turn it back off.
	 */
	private boolean ajax = false;

	private Object ajaxResult;

	private IDocumentResponse document;

	private String redirectURL;

	public ViewObject getView() {
		return this.view;
	}

	public void setView(ViewObject view) {
		this.view = view;
	}

	public IDIFContext getContext() {
		return this.context;
	}

	public void setContext(IDIFContext context) {
		this.context = context;
	}

	public Object getStageInstance() {
		return this.stageInstance;
	}

	public void setStageInstance(Object stageInstance) {
		this.stageInstance = stageInstance;
	}

	public ParameterErrors getParameterErrors() {
		return this.parameterErrors;
	}

	public void setParameterErrors(ParameterErrors parameterErrors) {
		this.parameterErrors = parameterErrors;
	}

	public boolean isAJAX() {
		return this.ajax;
	}

	public Object getAJAXResult() {
		return this.ajaxResult;
	}

	public void setAJAXResult(Object ajaxResult) {
		// Marks the response as AJAX even when the result is null, so an event whose method
		// returned nothing is still answered as an event and not as a page.
		this.ajax = true;
		this.ajaxResult = ajaxResult;
	}

	public IDocumentResponse getDocument() {
		return this.document;
	}

	public void setDocument(IDocumentResponse document) {
		this.document = document;
	}

	public String getRedirectURL() {
		return this.redirectURL;
	}

	/**
	 * Stores the URL as given; a null keeps isAJAX and the other parts deciding the answer.
	 */
	public void setRedirectURL(String redirectURL) {
		this.redirectURL = redirectURL;
	}
}
