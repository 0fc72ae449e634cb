/*
 * Test subscriber that logs each received event at INFO level as publisher:category:business and
 * reports it as SUCCESS with business result OK, so its log records read Result: OK.
 */
package pt.bratevex.dif.events.impl.subscriber;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.model.EventResult;
import pt.bratevex.dif.events.model.EventState;
import pt.bratevex.dif.utils.logging.DIFLogger;

public class DIFLoggerSubscriber extends AbstractEventSubscriber {

  @Override
  public String getConfigurationStageID() {
    return null;
  }

  @Override
  public String getDescription() {
    return "DIF Logger subscriber (testing purposes)";
  }

  @Override
  protected EventResult internalProcessEvent(Event event, EventSubscription subscription) throws Exception {
    DIFLogger.getLogger().info(getClass().getSimpleName() + ": Received notification of event " + event.getPublisherId() + ":" + event.getCategoryId() + ":" + event.getBusinessId());
    EventResult<String> result = new EventResult<String>();
    result.setBusinessResult("OK");
    // Because the state is SUCCESS, isIgnoreProcess skips the event for this subscription on later
    // runs.
    result.setState(EventState.SUCCESS);
    return result;
  }

}
