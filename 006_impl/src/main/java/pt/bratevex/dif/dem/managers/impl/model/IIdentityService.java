/*
 * Gives one data set per identity bean of the DIF repository. Callers list, query and change
 * users, groups, their memberships and user attributes through these, not through the session
 * directly.
 */
package pt.bratevex.dif.dem.managers.impl.model;

import pt.bratevex.dif.dem.managers.impl.model.data.Groups;
import pt.bratevex.dif.dem.managers.impl.model.data.UserAttributes;
import pt.bratevex.dif.dem.managers.impl.model.data.UserGroups;
import pt.bratevex.dif.dem.managers.impl.model.data.Users;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * The users, groups, memberships and user attributes of the DIF repository.
 */
public interface IIdentityService {

	public IDataSet<Users> getUsersDataSet();

	public IDataSet<Groups> getGroupsDataSet();

	public IDataSet<UserGroups> getUserGroupsDataSet();

	public IDataSet<UserAttributes> getUserAttributesDataSet();
}
