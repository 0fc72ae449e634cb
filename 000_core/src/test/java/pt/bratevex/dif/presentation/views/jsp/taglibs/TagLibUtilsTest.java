package pt.bratevex.dif.presentation.views.jsp.taglibs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class TagLibUtilsTest {

	@Test
	public void escapeGivesTheTextForHTML() {
		assertEquals("&lt;a href=&quot;x?a=1&amp;b=2&quot;&gt;'", TagLibUtils.escape("<a href=\"x?a=1&b=2\">'"));
		assertEquals("", TagLibUtils.escape(null));
		assertEquals("1.5", TagLibUtils.escape(1.5));
	}
}
