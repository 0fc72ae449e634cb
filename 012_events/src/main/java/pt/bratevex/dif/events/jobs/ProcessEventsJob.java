/*
 * Recurrent job that, every 60 seconds by default, hands each enabled event subscription to the
 * subscriber implementation registered under that subscription's subscriber id, then asks
 * EventsManager to update pending events. A failure in one subscription is logged and skipped, so
 * the remaining subscriptions still run. Failures while loading subscriptions or updating pending
 * events propagate to the job runner.
 */
package pt.bratevex.dif.events.jobs;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.api.IEventSubscriber;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.impl.EventsManager;
import pt.bratevex.dif.events.model.rules.EventRules;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.jobs.RecurrentJob;
import pt.bratevex.log.LogLevel;
import pt.bratevex.utils.config.ConfigurationException;

public class ProcessEventsJob extends RecurrentJob {

	public ProcessEventsJob() {

		super("System (DIF)", "Events: Process events");
		setDescription("Will process pending events");
	}

	@Override
	protected boolean executeEachTime() throws Exception {

		return processEvents();
	}

	@Override
	protected Long getDefaultRunIntervalInSeconds() throws ConfigurationException {

		return 60l;
	}
	
	private List<EventSubscription> getSubscriptions(Boolean isEnable) throws RuleGroupException,
	MissingContextException, DataSetException {
		
		return EventRules.getInstance().getSubscriptionsByStatus(isEnable);
	}

	public boolean processEvents() throws MissingContextException, RuleGroupException, DataSetException,
			EventException {

		IEventSubscriber subscriber;
		// Only subscriptions with an enabled status (true) are fetched; an empty list skips
		// straight to the pending-events update.
		for (EventSubscription s : getSubscriptions(true)) {
			try {

				subscriber = DIFIoCRegistry.getRegistry().getImplementation(IEventSubscriber.class,
						s.getSubscriberId());
				subscriber.processSubscriber(s);

			} catch (Exception e) {

				// The exception is built only to be logged with the subscription attached, not
				// thrown, so the loop goes on to the next subscription.
				new BusinessException("Could not process the subscription", e)
						.addToExceptionContext("Subscription", s).log(LogLevel.ERROR);
			}
		}

		// Runs once, after every subscription has been tried, whether or not some of them failed.
		EventsManager.getInstance().updatePendingEvents();

		return true;
	}
}
