package pt.bratevex.utils.ldap;

/**
 * A group entry of the LDAP directory, known by its common name.
 */
public class LDAPGroup {

	private String commonName;

	private String name;

	private String parentGroupDN;

	private String description;

	private String distinguishedName;

	public String getCommonName() {
		return this.commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the DN of the parent group, or the non-available value when it has none
	 */
	public String getParentGroupDN() {
		return this.parentGroupDN;
	}

	public void setParentGroupDN(String parentGroupDN) {
		this.parentGroupDN = parentGroupDN;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistinguishedName() {
		return this.distinguishedName;
	}

	public void setDistinguishedName(String distinguishedName) {
		this.distinguishedName = distinguishedName;
	}
}
