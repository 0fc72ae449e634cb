package pt.bratevex.netqa.rules;

import pt.bratevex.alratro.model.ALRATROFactory;
import pt.bratevex.alratro.model.data.cse.TableLectivo;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferences;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.dif.codegen.templates.IInjectedUser;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.IDIFUser;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.netqa.rules.exceptions.NetQAException;

/**
 * The session's user as netQ@ sees it, for one request: the groups that give it its roles (teachers
 * "docentes", back office "QualidadeBackOffice", "Administrators"), the employee code of a teacher
 * (the user attribute {@link ALRATROFactory#FUNCIONARIO_USER_ATTRIBUTE}) and the academic year it
 * works in. An anonymous session's user has no role.
 */
public class NetQAUser implements IInjectedUser {

	public static final String DOCENTES_GROUP = "docentes";

	public static final String BACKOFFICE_GROUP = "QualidadeBackOffice";

	public static final String ADMINISTRATORS_GROUP = "Administrators";

	private IDIFContext context;

	private TableLectivo anoLectivo = null;

	private UCViewingRights ucViewingRights = null;

	public void setContext(IDIFContext context) {
		this.context = context;
	}

	public boolean isLogged() {
		return this.context.getSession().isLogged();
	}

	private boolean isInGroup(String groupID) throws IdentityManagerException {
		IDIFUser user = this.context.getSession().getUser();
		return user != null && DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class).isUserInGroup(
				user.getID(), groupID);
	}

	public boolean isAdministrator() throws IdentityManagerException {
		return isInGroup(ADMINISTRATORS_GROUP);
	}

	public boolean isBOUser() throws IdentityManagerException {
		return isInGroup(BACKOFFICE_GROUP);
	}

	public boolean isDocente() throws IdentityManagerException {
		return isInGroup(DOCENTES_GROUP);
	}

	/**
	 * @return the employee code of the user, or null when it has none
	 * @throws NumberFormatException when the attribute is not a number
	 */
	public Long getCodeFuncionario() {
		IDIFUser user = this.context.getSession().getUser();
		Object code = user == null ? null : user.getAttributes().get(ALRATROFactory.FUNCIONARIO_USER_ATTRIBUTE);
		return code == null || code.toString().trim().isEmpty() ? null : Long.valueOf(code.toString().trim());
	}

	/**
	 * @return the academic year the user works in (its preferences', the current one by default)
	 */
	public TableLectivo getAnoLectivo() throws NetpaUserPreferencesException, DataSetException {
		if (this.anoLectivo == null) {
			String code = NetpaUserPreferences.getUserPreferences(this.context).getCodeLectivo();
			this.anoLectivo = ALRATROFactory.getInstance(null).getCSE().getTableLectivoDataSet().get(code);
			if (this.anoLectivo == null)
				throw new DataSetException("There is no academic year " + code);
		}
		return this.anoLectivo;
	}

	/**
	 * @return what the user may view of a curricular unit's page, read once for this user's request
	 */
	public UCViewingRights getUCViewingRights() throws NetQAException {
		if (this.ucViewingRights == null)
			this.ucViewingRights = NetQARules.getInstance().getUCViewingRights(this);
		return this.ucViewingRights;
	}
}
