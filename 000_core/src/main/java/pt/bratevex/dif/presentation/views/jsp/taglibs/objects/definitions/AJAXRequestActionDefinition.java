package pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions;

/**
 * An action run when an AJAX request is answered: script code that sees the answer as "response".
 */
public class AJAXRequestActionDefinition {

	private final String content;

	/**
	 * @param ajaxRequest the request the action is for
	 * @param name        the answer it is run on ("Success")
	 * @param type        what it does: JAVA_SCRIPT_CONTENT, the only type
	 * @param content     its script code
	 * @param stageID     the stage an action of another type would open: JAVA_SCRIPT_CONTENT takes none
	 * @param parameters  that stage's parameters: none either
	 */
	public AJAXRequestActionDefinition(AJAXRequestDefinition ajaxRequest, String name, AJAXRequestActionType type,
			String content, String stageID, String parameters) {
		this.content = content;
	}

	public String getContent() {
		return this.content;
	}
}
