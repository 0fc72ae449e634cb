/*
 * Registers the model-layer service implementations with the IoC container: configure maps each
 * service interface to its implementing class on the supplied binder. Most bindings are
 * singletons, including the custom messages, identity, signature logger, report manager and events
 * services.
 */
package pt.bratevex.dif.dem.managers.impl;

import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.managers.impl.impl.CustomMessagesServiceImpl;
import pt.bratevex.dif.dem.managers.impl.model.IExternalSignatureLoggerService;
import pt.bratevex.dif.dem.managers.impl.model.IIdentityService;
import pt.bratevex.dif.dem.managers.impl.model.impl.ExternalSignatureLoggerServiceImpl;
import pt.bratevex.dif.dem.managers.impl.model.impl.IdentityServiceImpl;
import pt.bratevex.dif.dem.managers.impl.model.IEventsService;
import pt.bratevex.dif.dem.managers.impl.model.impl.EventsServiceImpl;
import pt.bratevex.dif.dem.managers.impl.model.IReportManagerService;
import pt.bratevex.dif.dem.managers.impl.model.impl.ReportManagerServiceImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFModelModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(ICustomMessagesService.class,          CustomMessagesServiceImpl.class).asSingleton();
		binder.bind(IIdentityService.class, IdentityServiceImpl.class).asSingleton();
		binder.bind(IExternalSignatureLoggerService.class, ExternalSignatureLoggerServiceImpl.class).asSingleton();
		binder.bind(IReportManagerService.class, ReportManagerServiceImpl.class).asSingleton();
		// Of all bindings here, only this one chains override() after asSingleton(), for the
		// database-backed message manager.
		binder.bind(IMessageManager.class, MessagesDatabaseManager.class).asSingleton().override();
		// Unlike the others, this binding is not marked singleton; instead it carries the
		// identifier DIFRepositoryDBModelManager.MODEL_ID.
		binder.bind(IModelManager.class, DIFRepositoryDBModelManager.class).withId(DIFRepositoryDBModelManager.MODEL_ID);
		// the events (012_events)
		binder.bind(IEventsService.class, EventsServiceImpl.class).asSingleton();
	}

}
