package modules.identitymanageruserpersonalizedinfo.interfaces;

import javax.naming.directory.Attributes;

import modules.identitymanageruserpersonalizedinfo.transferobjects.UserPersonalizedInfo;

/**
 * Stand-in for the older framework's module that the LDAP identity manager calls at login: it finds
 * a user's personalized information from the attributes of his LDAP entry.
 */
public interface IdentityManagerUserPersonalizedInfoModule {

	public UserPersonalizedInfo processUserInfo(Attributes ldapAttributes);
}
