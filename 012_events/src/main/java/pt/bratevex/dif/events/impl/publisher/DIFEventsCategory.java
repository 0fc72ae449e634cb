/*
 * Enumerates the categories the DIF publisher can raise, each pairing the identifier stored in the
 * repository with a readable description; only ON_LOGIN exists.
 */
package pt.bratevex.dif.events.impl.publisher;

import pt.bratevex.dif.events.model.BusinessCategory;

public enum DIFEventsCategory {

  ON_LOGIN("onLogin", "On each user login");

  private static final String DIF_EVENTS_CATEGORY_MESSAGE_PREFIX = "DIFEventsCategory";
  
  private String repositoryRepresentation;
  
  private String description;

  DIFEventsCategory(String repositoryRepresentation, String description) {
    this.repositoryRepresentation = repositoryRepresentation;
    this.description = description;
  }

  /**
   * Builds a new BusinessCategory on every call, e.g. ON_LOGIN yields one with onLogin and On each
   * user login.
   */
  public BusinessCategory getBusinessCategoryRepresentation() {
    return new BusinessCategory(getRepositoryRepresentation(), getDescription());
  }

  public String getDescription() {
    return description;
  }

  public String getRepositoryRepresentation() {
    return repositoryRepresentation;
  }

}
