/*
 * Holds the events module settings: which manager implementation to use, how many days before a
 * pending event expires, how many failed attempts end a subscription's processing, and after how
 * many days processed data is purged. One static instance is read on first use through the
 * IConfigurations implementation found in the IoC registry, and setInstance lets it be replaced
 * directly.
 */
package pt.bratevex.dif.events.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigAlias;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigLOVAjaxEvent;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID ("dif2")
@ConfigSectionID ("Events")
public class EventsConfiguration {

	private static EventsConfiguration 	instance						= null;

	// If reading the configuration throws, null is returned and nothing is cached, so the next
	// call tries the read again.
	@ConfigIgnore
	public static EventsConfiguration getInstance () {

		if (instance == null) {
			try {
				instance = DIFIoCRegistry.getRegistry ().getImplementation (IConfigurations.class).readConfiguration (EventsConfiguration.class);
			} catch (Exception e) {

				instance = null;
			}
		}

		return instance;
	}

	// Replaces the shared instance without any configuration read; passing null makes the next
	// getInstance call read it again.
	public static void setInstance (EventsConfiguration instance) {

	  EventsConfiguration.instance = instance;
	}

	private String eventsManagerImplementationID;
	
	private Long   numberOfDaysToExpire;

  private Long   numberOfAttemptsToGiveUp;
	
	private Long   numberOfDaysToPurge;

	@ConfigDefault ("Database")
  @ConfigLOVAjaxEvent ("EventsManagerStage:eventManagerImplementations")
  @ConfigAlias (name = "Event manager", description = "The event manager implementation")
	public String getEventsManagerImplementationID () {
		return this.eventsManagerImplementationID;
	}

	public void setEventsManagerImplementationID (String eventsManagerImplementationID) {
		this.eventsManagerImplementationID = eventsManagerImplementationID;
	}

  // Used by AbstractEventManager.updatePendingEvents as the ceiling of FAILED logs per
  // subscription; an event's own attemptsToGiveUp can only lower it.
  @ConfigDefault ("10")
  public Long getNumberOfAttemptsToGiveUp () {
    return numberOfAttemptsToGiveUp;
  }

  public void setNumberOfAttemptsToGiveUp (Long numberOfAttemptsToGiveUp) {
    this.numberOfAttemptsToGiveUp = numberOfAttemptsToGiveUp;
  }

  @ConfigDefault ("1")
  public Long getNumberOfDaysToExpire () {
    return numberOfDaysToExpire;
  }

  public void setNumberOfDaysToExpire (Long numberOfDaysToExpire) {
    this.numberOfDaysToExpire = numberOfDaysToExpire;
  }

  @ConfigDefault ("90")
  @ConfigAlias (name = "Number of days to purge", description = "After this number of days all events processed will be deleted from the database")
  public Long getNumberOfDaysToPurge () {
    return numberOfDaysToPurge;
  }

  public void setNumberOfDaysToPurge (Long numberOfDaysToPurge) {
    this.numberOfDaysToPurge = numberOfDaysToPurge;
  }

}
