package pt.bratevex.dif.controller.security.objects;

/**
 * A group of users. A group with no parent has the parent "N/A".
 */
public interface IDIFGroup {

	public String getID();

	public void setID(String id);

	public String getName();

	public void setName(String name);

	public String getDescription();

	public void setDescription(String description);

	public String getParentGroupID();

	public void setParentGroupID(String parentGroupID);

	/**
	 * @return true for a group the program itself declares
	 */
	public boolean isDefault();

	public void setDefault(boolean isDefault);
}
