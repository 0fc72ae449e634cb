/*
 * Declares the netQ@ application, its back-office quality group and a default user with that
 * group's profile. The init method runs the startup sequence. It first sets HTTP controller flags
 * and the execution context. It then touches the netQ@ and ALRATRO factory sessions and the rules
 * and flow singletons, so that they are created. Next it forces the light presentation theme,
 * registers the dashboards and writes the presentation and HTTP settings to the configuration
 * store. Last, it auto-registers related back-office applications and grants default service
 * access to two groups. A failure while saving the settings is only logged, so the registration
 * and access steps still run.
 */
package pt.bratevex.netqa.entities;

import pt.bratevex.dif.controller.http.HTTPControllerConfiguration;
import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.annotations.Registrable;
import pt.bratevex.dif.dem.annotations.entities.ApplicationDefinition;
import pt.bratevex.dif.dem.annotations.security.Group;
import pt.bratevex.dif.dem.annotations.security.User;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.exception.manager.RegistrationManagerException;
import pt.bratevex.dif.exception.security.AuthorizationManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.presentation.config.PresentationConfiguration;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.netqa.model.netQAFactory;
import pt.bratevex.netqa.rules.NetQAFlow;
import pt.bratevex.netqa.rules.NetQARules;
import pt.bratevex.netqa.rules.exceptions.NetQAException;
import pt.bratevex.alratro.ALRATROAppRegistrationUtils;
import pt.bratevex.alratro.cmenet.business.definitions.Catalog;
import pt.bratevex.alratro.cmenet.business.session.CMEnetDDMSession;
import pt.bratevex.alratro.entities.cmenet.config.ConfigCMEService;
import pt.bratevex.alratro.entities.csenet.situacaoaluno.GestaoSituacaoDeAlunoService;
import pt.bratevex.alratro.model.ALRATROFactory;
import pt.bratevex.alratro.presentation.utils.NetPAExecutionContext;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;

/**
 * The group name QualidadeBackOffice declared here is the same string that init passes when it
 * grants default access. Renaming one means renaming the other.
 */
@ApplicationDefinition(id = "netqa", name = "netQ@", provider = "bratevex")
@Registrable(defaultRegisterName = "Example Software")

@Group(groupName = "QualidadeBackOffice", fullName = "Grupo dos utilizadores da área da Qualidade")
@User(userName = "qualidade", fullName = "User área qualidade", profile = "QualidadeBackOffice")

public class NetQAApplication {

	/**
	 * Runs once as the application's init stage. Every checked exception from the steps below
	 * propagates, except those thrown while saving the configuration.
	 */
	@Init
	public void init() throws NetQAException, BusinessException, RegistrationManagerException, MissingContextException, RuleGroupException, DataSetException, AuthorizationManagerException, ConfigurationException {
		HTTPControllerConfiguration controllerConfig = HTTPControllerConfiguration.getInstance();
		controllerConfig.setShowSubFooter(false);
		controllerConfig.setRegistrationActive(false);
		NetPAExecutionContext.setContext(NetPAExecutionContext.NETQA_QUALIDADE);
		// This static flag is set before any session is created below, so those sessions already
		// see the setting.
		CMEnetDDMSession.addEmptyProfilesToSession = true;

		// The returned sessions and instances are discarded; these calls are made only for their
		// side effect of creating the objects at startup.
		netQAFactory.getSession();

		ALRATROFactory.getSession(null);

		NetQARules.getInstance();

		NetQAFlow.getInstance();

		//força tema light no CMEnet
		PresentationConfiguration presentationConfiguration = PresentationConfiguration.getInstance();
		presentationConfiguration.setTheme("light");

		// The HTTP configuration is fetched again and the sub-footer is set to true. This comes
		// after the false set at the start of init, so the value written to the store below is
		// true.
		HTTPControllerConfiguration httpConfiguration = HTTPControllerConfiguration.getInstance();
		httpConfiguration.setShowSubFooter(true);
		httpConfiguration.setRegistrationActive(false);

		Catalog.registerDashboards();

		// salvar as definiçoes no ficheiro de preferência
		try {
			// Both configuration objects are written only after all the settings above have been
			// applied. Any exception here, including a failed registry lookup, is logged and
			// printed but does not abort init.
			IConfigurations config = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
			config.writeConfiguration(presentationConfiguration);
			config.writeConfiguration(httpConfiguration);
		} catch (Exception e) {
			DIFLogger.getLogger().warn("[CMEnet] Could not save customized preferences");
			e.printStackTrace();
		}

		// Each call pairs a code with an application id. Three registrations are attempted, one
		// after another.
		ALRATROAppRegistrationUtils.autoRegistoSeAppBORegistada("CSE", "csenet");
		ALRATROAppRegistrationUtils.autoRegistoSeAppBORegistada("CSD", "fcdnet");
		ALRATROAppRegistrationUtils.autoRegistoSeAppBORegistada("CSD", "csdnet");

		IAuthorizationManager authManager = DIFIoCRegistry.getRegistry().getImplementation(IAuthorizationManager.class);

		// Default access is granted by the service's simple class name. Renaming
		// GestaoSituacaoDeAlunoService or ConfigCMEService changes the key that is granted.
		authManager.grantDefaultAccessToGroup("QualidadeBackOffice", Entity.SERVICE, GestaoSituacaoDeAlunoService.class.getSimpleName());

		authManager.grantDefaultAccessToGroup("Administrators", Entity.SERVICE, ConfigCMEService.class.getSimpleName());

	}

}
