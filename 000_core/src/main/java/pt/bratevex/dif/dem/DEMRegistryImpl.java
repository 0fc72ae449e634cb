/*
 * Builds the program's model once from a ClassGraph scan. Applications are registered first, then
 * services, then stages, and each entity is linked to its parent by a lookup on the lower-cased
 * ID. After that the default grants are made, and then for each application its declared group and
 * user are added and its @Init methods run. One registry exists, reached through getRegistry, and
 * every lookup lower-cases the ID through key.
 */
package pt.bratevex.dif.dem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;
import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.DIFGroupImpl;
import pt.bratevex.dif.controller.security.objects.DIFUserImpl;
import pt.bratevex.dif.dem.annotations.entities.ApplicationDefinition;
import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.security.Group;
import pt.bratevex.dif.dem.annotations.security.User;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.dem.interfaces.IProvider;
import pt.bratevex.dif.dem.objects.AbstractEntity;
import pt.bratevex.dif.dem.objects.ApplicationImpl;
import pt.bratevex.dif.dem.objects.ProviderImpl;
import pt.bratevex.dif.dem.objects.ServiceImpl;
import pt.bratevex.dif.dem.objects.StageImpl;
import pt.bratevex.dif.exception.security.AuthorizationManagerException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * The program's model: the providers, applications, services and stages declared by the classes of
 * the class path (packages pt.bratevex) annotated {@code @ApplicationDefinition},
 * {@code @ServiceDefinition} and {@code @StageDefinition}. IDs are looked up without case.
 * <p>
 * When it is initialized, each entity is granted by default to the groups of its
 * {@code @AccessControl}, or to the public when it has none; the users and groups the applications
 * declare are added to the identity manager when missing, and the applications' {@code @Init}
 * methods run.
 */
public class DEMRegistryImpl {

	/**
	 * Only classes under this package prefix are scanned; an annotated class elsewhere is never
	 * registered.
	 */
	private static final String SCANNED_PACKAGE = "pt.bratevex";

	/**
	 * Created eagerly; the constructor is private, so getRegistry is the only way to reach the
	 * registry.
	 */
	private static final DEMRegistryImpl registry = new DEMRegistryImpl();

	public static DEMRegistryImpl getRegistry() {
		return registry;
	}

	/**
	 * These four maps are keyed by the lower-cased ID and keep registration order, whereas the
	 * entities' own child maps are keyed by the ID as given.
	 */
	private final Map<String, ProviderImpl> providers = new LinkedHashMap<String, ProviderImpl>();

	private final Map<String, ApplicationImpl> applications = new LinkedHashMap<String, ApplicationImpl>();

	private final Map<String, ServiceImpl> services = new LinkedHashMap<String, ServiceImpl>();

	private final Map<String, StageImpl> stages = new LinkedHashMap<String, StageImpl>();

	private boolean initialized = false;

	private DEMRegistryImpl() {
	}

	/**
	 * Uses the default locale's lower-casing, so "MyApp" and "myapp" share the key "myapp"; a null
	 * ID stays null and finds nothing.
	 */
	private static String key(String id) {
		return id == null ? null : id.toLowerCase();
	}

	/**
	 * Finds the entities on the class path and registers them, once.
	 */
	public synchronized void initialize() {
		if (this.initialized)
			return;
		List<Class<?>> applicationClasses, serviceClasses, stageClasses;
		// The classes are loaded inside the try, because the scan is closed at its end and the
		// lists are used afterwards.
		try (ScanResult scan = new ClassGraph().enableAnnotationInfo().acceptPackages(SCANNED_PACKAGE).scan()) {
			applicationClasses = scan.getClassesWithAnnotation(ApplicationDefinition.class.getName()).loadClasses();
			serviceClasses = scan.getClassesWithAnnotation(ServiceDefinition.class.getName()).loadClasses();
			stageClasses = scan.getClassesWithAnnotation(StageDefinition.class.getName()).loadClasses();
		}
		for (Class<?> clazz : applicationClasses) {
			ApplicationDefinition definition = clazz.getAnnotation(ApplicationDefinition.class);
			// Providers are created on demand from the applications' provider names; applications
			// naming "P1" and "p1" share one provider, named as it was first seen.
			ProviderImpl provider = this.providers.computeIfAbsent(key(definition.provider()),
					k -> new ProviderImpl(definition.provider()));
			ApplicationImpl application = new ApplicationImpl(definition.id(), definition.name(), provider, clazz);
			provider.getApplications().put(application.getID(), application);
			// A second class with the same ID, ignoring case, replaces the first in this map; the
			// provider's map is keyed by the exact ID.
			this.applications.put(key(application.getID()), application);
		}
		for (Class<?> clazz : serviceClasses) {
			ServiceDefinition definition = clazz.getAnnotation(ServiceDefinition.class);
			// An application ID that is not known is only logged; the service is still registered,
			// with a null application.
			ApplicationImpl application = this.applications.get(key(definition.application()));
			if (application == null)
				DIFLogger.getLogger().warn("DEM: the service " + clazz.getName() + " names the unknown application "
						+ definition.application());
			// Unlike applications, services and stages are built from the class's simple name, not
			// from an ID in the annotation.
			ServiceImpl service = new ServiceImpl(clazz.getSimpleName(), definition.name(), application, clazz);
			if (application != null)
				application.getServices().put(service.getID(), service);
			this.services.put(key(service.getID()), service);
		}
		for (Class<?> clazz : stageClasses) {
			StageDefinition definition = clazz.getAnnotation(StageDefinition.class);
			// Stages find their service through the services map, so every service must be
			// registered before any stage; this is why the three loops run in this order.
			ServiceImpl service = this.services.get(key(definition.service()));
			if (service == null)
				DIFLogger.getLogger().warn("DEM: the stage " + clazz.getName() + " names the unknown service "
						+ definition.service());
			StageImpl stage = new StageImpl(clazz.getSimpleName(), definition.name(), service, clazz);
			if (service != null)
				service.getStages().put(stage.getID(), stage);
			this.stages.put(key(stage.getID()), stage);
		}
		DIFLogger.getLogger().info("DEM: " + this.applications.size() + " applications, " + this.services.size()
				+ " services and " + this.stages.size() + " stages registered");
		// Set before the grants, the identity additions and the @Init calls. Because initialize is
		// synchronized and therefore reentrant, an @Init method that calls initialize on the same
		// thread returns at once instead of scanning again.
		this.initialized = true;

		grantDefaultAccess();
		for (ApplicationImpl application : this.applications.values()) {
			addDeclaredGroupsAndUsers(application);
			runInitMethods(application);
		}
	}

	private void grantDefaultAccess() {
		// Grants are made for applications first, then services, then stages.
		List<AbstractEntity> entities = new ArrayList<AbstractEntity>(this.applications.values());
		entities.addAll(this.services.values());
		entities.addAll(this.stages.values());
		// With no entities, the authorization manager is not looked up at all.
		if (entities.isEmpty())
			return;
		IAuthorizationManager authorizationManager;
		try {
			// A RuntimeException from the IoC lookup means no entity gets any default grant; it is
			// only logged.
			authorizationManager = DIFIoCRegistry.getRegistry().getImplementation(IAuthorizationManager.class);
		} catch (RuntimeException e) {
			DIFLogger.getLogger().error("DEM: no authorization manager, the entities get no default access: " + e);
			return;
		}
		for (AbstractEntity entity : entities) {
			// Any entity that is neither an application nor a service is taken as a stage; the
			// list holds only these three kinds.
			Entity type = entity instanceof ApplicationImpl ? Entity.APPLICATION
					: entity instanceof ServiceImpl ? Entity.SERVICE : Entity.STAGE;
			try {
				// An entity with no access groups is granted to the public; otherwise each of its
				// groups gets a grant and the public gets none. A failure for one entity, even
				// partway through its groups, is logged and the next entity is still processed.
				if (entity.getAccessGroups().isEmpty())
					authorizationManager.grantDefaultAccessToPublic(type, entity.getID());
				else
					for (String group : entity.getAccessGroups())
						authorizationManager.grantDefaultAccessToGroup(group, type, entity.getID());
			} catch (AuthorizationManagerException e) {
				DIFLogger.getLogger().error("DEM: could not grant the default access to " + entity + ": " + e);
			}
		}
	}

	private void addDeclaredGroupsAndUsers(ApplicationImpl application) {
		Group group = application.getDefinitionClass().getAnnotation(Group.class);
		User user = application.getDefinitionClass().getAnnotation(User.class);
		// Reads at most one @Group and one @User per application class.
		if (group == null && user == null)
			return;
		try {
			IIdentityManager identityManager = DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class);
			if (identityManager == null) {
				DIFLogger.getLogger().warn("DEM: no identity manager to add the users and groups of " + application);
				return;
			}
			// A group or user that already exists is left unchanged. A new group takes its name as
			// its ID and is marked default.
			if (group != null && !identityManager.groupExists(group.groupName())) {
				DIFGroupImpl newGroup = new DIFGroupImpl();
				newGroup.setID(group.groupName());
				newGroup.setName(group.fullName());
				newGroup.setDefault(true);
				identityManager.addGroup(newGroup);
			}
			// No password is set on the new user. The user is then added to the group named by its
			// profile; the group is added first, so a profile naming the application's own @Group
			// works.
			if (user != null && !identityManager.userExists(user.userName())) {
				DIFUserImpl newUser = new DIFUserImpl();
				newUser.setID(user.userName());
				newUser.setName(user.fullName());
				newUser.setProfileID(user.profile());
				newUser.setDefault(true);
				identityManager.addUser(newUser);
				identityManager.addUserToGroup(user.userName(), user.profile());
			}
		} catch (IdentityManagerException | RuntimeException e) {
			DIFLogger.getLogger().error("DEM: could not add the users and groups of " + application + ": " + e);
		}
	}

	private void runInitMethods(ApplicationImpl application) {
		try {
			// The @Init methods run on whatever object the IoC registry returns for the definition
			// class.
			Object instance = DIFIoCRegistry.getRegistry().getImplementation(application.getDefinitionClass());
			// getMethods lists only public methods, inherited ones included, in no fixed order.
			// invoke passes no arguments, so an @Init method that takes parameters fails and the
			// failure is logged.
			for (Method method : application.getDefinitionClass().getMethods())
				if (method.isAnnotationPresent(Init.class))
					method.invoke(instance);
		} catch (InvocationTargetException e) {
			DIFLogger.getLogger().error("DEM: the initialization of " + application + " failed: " + e.getCause());
		} catch (Exception e) {
			DIFLogger.getLogger().error("DEM: the initialization of " + application + " failed: " + e);
		}
	}

	public ProviderImpl getProvider(String id) {
		return this.providers.get(key(id));
	}

	/**
	 * @return the application, or null when no class declares it
	 */
	public ApplicationImpl getApplication(String id) {
		return this.applications.get(key(id));
	}

	public ServiceImpl getService(String id) {
		return this.services.get(key(id));
	}

	/**
	 * @return the stage, or null when no class declares it
	 */
	public StageImpl getStage(String id) {
		return this.stages.get(key(id));
	}

	/**
	 * A new map keyed by each provider's ID as given, not lower-cased; changing it leaves the
	 * registry unchanged.
	 */
	public Map<String, IProvider> getProviders() {
		Map<String, IProvider> result = new LinkedHashMap<String, IProvider>();
		for (ProviderImpl provider : this.providers.values())
			result.put(provider.getID(), provider);
		return result;
	}
}
