/*
 * Holds one event row as a plain bean. Its setters return the bean itself, so values can be
 * chained, as in new Event().setState(s).setPayLoad(p). The nested Relations builds the event's
 * query paths. It can be rooted with FK() or nested under another bean's path, as EventLogProcess
 * does with "event". toString prints every field, the payload included.
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import java.io.Serializable;
import java.sql.Timestamp;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Persistent bean of an event that a publisher published for a business category, with its
 * state: one of the one-letter codes of the events' EventState.
 */
public class Event extends AbstractBeanAttributesFromPOJO implements Serializable {

	/**
	 * Fixed at 1, so serialized events keep the same version across builds; it must change when
	 * the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The paths of the event's attributes in queries.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			// A null path makes this the root relation that FK() hands out; a non-null path nests
			// it under another bean's relation.
			super(null, currentPath);
		}

		public String ID() {
			// The id's path under this relation's current path.
			return buildPath("id");
		}
	}

	public static Relations FK() {
		// A new root relation on each call, with no current path.
		return new Relations(null);
	}

	/**
	 * Null until the row is saved or the id is set.
	 */
	private Long id;
	private String configId;
	/**
	 * Compared by its one-letter code, so a value outside the EventState codes is kept as it is.
	 */
	private String state;
	private String publisherId;
	private String applicationId;
	private String categoryId;
	private String businessId;
	private String userIdThatTriggeredEvent;
	/**
	 * Timestamp keeps the time of day along with the date.
	 */
	private Timestamp eventDate;
	private String payLoad;
	private Long attemptsToGiveUp;

	public Long getId() {
		return this.id;
	}

	public Event setId(Long id) {
		// Every setter returns this, so calls can be chained; none of them checks its argument.
		this.id = id;
		return this;
	}

	public String getConfigId() {
		return this.configId;
	}

	public Event setConfigId(String configId) {
		this.configId = configId;
		return this;
	}

	public String getState() {
		return this.state;
	}

	public Event setState(String state) {
		this.state = state;
		return this;
	}

	public String getPublisherId() {
		return this.publisherId;
	}

	public Event setPublisherId(String publisherId) {
		this.publisherId = publisherId;
		return this;
	}

	public String getApplicationId() {
		return this.applicationId;
	}

	public Event setApplicationId(String applicationId) {
		this.applicationId = applicationId;
		return this;
	}

	public String getCategoryId() {
		return this.categoryId;
	}

	public Event setCategoryId(String categoryId) {
		this.categoryId = categoryId;
		return this;
	}

	public String getBusinessId() {
		return this.businessId;
	}

	public Event setBusinessId(String businessId) {
		this.businessId = businessId;
		return this;
	}

	public String getUserIdThatTriggeredEvent() {
		return this.userIdThatTriggeredEvent;
	}

	public Event setUserIdThatTriggeredEvent(String userIdThatTriggeredEvent) {
		this.userIdThatTriggeredEvent = userIdThatTriggeredEvent;
		return this;
	}

	public Timestamp getEventDate() {
		return this.eventDate;
	}

	public Event setEventDate(Timestamp eventDate) {
		this.eventDate = eventDate;
		return this;
	}

	/**
	 * @return the event's data, as a JSON object's text; null when it has none
	 */
	public String getPayLoad() {
		return this.payLoad;
	}

	public Event setPayLoad(String payLoad) {
		this.payLoad = payLoad;
		return this;
	}

	/**
	 * @return the failed attempts of a subscriber after which it gives the event up; null for the
	 *         configured number
	 */
	public Long getAttemptsToGiveUp() {
		return this.attemptsToGiveUp;
	}

	public Event setAttemptsToGiveUp(Long attemptsToGiveUp) {
		this.attemptsToGiveUp = attemptsToGiveUp;
		return this;
	}

	@Override
	public String toString() {
		// Null fields print as 'null'. A long payload makes the whole string as long, because it
		// is printed in full.
		return getClass().getSimpleName() + " [id='" + this.id + "' configId='" + this.configId + "' state='"
				+ this.state + "' publisherId='" + this.publisherId + "' applicationId='" + this.applicationId
				+ "' categoryId='" + this.categoryId + "' businessId='" + this.businessId
				+ "' userIdThatTriggeredEvent='" + this.userIdThatTriggeredEvent + "' eventDate='" + this.eventDate
				+ "' payLoad='" + this.payLoad + "' attemptsToGiveUp='" + this.attemptsToGiveUp + "']";
	}
}
