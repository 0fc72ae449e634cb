package pt.bratevex.dif.dem.objects;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.interfaces.IService;
import pt.bratevex.dif.dem.interfaces.IStage;

/**
 * A service, declared by a class annotated {@code @ServiceDefinition}. Its application is null
 * when no class declares the application it names.
 */
public class ServiceImpl extends AbstractEntity implements IService {

	private final ApplicationImpl application;

	private final Map<String, IStage> stages = new LinkedHashMap<String, IStage>();

	public ServiceImpl(String id, String name, ApplicationImpl application, Class<?> definitionClass) {
		super(id, name, definitionClass);
		this.application = application;
	}

	public IApplication getApplication() {
		return this.application;
	}

	public Map<String, IStage> getStages() {
		return this.stages;
	}
}
