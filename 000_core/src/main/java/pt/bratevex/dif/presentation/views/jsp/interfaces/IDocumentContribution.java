package pt.bratevex.dif.presentation.views.jsp.interfaces;

import pt.bratevex.dif.presentation.views.jsp.objects.contributions.ScriptletScope;

/**
 * A piece that a tag adds to its page (a script or a script library), written once per page.
 */
public interface IDocumentContribution {

	/**
	 * @return the ID that the page writes it under only once, or null when it has none
	 */
	public String getId();

	/**
	 * @return where it runs in the page
	 */
	public ScriptletScope getScope();

	/**
	 * @return the HTML that writes it in the page
	 */
	public String getHTML();
}
