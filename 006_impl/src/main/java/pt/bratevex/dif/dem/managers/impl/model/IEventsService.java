package pt.bratevex.dif.dem.managers.impl.model;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventLogProcess;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * The data sets of the events, their subscriptions and their process logs, in the DIF repository.
 */
public interface IEventsService {

	public IDataSet<Event> getEventDataSet();

	public IDataSet<EventSubscription> getEventSubscriptionDataSet();

	public IDataSet<EventLogProcess> getEventLogProcessDataSet();
}
