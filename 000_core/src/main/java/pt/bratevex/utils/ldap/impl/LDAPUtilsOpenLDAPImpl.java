package pt.bratevex.utils.ldap.impl;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;

/**
 * The LDAP utilities for OpenLDAP: users of object class "inetOrgPerson" named and logging in by
 * "uid", groups of object class "groupOfNames", and the password written to "userPassword" (the
 * server keeps it as its password policy says).
 */
public class LDAPUtilsOpenLDAPImpl extends AbstractLDAPUtilsJNDIImpl {

	protected String getUserObjectClass() {
		return "inetOrgPerson";
	}

	protected String[] getUserObjectClasses() {
		return new String[] {"top", "person", "organizationalPerson", "inetOrgPerson"};
	}

	protected String getGroupObjectClass() {
		return "groupOfNames";
	}

	protected String getUserNamingAttributeName() {
		return "uid";
	}

	public String getUserLoginAttributeName() {
		return "uid";
	}

	protected Attribute getPasswordAttribute(String password) {
		return new BasicAttribute("userPassword", password);
	}
}
