package pt.bratevex.dif.content.ioc;

import pt.bratevex.dif.content.ContentManagerDBImpl;
import pt.bratevex.dif.content.ContentManagerDBModelManager;
import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.utils.extensions.cms.IContentManager;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * Wires the content manager kept in the database. The manager is shared as a singleton, and the
 * model manager is registered under MODEL_ID so it can be looked up by that id.
 */
public class ContentModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(IContentManager.class, ContentManagerDBImpl.class).asSingleton();
		binder.bind(IModelManager.class, ContentManagerDBModelManager.class).withId(ContentManagerDBModelManager.MODEL_ID);
	}
}
