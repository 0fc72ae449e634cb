package pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * A calculated column of a grid: its HTML for each record, the field it sorts by and what it adds to
 * the grid's page.
 */
public abstract class AbstractCalcField {

	/**
	 * @return the field that the column sorts by, or null when it doesn't sort
	 */
	public abstract String getOrderByField();

	/**
	 * @param record      the grid's record
	 * @param calcFieldID the column's ID in the grid
	 * @return the HTML of the column for the record
	 */
	public abstract String getValue(Object record, String calcFieldID) throws ConfigurationException;

	/**
	 * @param tag         the grid's tag
	 * @param calcFieldID the column's ID in the grid
	 * @return what the column adds to the grid's page (a list the caller may add to): none here
	 */
	public List<IDocumentContribution> getContributions(IDIF2TagExecutionContext tag, String calcFieldID)
			throws ConfigurationException {
		return new ArrayList<IDocumentContribution>();
	}
}
