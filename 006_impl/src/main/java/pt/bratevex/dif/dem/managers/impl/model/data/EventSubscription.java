/*
 * Holds one subscription row as a plain bean with chaining setters, keyed by publisher, category
 * and subscriber. Its Relations offers only the id path; EventLogProcess.Relations nests it under
 * "eventSubscription". toString prints every field, including the enabled flag and the
 * configuration text.
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import java.io.Serializable;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Persistent bean of a subscriber's subscription to the events of a publisher's business category,
 * with the subscriber's settings for it.
 */
public class EventSubscription extends AbstractBeanAttributesFromPOJO implements Serializable {

	/**
	 * Fixed at 1, so serialized subscriptions keep the same version while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The paths of the subscription's attributes in queries.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			// A null path makes this a root relation; otherwise it is nested under a log row's
			// path.
			super(null, currentPath);
		}

		public String ID() {
			// The id's path under this relation's current path.
			return buildPath("id");
		}
	}

	public static Relations FK() {
		// A new root relation on each call.
		return new Relations(null);
	}

	private Long id;
	private String configId;
	private String publisherId;
	private String categoryId;
	private String subscriberId;
	/**
	 * A primitive, so a new subscription is disabled until setIsEnabled(true) is called, and the
	 * value can never be null.
	 */
	private boolean isEnabled;
	/**
	 * Free JSON text; nothing in this class parses or checks it.
	 */
	private String configuration;

	public Long getId() {
		return this.id;
	}

	public EventSubscription setId(Long id) {
		this.id = id;
		return this;
	}

	public String getConfigId() {
		return this.configId;
	}

	public EventSubscription setConfigId(String configId) {
		this.configId = configId;
		return this;
	}

	public String getPublisherId() {
		return this.publisherId;
	}

	public EventSubscription setPublisherId(String publisherId) {
		this.publisherId = publisherId;
		return this;
	}

	public String getCategoryId() {
		return this.categoryId;
	}

	public EventSubscription setCategoryId(String categoryId) {
		this.categoryId = categoryId;
		return this;
	}

	public String getSubscriberId() {
		return this.subscriberId;
	}

	public EventSubscription setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
		return this;
	}

	public boolean isIsEnabled() {
		return this.isEnabled;
	}

	public EventSubscription setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
		return this;
	}

	/**
	 * @return the subscriber's settings, as a JSON object's text (a web service subscriber's
	 *         {"url": ..})
	 */
	public String getConfiguration() {
		return this.configuration;
	}

	public EventSubscription setConfiguration(String configuration) {
		this.configuration = configuration;
		return this;
	}

	@Override
	public String toString() {
		// The configuration is printed in full, so any value held in it appears in the string.
		return getClass().getSimpleName() + " [id='" + this.id + "' configId='" + this.configId + "' publisherId='"
				+ this.publisherId + "' categoryId='" + this.categoryId + "' subscriberId='" + this.subscriberId
				+ "' isEnabled='" + this.isEnabled + "' configuration='" + this.configuration + "']";
	}
}
