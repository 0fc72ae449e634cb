/*
 * Holds what one request carries through its stage: the request, its session and language, plus
 * the messages, named results and redirect target that the stage adds as it runs and the view
 * later reads.
 */
package pt.bratevex.dif.controller.objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.interfaces.IDIFRequest;
import pt.bratevex.dif.controller.interfaces.IDIFSession;

/**
 * The context of one request.
 */
public class DIFContext implements IDIFContext {

	private final IDIFRequest request;

	private final IDIFSession session;

	private final String language;

	/**
	 * Returned live by getResultMessages, so callers see later additions.
	 */
	private final List<ResultMessage> resultMessages = new ArrayList<ResultMessage>();

	/**
	 * Keeps results in the order first added; adding an existing name replaces its value but keeps
	 * its position.
	 */
	private final Map<String, Object> stageResults = new LinkedHashMap<String, Object>();

	private String redirectTo;

	public DIFContext(IDIFRequest request, IDIFSession session, String language) {
		this.request = request;
		this.session = session;
		this.language = language;
	}

	public IDIFRequest getRequest() {
		return this.request;
	}

	public IDIFSession getSession() {
		return this.session;
	}

	public String getLanguage() {
		return this.language;
	}

	public void addResultMessage(String type, String title, String description) {
		// Short form with popup and persistent both false.
		addResultMessage(type, title, description, false, false);
	}

	public void addResultMessage(String type, String title, String description, boolean popup, boolean persistent) {
		this.resultMessages.add(new ResultMessage(type, title, description, popup, persistent));
	}

	public List<ResultMessage> getResultMessages() {
		return this.resultMessages;
	}

	public void addStageResult(String name, Object value) {
		this.stageResults.put(name, value);
	}

	public Map<String, Object> getStageResults() {
		return this.stageResults;
	}

	/**
	 * Stores a stage ID rather than a URL; the last call wins, and it stays null when never
	 * called.
	 */
	public void redirectTo(String stageID) {
		this.redirectTo = stageID;
	}

	public String getRedirectTo() {
		return this.redirectTo;
	}
}
