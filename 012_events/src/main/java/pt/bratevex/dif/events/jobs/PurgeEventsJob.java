/*
 * Recurrent job that asks EventsManager to purge old events, once a day by default, and turns a
 * purge failure into a thrown EventException carrying the failure message.
 */
package pt.bratevex.dif.events.jobs;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.impl.EventsManager;
import pt.bratevex.dif.utils.jobs.RecurrentJob;
import pt.bratevex.utils.common.CollectionUtils;
import pt.bratevex.utils.config.ConfigurationException;

public class PurgeEventsJob extends RecurrentJob {

	public PurgeEventsJob() {

		super("System (DIF)", "Events: Purge events");
		setDescription("Will purge old events");
	}

	@Override
	protected boolean executeEachTime() throws Exception {

		return purgeEvents();
	}

	@Override
	protected Long getDefaultRunIntervalInSeconds() throws ConfigurationException {

		// 86400 seconds is 24 hours.
		return 86400l;
	}

	public boolean purgeEvents() throws EventException {

		List<String> result = new ArrayList<String>();
		boolean error = false;

		try {
			EventsManager.getInstance().purgeEvents();
			result.add("Purge events: OK");
		} catch (EventException e) {

			error = true;
			e.printStackTrace();
			// Only one entry can ever be added, so the thrown message is just this failure line.
			result.add("Purge events failed: " + e.getMessage());
		}

		if (error) {
			// Only EventException is converted here; any other exception from the purge propagates
			// unchanged.
			throw new EventException(CollectionUtils.listToSeparatedString(result, "\n"));
		}

		return true;
	}
}
