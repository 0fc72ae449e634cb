package pt.bratevex.dif.presentation.views.jsp.taglibs;

/**
 * Helpers that write the links of the pages.
 */
public class TagLibUtils {

	/**
	 * @return the text for HTML, in an element or a quoted attribute: "&", "\"", "<" and ">" escaped;
	 *         "" for null
	 */
	public static String escape(Object text) {
		return text == null ? "" : text.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	/**
	 * @return the address of the stage's page ("page?stage=X"), relative to the web application
	 */
	public static String getStageLink(String stage) {
		return getStageLink(stage, "page", null);
	}

	/**
	 * @param stage      the stage
	 * @param servlet    the entry that serves it ("page", "doc", "listener")
	 * @param parameters more parameters ("a=1&b=2"), or null
	 * @return the address of the stage at the entry ("doc?stage=X&a=1&b=2"), relative to the web
	 *         application
	 */
	public static String getStageLink(String stage, String servlet, String parameters) {
		return servlet + "?stage=" + stage + (parameters == null || parameters.isEmpty() ? "" : "&" + parameters);
	}

	/**
	 * @param href       the address
	 * @param id         the link's ID, or null
	 * @param content    the HTML shown in the link
	 * @param title      the link's title, or null
	 * @param attributes more attributes, written as given ("class=\"x\""), or null
	 * @param target     the window it opens in, or null
	 * @return the HTML of the link
	 */
	public static String getLink(String href, String id, String content, String title, String attributes, String target) {
		StringBuilder link = new StringBuilder("<a href=\"").append(escape(href)).append('"');
		if (id != null)
			link.append(" id=\"").append(escape(id)).append('"');
		if (title != null)
			link.append(" title=\"").append(escape(title)).append('"');
		if (attributes != null)
			link.append(' ').append(attributes);
		if (target != null)
			link.append(" target=\"").append(escape(target)).append('"');
		return link.append('>').append(content).append("</a>").toString();
	}
}
