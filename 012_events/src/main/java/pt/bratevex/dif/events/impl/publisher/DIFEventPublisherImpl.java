/*
 * Concrete DIF publisher that registers the single ON_LOGIN category with EventsManager and names
 * itself after its simple class name.
 */
package pt.bratevex.dif.events.impl.publisher;

import pt.bratevex.dif.events.impl.EventsManager;

public class DIFEventPublisherImpl extends AbstractEventPublisher {

  @Override
  public void declareCategories() {
    EventsManager.getInstance().declareCategory(this, DIFEventsCategory.ON_LOGIN.getBusinessCategoryRepresentation());
  }

  @Override
  public String getApplication() {
    return "DIF";
  }

  @Override
  public String getDescription() {
    return getApplication() + ": Events publisher";
  }

  @Override
  public String getID() {
    // This ID is also the key the login interceptor uses to fetch this publisher from the IoC
    // registry.
    return DIFEventPublisherImpl.class.getSimpleName();
  }

}
