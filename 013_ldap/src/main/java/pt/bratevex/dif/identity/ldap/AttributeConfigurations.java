package pt.bratevex.dif.identity.ldap;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.ldap.LDAPConfigurations;

/**
 * Simple container class with the configuration for the attributes for the
 * Id-Manager LDAP Backend. Creates the attribute mapping with from the business 
 * parameter to the LDAP attributes
 *
 */
public class AttributeConfigurations {

	/**
	 * Property key of the ldap bulkParameters attribute name
	 */
	public static final String BULK_PARAMETER_PROPERTY_KEY = "BulkParameterAttributeName";

	/**
	 * A reference to the bulk parameter attributes
	 */
	private String bulkParameterAttributeName;

	/**
	 * The map that contains the mapping between business parameter name and LDAP attribute name
	 */
	private Map<String,String> business2LDAPMap = new HashMap<String, String>();

	/**
	 * The map that contains the mapping between LDAP attribute name and business parameter name
	 */
	private Map<String,String> LDAP2BusinessMap = new HashMap<String, String>();

	/**
	 * Each property read from "IdManagerConfigurations" becomes a mapping from a business
	 * parameter name (the key) to an LDAP attribute name (the value).
	 */
	public AttributeConfigurations() throws ConfigurationException {
		IConfigurations configAPI = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);  
		Properties props = new Properties();
		props = configAPI.readConfiguration("dif2", "IdManagerConfigurations");
		if(props.containsKey(BULK_PARAMETER_PROPERTY_KEY)){
			this.bulkParameterAttributeName = props.getProperty(BULK_PARAMETER_PROPERTY_KEY); 
		} else { 
			// Without the key in the Id-Manager properties, the bulk parameter attribute name
			// comes from the shared LDAP configuration.
			LDAPConfigurations ldapConfigs =DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(LDAPConfigurations.class);
			this.bulkParameterAttributeName = ldapConfigs.getBulkParametersAttributeName();
		}
		// Properties has no set iteration order, so when two entries collide on either side, which
		// one is kept can vary between runs.
		for (Object key : props.keySet()) {
			// skip the bulk parameter attribute.
			if(!key.equals(BULK_PARAMETER_PROPERTY_KEY)){ 
				addMappingPair(key.toString(), props.get(key).toString());
			}
		}
	}

	public boolean containsBusinessParameter(String businessParameterName) {
		return business2LDAPMap.containsKey(businessParameterName);
	}

	public boolean containsLDAPAttribute(String ldapAttributeName) {
		return LDAP2BusinessMap.containsKey(ldapAttributeName);
	}

	/**
	 * Confidentiality is a requirement in the LDAP operations, this attribute will hold the value of the bulk
	 * parameter of the ldap entry
	 * @return the bulkParameterAttributeName
	 */
	public String getBulkParameterAttributeName() {
		return bulkParameterAttributeName;
	}

	/**
	 * Confidentiality is a requirement in the LDAP operations, this attribute will hold the value of the bulk
	 * parameter of the ldap entry
	 * @param bulkParameterAttributeName the bulkParameterAttributeName to set
	 */
	public void setBulkParameterAttributeName(String bulkParameterAttributeName) {
		// Changing this after construction leaves the mappings already built unchanged.
		this.bulkParameterAttributeName = bulkParameterAttributeName;
	}

	/**
	 * Get the associated LDAP attribute name from business parameter name
	 * @param businessParameterName	the business parameter name
	 * @return	String with the LDAP attribute name associated to the business parameter name
	 */
	@ConfigIgnore
	public String getBusiness2LDAPMapping(String businessParameterName) {
		// Returns null when the business parameter has no mapping.
		return business2LDAPMap.get(businessParameterName);
	}

	/**
	 * Get the associated business parameter name from LDAP attribute name
	 * @param LDAPAttributeName	the LDAP attribute name
	 * @return	String with the business parameter name associated to the LDAP attribute name
	 */
	@ConfigIgnore
	public String getLDAP2BusinessMapping(String LDAPAttributeName) {
		return LDAP2BusinessMap.get(LDAPAttributeName);
	}

	/**
	 * Method to add mapping business parameter name to LDAP attribute name
	 * @param businessParameterName
	 * @param LDAPAttributeName
	 */
	public void addMappingPair(String businessParameterName, String LDAPAttributeName) {
		// Both maps must stay exact inverses, so a pair is added only when neither name is already
		// mapped. The first mapping wins, and later duplicates are silently ignored.
		if (!business2LDAPMap.containsKey(businessParameterName) && !LDAP2BusinessMap.containsKey(LDAPAttributeName)) {
			business2LDAPMap.put(businessParameterName, LDAPAttributeName);
			LDAP2BusinessMap.put(LDAPAttributeName, businessParameterName);
		}
	}

	/**
	 * Method to remove mapping business parameter name to LDAP attribute name
	 * @param businessParameterName
	 * @param LDAPAttributeName
	 */
	public void removeMapping(String businessParameterName, String LDAPAttributeName) {
		// Nothing is removed unless both names are currently mapped.
		if (business2LDAPMap.containsKey(businessParameterName) && LDAP2BusinessMap.containsKey(LDAPAttributeName)) {
			business2LDAPMap.remove(businessParameterName);
			LDAP2BusinessMap.remove(LDAPAttributeName);
		}
	}
}
