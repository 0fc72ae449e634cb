/*
 * Hands out query data sets over events, their subscriptions and their process logs. Each getter
 * builds a new HibernateDataSet on every call, looks up the repository's session factory by
 * DIFRepositoryFactory.SESSION_FACTORY_NAME each time, and keys rows by their id property.
 */
package pt.bratevex.dif.dem.managers.impl.model.impl;

import pt.bratevex.dif.dem.managers.impl.model.DIFRepositoryFactory;
import pt.bratevex.dif.dem.managers.impl.model.IEventsService;
import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventLogProcess;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;

/**
 * The events' data sets, each in the thread's session of the DIF repository.
 */
public class EventsServiceImpl implements IEventsService {

	public IDataSet<Event> getEventDataSet() {
		// The trailing null fills the slot where AuditLog.getDataSetInstance passes its field
		// attributes, so these data sets receive none.
		return new HibernateDataSet<Event>(Event.class,
				HibernateUtil.getSessionFactory(DIFRepositoryFactory.SESSION_FACTORY_NAME), "id", null);
	}

	public IDataSet<EventSubscription> getEventSubscriptionDataSet() {
		return new HibernateDataSet<EventSubscription>(EventSubscription.class,
				HibernateUtil.getSessionFactory(DIFRepositoryFactory.SESSION_FACTORY_NAME), "id", null);
	}

	public IDataSet<EventLogProcess> getEventLogProcessDataSet() {
		return new HibernateDataSet<EventLogProcess>(EventLogProcess.class,
				HibernateUtil.getSessionFactory(DIFRepositoryFactory.SESSION_FACTORY_NAME), "id", null);
	}
}
