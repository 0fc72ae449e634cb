package pt.bratevex.dif.controller.interfaces;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.objects.ResultMessage;

/**
 * What a stage sees of the request it serves: the request, the session, the language, and the
 * results and messages it gives to its view.
 */
public interface IDIFContext {

	public IDIFRequest getRequest();

	public IDIFSession getSession();

	public String getLanguage();

	/**
	 * Adds a message for the view, of a type ("ok", "warn", "error"...).
	 */
	public void addResultMessage(String type, String title, String description);

	/**
	 * Adds a message for the view, of a type ("ok", "warn", "error"...), kept with its two flags for
	 * the view.
	 */
	public void addResultMessage(String type, String title, String description, boolean popup, boolean persistent);

	public List<ResultMessage> getResultMessages();

	public void addStageResult(String name, Object value);

	public Map<String, Object> getStageResults();

	/**
	 * Asks that the stage be served instead of the current one, in the same request.
	 */
	public void redirectTo(String stageID);

	/**
	 * @return the stage asked for by {@link #redirectTo(String)}, or null
	 */
	public String getRedirectTo();
}
