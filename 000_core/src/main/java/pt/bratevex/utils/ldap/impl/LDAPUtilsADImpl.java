package pt.bratevex.utils.ldap.impl;

import java.nio.charset.StandardCharsets;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;

/**
 * The LDAP utilities for Active Directory: users of object class "user" named by their login
 * ("cn") and logging in with "sAMAccountName", groups of object class "group", and the password
 * written to "unicodePwd" as Active Directory takes it (the quoted password in UTF-16LE). A new
 * user is a normal, enabled account.
 */
public class LDAPUtilsADImpl extends AbstractLDAPUtilsJNDIImpl {

	/**
	 * userAccountControl of a normal account that is enabled
	 */
	private static final String NORMAL_ACCOUNT = "512";

	protected String getUserObjectClass() {
		return "user";
	}

	protected String[] getUserObjectClasses() {
		return new String[] {"top", "person", "organizationalPerson", "user"};
	}

	protected String getGroupObjectClass() {
		return "group";
	}

	protected String getUserNamingAttributeName() {
		return "cn";
	}

	public String getUserLoginAttributeName() {
		return "sAMAccountName";
	}

	protected Attribute getPasswordAttribute(String password) {
		return new BasicAttribute("unicodePwd", ("\"" + password + "\"").getBytes(StandardCharsets.UTF_16LE));
	}

	@Override
	protected void putNewUserDefaults(Attributes attributes) {
		attributes.put("userAccountControl", NORMAL_ACCOUNT);
	}
}
