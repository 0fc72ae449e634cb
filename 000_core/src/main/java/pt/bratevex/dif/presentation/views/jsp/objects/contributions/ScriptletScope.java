package pt.bratevex.dif.presentation.views.jsp.objects.contributions;

/**
 * Where a script runs in its page: in the head, as the page is read, or once the page has loaded.
 */
public enum ScriptletScope {
	HEAD, ON_LOAD
}
