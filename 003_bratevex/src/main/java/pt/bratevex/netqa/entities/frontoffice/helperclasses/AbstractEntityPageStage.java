package pt.bratevex.netqa.entities.frontoffice.helperclasses;

import java.util.List;

import pt.bratevex.alratro.presentation.utils.SideMenuOption;

/**
 * The base of netQ@'s pages of one entity, with a side menu of the page's sections.
 */
public abstract class AbstractEntityPageStage extends AbstractFrontOfficeStage {

	/**
	 * @return the options of the page's side menu, for the view
	 */
	public abstract List<SideMenuOption> getRightNavBarLinks();
}
