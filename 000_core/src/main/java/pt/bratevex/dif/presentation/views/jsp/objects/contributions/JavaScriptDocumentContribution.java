package pt.bratevex.dif.presentation.views.jsp.objects.contributions;

import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;

/**
 * A script of a page: a script file at an address, or script code, run in the head (the default) or
 * once the page has loaded.
 */
public class JavaScriptDocumentContribution implements IDocumentContribution {

	private final String id;

	private final String url;

	private ScriptletScope scope = ScriptletScope.HEAD;

	private final StringBuilder code = new StringBuilder();

	/**
	 * Script code without an ID, written each time it is added.
	 */
	public JavaScriptDocumentContribution(ScriptletScope scope, String code) {
		this((String) null, null);
		this.scope = scope;
		this.code.append(code);
	}

	/**
	 * Script code, given by {@link #addJavaScriptSnippet(String)}.
	 */
	public JavaScriptDocumentContribution(String id) {
		this(id, null);
	}

	/**
	 * The script file at the address.
	 */
	public JavaScriptDocumentContribution(String id, String url) {
		this.id = id;
		this.url = url;
	}

	public void setScope(ScriptletScope scope) {
		this.scope = scope;
	}

	public void addJavaScriptSnippet(String snippet) {
		this.code.append(snippet);
	}

	public String getId() {
		return this.id;
	}

	public ScriptletScope getScope() {
		return this.scope;
	}

	public String getHTML() {
		if (this.url != null)
			return "<script type=\"text/javascript\" src=\"" + this.url.replace("&", "&amp;").replace("\"", "&quot;")
					+ "\"></script>\n";
		if (this.scope == ScriptletScope.ON_LOAD)
			return "<script type=\"text/javascript\">\nwindow.addEventListener('load', function() {\n" + this.code
					+ "\n});\n</script>\n";
		return "<script type=\"text/javascript\">\n" + this.code + "\n</script>\n";
	}
}
