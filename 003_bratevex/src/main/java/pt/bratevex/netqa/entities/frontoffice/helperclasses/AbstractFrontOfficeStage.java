package pt.bratevex.netqa.entities.frontoffice.helperclasses;

import java.util.Map;

import pt.bratevex.alratro.model.ALRATROFactory;
import pt.bratevex.alratro.model.ISIGESInstance;
import pt.bratevex.alratro.model.data.cse.Funcionarios;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.annotations.netqa.InjectNetQAUser;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.netqa.netQAConfigurations;
import pt.bratevex.netqa.rules.NetQAUser;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * The base of netQ@'s stages: the request's context, the stage's messages, netQ@'s user, the
 * academic data and, for a teacher, the employee it is.
 */
public abstract class AbstractFrontOfficeStage {

	@Context
	protected IDIFContext context;

	@InjectMessages
	protected Map<String, String> stageMessages;

	@InjectNetQAUser
	protected NetQAUser netQAUser;

	/** The academic data. */
	protected ISIGESInstance alratro;

	/** The employee of a teacher ("docentes"), or null. */
	protected Funcionarios docenteUser;

	/**
	 * Finds the academic data and, when the user is a teacher, the employee it is.
	 *
	 * @throws BusinessException when the user is a teacher with no employee in the academic data
	 */
	@Init
	public void init() throws DataSetException, NetpaUserPreferencesException, BusinessException, ConfigurationException {
		this.alratro = ALRATROFactory.getInstance(null);
		this.docenteUser = null;
		try {
			if (!this.netQAUser.isDocente())
				return;
		} catch (IdentityManagerException e) {
			throw new BusinessException("The user's groups could not be read: " + e.getMessage(), e);
		}
		Long code = this.netQAUser.getCodeFuncionario();
		this.docenteUser = code == null ? null : this.alratro.getCSE().getFuncionariosDataSet().get(code.toString());
		if (this.docenteUser == null)
			throw new BusinessException("The teacher " + this.context.getSession().getUser().getID()
					+ " is no employee of the academic data");
	}

	public NetQAUser getNetQAUser() {
		return this.netQAUser;
	}

	/**
	 * @return true when the user is a teacher
	 */
	public boolean getIsDocente() {
		return this.docenteUser != null;
	}

	/**
	 * @return true when the user is of the back office
	 */
	public boolean getIsBackoffice() throws IdentityManagerException {
		return this.netQAUser.isBOUser();
	}

	/**
	 * @return true when the settings filter the teachers' lists by their regencies and classes
	 */
	public boolean isAplicarFiltroRegenciaAsListas() throws ConfigurationException {
		return "2".equals(netQAConfigurations.getInstance().getFiltrarListasPorRegenciaModo());
	}

	/**
	 * @return the SQL subquery of the codes of the units the teacher holds the regency of or teaches
	 *         in the user's year, "(select ...)"
	 */
	public String getQueryUCDocenciaRegencia() throws NetpaUserPreferencesException, DataSetException {
		return getQueryUCDocenciaRegencia(this.docenteUser.getCodeFuncionario(), this.netQAUser.getAnoLectivo()
				.getCodeLectivo());
	}

	/**
	 * The subquery goes into SQL filters, which take no parameters: its values are the employee's
	 * number and the year's code, quoted.
	 *
	 * @return the SQL subquery of the codes of the units the employee holds the regency of (REG_DOCENTE)
	 *         or teaches (the timetable) in the year, "(select ...)"
	 */
	public static String getQueryUCDocenciaRegencia(Long codeFuncionario, String codeLectivo) {
		String docente = Long.toString(codeFuncionario);
		String lectivo = "'" + codeLectivo.replace("'", "''") + "'";
		return "(SELECT R.CD_DISCIP FROM REG_DOCENTE R WHERE R.CD_DOCENTE = " + docente + " AND R.CD_LECTIVO = "
				+ lectivo + " AND R.CD_DISCIP IS NOT NULL UNION SELECT A.CD_DISCIP FROM VWDETALHE_HORARIO_REF A, "
				+ "VWCONFIGURACAO_HORARIO C WHERE A.CAMPO_REFERENCIA = C.CAMPO_REFERENCIA AND A.CD_DOCENTE = " + docente
				+ " AND C.CD_LECTIVO = " + lectivo + ")";
	}
}
