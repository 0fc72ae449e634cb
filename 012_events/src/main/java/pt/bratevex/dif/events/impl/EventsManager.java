/*
 * Holds the process-wide event manager and its two jobs. The first getInstance call picks the
 * IEventManager implementation named by the configured implementation ID (default "Database"),
 * initializes it so publishers declare their categories, then creates and registers the processing
 * and purge jobs with DIFJobsManager.
 */
package pt.bratevex.dif.events.impl;

import pt.bratevex.dif.events.api.IEventManager;
import pt.bratevex.dif.events.api.IPrivateEventManager;
import pt.bratevex.dif.events.config.EventsConfiguration;
import pt.bratevex.dif.events.jobs.ProcessEventsJob;
import pt.bratevex.dif.events.jobs.PurgeEventsJob;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;
import pt.bratevex.utils.config.ConfigurationException;

public class EventsManager {

  private static IPrivateEventManager instance;

  private static ProcessEventsJob processEventsJob;

  private static PurgeEventsJob purgeEventsJob;

  public static ProcessEventsJob getProcessEventsJob () {

    return processEventsJob;
  }

  /**
   * Replacing a job here only swaps the stored reference; it does not register the new job with
   * DIFJobsManager.
   */
  public static void setProcessEventsJob (ProcessEventsJob processEventsJob) {

    EventsManager.processEventsJob = processEventsJob;
  }

  public static PurgeEventsJob getPurgeEventsJob () {

    return purgeEventsJob;
  }

  public static void setPurgeEventsJob (PurgeEventsJob purgeEventsJob) {

    EventsManager.purgeEventsJob = purgeEventsJob;
  }

  /**
   * Synchronized so concurrent first calls create, initialize and register one manager only.
   */
  public synchronized static IEventManager getInstance () {

    if (instance == null) {

      // The registered implementation must also implement IPrivateEventManager, since it is cast
      // to call initialize.
      instance = (IPrivateEventManager) DIFIoCRegistry.getRegistry ().getImplementation (IEventManager.class, EventsConfiguration.getInstance ().getEventsManagerImplementationID ());
      instance.initialize();

      processEventsJob = new ProcessEventsJob ();
      purgeEventsJob = new PurgeEventsJob ();

      // A registration failure is printed and raised. The manager is kept, so a later call
      // neither declares its categories nor adds its jobs twice.
      try {
        DIFJobsManager.addJob (processEventsJob);
        DIFJobsManager.addJob (purgeEventsJob);
      } catch (ConfigurationException e) {
        
        e.printStackTrace ();
        throw new IllegalStateException (e);
      }
    }

    return instance;
  }
}
