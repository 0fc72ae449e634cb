package pt.bratevex.alratro.presentation.utils;

/**
 * Stands in for the academic-management system's option of a page's side menu: its title and the
 * anchor of the page's section it leads to.
 */
public class SideMenuOption {

	private final String title;

	private final String anchor;

	public SideMenuOption(String title, String anchor) {
		this.title = title;
		this.anchor = anchor;
	}

	public String getTitle() {
		return this.title;
	}

	public String getAnchor() {
		return this.anchor;
	}
}
