package pt.bratevex.utils.ldap;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * The LDAP server that the LDAP utilities work on: where it listens, the account they bind with,
 * where users and groups are kept, and the attributes that hold what no standard attribute does.
 * Parameters of a user named in the attributes mapping are kept in their own LDAP attributes; the
 * others are kept as "name=value" values of the bulk parameters attribute.
 */
@ConfigID("ldap")
@ConfigSectionID("Configurations")
public class LDAPConfigurations {

	private String	host;

	private Integer	port;

	private boolean	ssl;

	private String	userDN;

	private String	password;

	private String	usersDN;

	private String	groupsDN;

	private boolean	readOnly;

	private String	parentGroupAttributeName;

	private String	bulkParametersAttributeName;

	private String	attributesMapping;

	private String	exclusionCharaters;

	private boolean	saveParameterValuesOnlyIfEmpty;

	@ConfigDefault("localhost")
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	@ConfigDefault("389")
	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	/**
	 * @return true when the server is reached through LDAP over SSL (ldaps)
	 */
	@ConfigDefault("false")
	public boolean isSSL() {
		return ssl;
	}

	public void setSSL(boolean ssl) {
		this.ssl = ssl;
	}

	/**
	 * @return the DN of the account that the utilities bind with
	 */
	public String getUserDN() {
		return userDN;
	}

	public void setUserDN(String userDN) {
		this.userDN = userDN;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the DN under which the users are kept
	 */
	public String getUsersDN() {
		return usersDN;
	}

	public void setUsersDN(String usersDN) {
		this.usersDN = usersDN;
	}

	/**
	 * @return the DN under which the groups are kept
	 */
	public String getGroupsDN() {
		return groupsDN;
	}

	public void setGroupsDN(String groupsDN) {
		this.groupsDN = groupsDN;
	}

	/**
	 * @return true when no change may be written to the directory
	 */
	@ConfigDefault("false")
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * @return the attribute of a user or group entry that holds the DN of its parent group
	 */
	@ConfigDefault("parentGroupDN")
	public String getParentGroupAttributeName() {
		return parentGroupAttributeName;
	}

	public void setParentGroupAttributeName(String parentGroupAttributeName) {
		this.parentGroupAttributeName = parentGroupAttributeName;
	}

	@ConfigDefault("bulkParameters")
	public String getBulkParametersAttributeName() {
		return bulkParametersAttributeName;
	}

	public void setBulkParametersAttributeName(String bulkParametersAttributeName) {
		this.bulkParametersAttributeName = bulkParametersAttributeName;
	}

	/**
	 * @return the LDAP attribute of each managed parameter, by the parameter's business name
	 * @throws ConfigurationException when the setting is not a comma separated list of
	 *             "businessName=ldapAttribute" pairs
	 */
	@ConfigDefault("")
	public Map<String, String> getAttributesMapping() throws ConfigurationException {
		Map<String, String> mapping = new LinkedHashMap<String, String>();
		if (StringUtils.isNotBlank(attributesMapping)) {
			for (String pair : attributesMapping.split(",")) {
				String[] names = pair.split("=");
				if (names.length != 2 || StringUtils.isBlank(names[0]) || StringUtils.isBlank(names[1]))
					throw new ConfigurationException("Illegal LDAP attribute mapping \"" + pair + "\": use businessName=ldapAttribute");
				mapping.put(names[0].trim(), names[1].trim());
			}
		}
		return mapping;
	}

	/**
	 * Takes the mapping as written in the configuration: "businessName=ldapAttribute" pairs, comma
	 * separated.
	 */
	public void setAttributesMapping(String attributesMapping) {
		this.attributesMapping = attributesMapping;
	}

	/**
	 * @return the characters that are not to be used in the values kept in the directory
	 */
	@ConfigDefault("")
	public String getExclusionCharaters() {
		return exclusionCharaters;
	}

	public void setExclusionCharaters(String exclusionCharaters) {
		this.exclusionCharaters = exclusionCharaters;
	}

	@ConfigDefault("false")
	public boolean getSaveParameterValuesOnlyIfEmpty() {
		return saveParameterValuesOnlyIfEmpty;
	}

	public void setSaveParameterValuesOnlyIfEmpty(boolean saveParameterValuesOnlyIfEmpty) {
		this.saveParameterValuesOnlyIfEmpty = saveParameterValuesOnlyIfEmpty;
	}
}
