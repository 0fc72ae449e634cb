package pt.bratevex.dif.identity.ldap.ioc;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.identity.ldap.IdentityManagerLDAPImpl;
import pt.bratevex.dif.identity.ldap.LDAPUtilsImplementation;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;
import pt.bratevex.utils.ldap.ILDAPUtils;
import pt.bratevex.utils.ldap.impl.LDAPUtilsADImpl;
import pt.bratevex.utils.ldap.impl.LDAPUtilsOpenLDAPImpl;

/**
 * Binds the LDAP identity manager, and the LDAP utilities of Active Directory and OpenLDAP under their
 * ID tags. OID has none: the identity manager refuses it.
 */
public class IdentityLDAPModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(IIdentityManager.class, IdentityManagerLDAPImpl.class).withId(IdentityManagerLDAPImpl.NAME).asSingleton();
		binder.bind(ILDAPUtils.class, LDAPUtilsADImpl.class).withId(LDAPUtilsImplementation.AD.getIdTag());
		binder.bind(ILDAPUtils.class, LDAPUtilsOpenLDAPImpl.class).withId(LDAPUtilsImplementation.OPEN_LDAP.getIdTag());
	}
}
