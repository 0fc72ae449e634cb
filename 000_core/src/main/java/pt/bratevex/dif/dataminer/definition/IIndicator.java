package pt.bratevex.dif.dataminer.definition;

/**
 * An indicator of a dashboard's area.
 */
public interface IIndicator {

	public String getId();

	/**
	 * @return the titles of the groups the indicator is filed under, separated by "|"; or null
	 */
	public String getGroupTitle();

	public String getTitle();
}
