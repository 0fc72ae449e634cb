package pt.bratevex.dif.dem.objects;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.dem.annotations.Registrable;
import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.interfaces.IService;

/**
 * An application, declared by a class annotated {@code @ApplicationDefinition}.
 */
public class ApplicationImpl extends AbstractEntity implements IApplication {

	private final ProviderImpl provider;

	private final Map<String, IService> services = new LinkedHashMap<String, IService>();

	public ApplicationImpl(String id, String name, ProviderImpl provider, Class<?> definitionClass) {
		super(id, name, definitionClass);
		this.provider = provider;
	}

	public ProviderImpl getProvider() {
		return this.provider;
	}

	public Map<String, IService> getServices() {
		return this.services;
	}

	public String getBusinessNodeName() {
		return null;
	}

	/**
	 * Nothing in the program registers applications, so one that needs registering
	 * ({@code @Registrable}) is not registered.
	 */
	public boolean isRegistered() {
		return !getDefinitionClass().isAnnotationPresent(Registrable.class);
	}
}
