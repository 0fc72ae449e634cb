/*
 * Hands out query data sets over the Users, Groups, UserGroups and UserAttributes beans. Each
 * getter returns a new HibernateDataSet per call, keyed by the id property, which is a String
 * login for Users and a Long for the link and attribute beans. Each one receives
 * DIFRepositoryFactory::getSession as its session source. Nothing is cached, so two calls give two
 * independent data sets.
 */
package pt.bratevex.dif.dem.managers.impl.model.impl;

import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.dem.managers.impl.model.IIdentityService;
import pt.bratevex.dif.dem.managers.impl.model.data.Groups;
import pt.bratevex.dif.dem.managers.impl.model.data.UserAttributes;
import pt.bratevex.dif.dem.managers.impl.model.data.UserGroups;
import pt.bratevex.dif.dem.managers.impl.model.data.Users;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * The identity data sets, each in the DIF repository's current session of the thread.
 */
public class IdentityServiceImpl implements IIdentityService {

	public IDataSet<Users> getUsersDataSet() {
		return new HibernateDataSet<Users>(Users.class, DIFRepositoryFactory::getSession, "id");
	}

	public IDataSet<Groups> getGroupsDataSet() {
		return new HibernateDataSet<Groups>(Groups.class, DIFRepositoryFactory::getSession, "id");
	}

	public IDataSet<UserGroups> getUserGroupsDataSet() {
		return new HibernateDataSet<UserGroups>(UserGroups.class, DIFRepositoryFactory::getSession, "id");
	}

	public IDataSet<UserAttributes> getUserAttributesDataSet() {
		return new HibernateDataSet<UserAttributes>(UserAttributes.class, DIFRepositoryFactory::getSession, "id");
	}
}
