/*
 * Builds an action column that always offers the actions a, b and c, with a chosen number of them
 * visible, and checks its HTML. The actions are joined by " | ", and those past the visible count
 * sit in a hidden span after a "..." link that hides itself and shows the span.
 */
package pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * An action column shows its first actions and hides the others behind "...".
 */
public class AbstractActionCalcFieldTest {

	private static AbstractActionCalcField column(int visible) {
		return new AbstractActionCalcField() {

			@Override
			protected List<String> getActions(Object record) {
				return List.of("a", "b", "c");
			}

			@Override
			public int getTotalVisibleActions(Object record) {
				return visible;
			}
		};
	}

	@Test
	public void hidesTheActionsBeyondTheVisibleOnes() {
		String more = "<a href=\"#\" onclick=\"this.style.display='none';this.nextSibling.style.display='inline';"
				+ "return false;\">...</a><span style=\"display:none\">";
		// Two visible: a and b are shown, and c is hidden.
		assertEquals("<span class=\"actions\">a | b | " + more + "c</span></span>", column(2).getValue(null, "x"));
		// Five is at least the three actions, so there is no link and no hidden span.
		assertEquals("<span class=\"actions\">a | b | c</span>", column(5).getValue(null, "x"));
		// None visible: the link comes first and all three actions are hidden.
		assertEquals("<span class=\"actions\">" + more + "a | b | c</span></span>", column(0).getValue(null, "x"));
	}
}
