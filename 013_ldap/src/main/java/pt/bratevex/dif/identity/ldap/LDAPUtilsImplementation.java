package pt.bratevex.dif.identity.ldap;

/**
 * The kinds of LDAP server the identity manager can work on. Each one's ID tag is the setting's
 * value and the IoC id of its LDAP utilities.
 */
public enum LDAPUtilsImplementation {

	AD("ad"),
	OPEN_LDAP("openldap"),
	OID("oid");

	private final String idTag;

	private LDAPUtilsImplementation(String idTag) {
		this.idTag = idTag;
	}

	public String getIdTag() {
		return idTag;
	}
}
