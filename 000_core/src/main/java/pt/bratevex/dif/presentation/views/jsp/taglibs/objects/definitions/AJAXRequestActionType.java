package pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions;

/**
 * What an action of an AJAX request does.
 */
public enum AJAXRequestActionType {
	/** runs its script code */
	JAVA_SCRIPT_CONTENT
}
