package pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;

/**
 * An AJAX request of a page to an AJAX event of the page's stage, with the message shown while it
 * runs and the actions run when it succeeds.
 */
public class AJAXRequestDefinition {

	private final String stageID;

	private String id;

	private String ajaxEvent;

	private String serverCallMessage;

	private final List<AJAXRequestActionDefinition> successActions = new ArrayList<AJAXRequestActionDefinition>();

	/**
	 * @param tag the tag of the page whose stage answers the request
	 */
	public AJAXRequestDefinition(IDIF2TagExecutionContext tag) {
		this.stageID = tag.getStageID();
	}

	public String getStageID() {
		return this.stageID;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAjaxEvent() {
		return this.ajaxEvent;
	}

	public void setAjaxEvent(String ajaxEvent) {
		this.ajaxEvent = ajaxEvent;
	}

	/**
	 * @return the message shown while the request runs, or null
	 */
	public String getServerCallMessage() {
		return this.serverCallMessage;
	}

	public void setServerCallMessage(String serverCallMessage) {
		this.serverCallMessage = serverCallMessage;
	}

	public List<AJAXRequestActionDefinition> getSuccessActions() {
		return this.successActions;
	}

	/**
	 * Makes the action the only one run on success.
	 */
	public void setSuccessAction(AJAXRequestActionDefinition action) {
		this.successActions.clear();
		this.successActions.add(action);
	}

	/**
	 * Adds an action run on success, after the others.
	 */
	public void addSuccessAction(AJAXRequestActionDefinition action) {
		this.successActions.add(action);
	}
}
