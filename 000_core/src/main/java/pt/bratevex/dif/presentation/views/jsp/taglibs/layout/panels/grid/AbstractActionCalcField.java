package pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid;

import java.util.List;

/**
 * A grid column of action links for each record: the first ones shown, the others behind a "..."
 * link that shows them.
 */
public abstract class AbstractActionCalcField extends AbstractCalcField {

	/**
	 * @return the HTML of the record's action links
	 */
	protected abstract List<String> getActions(Object record);

	/**
	 * @return how many of the record's actions are shown before the "..." link
	 */
	public abstract int getTotalVisibleActions(Object record);

	/**
	 * The column doesn't sort.
	 */
	@Override
	public String getOrderByField() {
		return null;
	}

	@Override
	public String getValue(Object record, String calcFieldID) {
		List<String> actions = getActions(record);
		int visible = Math.max(0, Math.min(getTotalVisibleActions(record), actions.size()));
		StringBuilder html = new StringBuilder("<span class=\"actions\">");
		html.append(String.join(" | ", actions.subList(0, visible)));
		if (visible < actions.size()) {
			html.append(visible > 0 ? " | " : "");
			html.append("<a href=\"#\" onclick=\"this.style.display='none';this.nextSibling.style.display='inline';return false;\">...</a>");
			html.append("<span style=\"display:none\">").append(String.join(" | ", actions.subList(visible, actions.size())));
			html.append("</span>");
		}
		return html.append("</span>").toString();
	}
}
