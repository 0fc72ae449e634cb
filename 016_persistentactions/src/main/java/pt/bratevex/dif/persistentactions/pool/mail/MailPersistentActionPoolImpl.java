package pt.bratevex.dif.persistentactions.pool.mail;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.persistentactions.pool.PersistentActionPoolImpl;
import pt.bratevex.dif.pools.AbstractAction;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailSender;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Mail pool that throttles sending with a gap between mails and a maximum count per time interval,
 * all read from the MailSender configuration.
 */
public class MailPersistentActionPoolImpl<T extends AbstractAction> extends PersistentActionPoolImpl<T> {

	/**
	 * Keyed by the uniquePoolID as passed in, without prefixes. A second pool with the same id
	 * replaces the earlier entry.
	 */
	private static Map<String, MailPersistentActionPoolImpl<?>> poolRegistry = new HashMap<String, MailPersistentActionPoolImpl<?>>();
	MailSender                                                  mailSender   = null;

	private Calendar                                            finalPeriodMarker               = Calendar.getInstance();
	private Calendar                                            initialperiodMarker             = Calendar.getInstance();
	private long                                                numberOfMailprocessedCurrentPeriod = 0;

	public MailPersistentActionPoolImpl(String uniquePoolID, String poolName, MailSender mailSender) throws ConfigurationException {
		// Initialization is deferred so mailSender and the time parameters are in place before
		// initialize() recovers actions and checks monitors.
		super(uniquePoolID, poolName, true, true, false);

		setMailSender(mailSender);

		// The first period ends LimitTimeInterval seconds after construction; 60 gives an end
		// 60000 ms later.
		finalPeriodMarker.setTimeInMillis( initialperiodMarker.getTimeInMillis() + (mailSender.getConfiguration().getLimitTimeInterval() * 1000));

		initTimeParameters();

		poolRegistry.put(uniquePoolID, this);

		initialize();
	}

	public static Map<String, MailPersistentActionPoolImpl<?>> getPoolRegistry() {
		return poolRegistry;
	}

	@Override
	protected synchronized T doAddAction(AbstractAction action) {
		// Only MailAction instances are accepted; any other type fails this cast.
		MailAction mailAction = (MailAction) action;

		try {
			// Simulation and debug address settings are applied when the mail is queued, so stored
			// mails keep the settings in force at that time.
			mailAction.setMailSimulation(mailSender.getConfiguration().getDisableMailSending());

			if (mailSender.getConfiguration().getDebugEmail())
				mailAction.setDebugEmailAddress(mailSender.getConfiguration().getDebugEmailAddress());

		} catch (ConfigurationException e) {
			e.printStackTrace();
		}

		return super.doAddAction(mailAction);
	}

	@Override
	public synchronized T getNextActionToExecute(boolean markAsExecuting) {

		//Enforce mail policy limits:

		//Time between mails
		//Limit interval
		//Limit number of mails during that interval

		synchronized (this) {
			Calendar sysDate = Calendar.getInstance();
			try {

				//Reset number of emails processed if the time interval is over
				if( (mailSender.getConfiguration().getLimitTimeInterval() != 0) && (mailSender.getConfiguration().getLimitMaxEmails() != 0) && ( sysDate.getTimeInMillis() > finalPeriodMarker.getTimeInMillis() ) ){
					resetTimeMarkerAndCounter();
				}

				//Wait for end of interval if the maximum number of emails has been reached
				if( (mailSender.getConfiguration().getLimitMaxEmails() != 0) && (mailSender.getConfiguration().getLimitTimeInterval() != 0) && (numberOfMailprocessedCurrentPeriod >= mailSender.getConfiguration().getLimitMaxEmails()) ){

					//Wait for the remaining time
					long timeToWait = finalPeriodMarker.getTimeInMillis() - sysDate.getTimeInMillis();
					// wait() releases the pool monitor while waiting. A value of 0 would wait with
					// no timeout, so at least 1 ms is used.
					wait(timeToWait <= 0 ? 1 : timeToWait);

					//Reset time marker and number of emails counter
					resetTimeMarkerAndCounter();

				}

				// The gap is in seconds, so 2 gives 2000 ms; zero or negative gives 1 ms. An
				// interrupt ends the wait early, is logged at debug level, and the fetch proceeds.
				wait(mailSender.getConfiguration().getGapBetweenMails() <= 0 ? 1 : mailSender.getConfiguration().getGapBetweenMails() * 1000);
			} catch (InterruptedException e) {
				DIFLogger.getLogger().debug(e);
			} catch (ConfigurationException e) {
				DIFLogger.getLogger().error(e);
			}
		}

		T action = super.getNextActionToExecute(markAsExecuting);

		// Counted only when an action is returned.
		if (action != null)
			numberOfMailprocessedCurrentPeriod++;

		if(action instanceof MailAction){
			( (MailAction) action ).setMailSenderInstance(mailSender);
		}

		return action;
	}

	/**
	 * Set the methods inherited from AbstractActionPoolImpl to be able to access configuration time parameters from MailConfiguration
	 * @throws ConfigurationException
	 */
	private void initTimeParameters() throws ConfigurationException {
		// Values from the mail configuration replace the pool's default timing parameters.
		super.setExecutedActionsPurgeTime(mailSender.getConfiguration().getExecutedActionsPurgeTime());
		super.setExpirationTime(mailSender.getConfiguration().getExpirationTime());
		super.setExpiredActionsPurgeTime(mailSender.getConfiguration().getExpiredActionsPurgeTime());
		super.setInExecutionActionsFailTime(mailSender.getConfiguration().getInExecutionActionsFailTime());
	}

	/**
	 * Reset the pool end interval time marker according with the pool interval configuration time
	 * Reset the number of emails processed.
	 * @throws ConfigurationException
	 */
	private void resetTimeMarkerAndCounter() throws ConfigurationException {

		// Moves the period start forward in whole intervals until the current time falls inside
		// it. For a start of 0, an interval of 60000 and a current time of 150000, the start
		// becomes 120000 and the end 180000. Both callers first check that the interval is
		// non-zero; the loop needs it positive to end.
		long initialperiodMarkerMilliseconds = initialperiodMarker.getTimeInMillis();
		long sysdateTimeMilliseconds         = Calendar.getInstance().getTimeInMillis();
		long limitTimeIntervalMilliseconds   = mailSender.getConfiguration().getLimitTimeInterval() * 1000;

		//move init period regard to date time now
		for(;initialperiodMarkerMilliseconds < sysdateTimeMilliseconds; initialperiodMarkerMilliseconds+=limitTimeIntervalMilliseconds);
		initialperiodMarkerMilliseconds -= limitTimeIntervalMilliseconds;

		initialperiodMarker.setTimeInMillis(initialperiodMarkerMilliseconds);

		finalPeriodMarker.setTimeInMillis( initialperiodMarker.getTimeInMillis() + limitTimeIntervalMilliseconds);

		numberOfMailprocessedCurrentPeriod = 0l;
	}

	/**
	 * Set the mail sender instance
	 * This will allow to set the mail sender instance in to the mail action
	 * @param mailSender
	 */
	public void setMailSender(MailSender mailSender) {
		this.mailSender = mailSender;
	}
}
