/*
 * Holds which LDAP utilities implementation the identity manager uses, read from the configuration
 * section named by the class annotations; the setter turns a configured text tag into one of three
 * enum constants and the getter hands back that constant.
 */
package pt.bratevex.dif.identity.ldap;

import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * Identity manager LDAP configurations
 * 
 */
@ConfigID("dif2")
@ConfigSectionID("IdManagerConfigurations")
@ConfigVirtualPathForNode("dif2/Integrations/IdentityManager/LDAP Identity Provider/General")
public class IdentityManagerLDAPConfigurations {

	/**
	 * Stays null until the setter succeeds.
	 */
	private LDAPUtilsImplementation	ldapUtilsImplementation;

	@ConfigDefault("ad")
	public LDAPUtilsImplementation getLdapUtilsImplementation() {
		return ldapUtilsImplementation;
	}

	public void setLdapUtilsImplementation(String newLDAPUtilsImplementation) {
		
		// Compares the input against each constant's id tag in turn; the first match wins.
		if (LDAPUtilsImplementation.AD.getIdTag().equals(newLDAPUtilsImplementation)) {
			ldapUtilsImplementation = LDAPUtilsImplementation.AD;
		} else if (LDAPUtilsImplementation.OPEN_LDAP.getIdTag().equals(newLDAPUtilsImplementation)) {
			ldapUtilsImplementation = LDAPUtilsImplementation.OPEN_LDAP;
		} else if (LDAPUtilsImplementation.OID.getIdTag().equals(newLDAPUtilsImplementation)) {
			ldapUtilsImplementation = LDAPUtilsImplementation.OID;
		} else {
			// Reached for any unmatched tag, including null, leaving the field unchanged; the
			// message lists all three accepted tags.
			throw new RuntimeException("Illegal value for LDAP Utils implementation: " + newLDAPUtilsImplementation + "!! " +
										"Use one of the following: " +
										LDAPUtilsImplementation.AD.getIdTag() + ", " +
										LDAPUtilsImplementation.OPEN_LDAP.getIdTag() + ", " +
										LDAPUtilsImplementation.OID.getIdTag() + ".");
		}
	}

}
