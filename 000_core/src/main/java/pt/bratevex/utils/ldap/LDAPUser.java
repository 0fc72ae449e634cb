package pt.bratevex.utils.ldap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A user entry of the LDAP directory. The parameters are the user's other attributes, by business
 * name; those removed are deleted from the entry when the user is written.
 */
public class LDAPUser {

	private String loginName;

	private String name;

	private String userName;

	private String parentGroupDN;

	private String displayName;

	private String givenName;

	private String password;

	private String email;

	private String description;

	private String distinguishedName;

	private final Map<String, String> parameters = new HashMap<String, String>();

	private final Set<String> parametersToRemove = new HashSet<String>();

	public String getLoginName() {
		return this.loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the DN of the user's profile group, or the non-available value when it has none
	 */
	public String getParentGroupDN() {
		return this.parentGroupDN;
	}

	public void setParentGroupDN(String parentGroupDN) {
		this.parentGroupDN = parentGroupDN;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getGivenName() {
		return this.givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public Map<String, String> getParameters() {
		return this.parameters;
	}

	public void setParameter(String name, String value) {
		this.parameters.put(name, value);
		this.parametersToRemove.remove(name);
	}

	public void removeParameter(String name) {
		this.parameters.remove(name);
		this.parametersToRemove.add(name);
	}

	/**
	 * @return the names of the parameters to delete from the entry
	 */
	public Set<String> getParametersToRemove() {
		return this.parametersToRemove;
	}
}
