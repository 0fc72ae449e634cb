/*
 * Registers the events subsystem's implementations with the IoC binder when the container calls
 * configure. It binds a database-backed event manager, a rules registrator, one publisher, two
 * subscribers and an authentication interceptor dispatcher, each paired with its interface.
 */
package pt.bratevex.dif.events.ioc;

import pt.bratevex.dif.controller.interceptors.IDIFInterceptorDispatcher;
import pt.bratevex.dif.events.api.IEventManager;
import pt.bratevex.dif.events.api.IEventPublisher;
import pt.bratevex.dif.events.api.IEventSubscriber;
import pt.bratevex.dif.events.impl.EventPersistenceDBImpl;
import pt.bratevex.dif.events.impl.publisher.DIFEventPublisherImpl;
import pt.bratevex.dif.events.impl.publisher.DIFInterceptorAuthenticationForDIFEvents;
import pt.bratevex.dif.events.impl.subscriber.DIFLoggerSubscriber;
import pt.bratevex.dif.events.impl.subscriber.WSEventSubscriber;
import pt.bratevex.dif.rules.registration.IRulesRegistrator;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class EventsModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {

		// Singleton, tagged with the id "Database".
		binder.bind(IEventManager.class, EventPersistenceDBImpl.class).asSingleton().withId("Database");		
		
		// No asSingleton or id is given here, unlike the event bindings.
		binder.bind(IRulesRegistrator.class, EventRulesRegistrator.class);
	
		//Events
		binder.bind(IEventPublisher.class, DIFEventPublisherImpl.class).asSingleton().withId(DIFEventPublisherImpl.class.getSimpleName());
		// Both subscribers share one interface, so each id comes from its class's simple name.
		binder.bind(IEventSubscriber.class, WSEventSubscriber.class).asSingleton().withId(WSEventSubscriber.class.getSimpleName());
		binder.bind(IEventSubscriber.class, DIFLoggerSubscriber.class).asSingleton().withId(DIFLoggerSubscriber.class.getSimpleName());
		
		//Interceptors
		binder.bind(IDIFInterceptorDispatcher.class, DIFInterceptorAuthenticationForDIFEvents.class).withId("difEvents");
		
	}


}
