package pt.bratevex.dif.dem.objects;

import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.interfaces.IService;
import pt.bratevex.dif.dem.interfaces.IStage;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

/**
 * A stage, declared by a class annotated {@code @StageDefinition}. Its service is null when no class
 * declares the service it names.
 */
public class StageImpl extends AbstractEntity implements IStage {

	private final ServiceImpl service;

	public StageImpl(String id, String name, ServiceImpl service, Class<?> definitionClass) {
		super(id, name, definitionClass);
		this.service = service;
	}

	public IService getService() {
		return this.service;
	}

	/**
	 * @return the target of the stage's {@code @View}, or null
	 */
	public String getViewTarget() {
		View view = getDefinitionClass().getAnnotation(View.class);
		return view == null ? null : view.target();
	}

	/**
	 * @return the stage's message in the language, or null
	 */
	public String getMessageForLanguage(String language, String messageID) {
		return DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class)
				.collectEntityMessagesFromRepository(getDefinitionClass()).getMessages(language).get(messageID);
	}
}
