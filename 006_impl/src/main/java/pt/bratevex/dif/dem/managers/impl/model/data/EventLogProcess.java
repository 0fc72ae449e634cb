/*
 * Holds one processing record as a plain bean with chaining setters. It refers to the Event that
 * was processed and the EventSubscription that processed it. Its Relations reaches both through
 * the nested paths "event" and "eventSubscription", so a query can reach, for example, the event's
 * id from a log row. toString prints only the ids of the two related beans, not their full text.
 */
package pt.bratevex.dif.dem.managers.impl.model.data;

import java.io.Serializable;
import java.sql.Timestamp;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;

/**
 * Persistent bean of one attempt of a subscription's subscriber at an event: its date, state and
 * result.
 */
public class EventLogProcess extends AbstractBeanAttributesFromPOJO implements Serializable {

	/**
	 * Fixed at 1, so serialized logs keep the same version while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The paths of the log's attributes and relations in queries.
	 */
	public static class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			// Null for the root relation that FK() returns; otherwise the path this relation sits
			// under.
			super(null, currentPath);
		}

		public Event.Relations event() {
			// Nests Event's relation under "event", so its ID() gives the event's id path from a
			// log row.
			return new Event.Relations(buildPath("event"));
		}

		public EventSubscription.Relations eventSubscription() {
			// The same nesting for the subscription, under "eventSubscription".
			return new EventSubscription.Relations(buildPath("eventSubscription"));
		}

		public String ID() {
			return buildPath("id");
		}
	}

	public static Relations FK() {
		// A new root relation on each call.
		return new Relations(null);
	}

	private Long id;
	private String configId;
	/**
	 * The event this attempt was made on; it is printed by id only.
	 */
	private Event event;
	private EventSubscription eventSubscription;
	/**
	 * When the attempt was processed, separate from the event's own date.
	 */
	private Timestamp dateEventProcess;
	private String state;
	private String result;

	public Long getId() {
		return this.id;
	}

	public EventLogProcess setId(Long id) {
		this.id = id;
		return this;
	}

	public String getConfigId() {
		return this.configId;
	}

	public EventLogProcess setConfigId(String configId) {
		this.configId = configId;
		return this;
	}

	public Event getEvent() {
		return this.event;
	}

	public EventLogProcess setEvent(Event event) {
		this.event = event;
		return this;
	}

	public EventSubscription getEventSubscription() {
		return this.eventSubscription;
	}

	public EventLogProcess setEventSubscription(EventSubscription eventSubscription) {
		this.eventSubscription = eventSubscription;
		return this;
	}

	public Timestamp getDateEventProcess() {
		return this.dateEventProcess;
	}

	public EventLogProcess setDateEventProcess(Timestamp dateEventProcess) {
		this.dateEventProcess = dateEventProcess;
		return this;
	}

	public String getState() {
		return this.state;
	}

	public EventLogProcess setState(String state) {
		this.state = state;
		return this;
	}

	public String getResult() {
		return this.result;
	}

	public EventLogProcess setResult(String result) {
		this.result = result;
		return this;
	}

	@Override
	public String toString() {
		// Related beans print as their ids, and a missing one prints as 'null' rather than
		// throwing.
		return getClass().getSimpleName() + " [id='" + this.id + "' configId='" + this.configId + "' event='"
				+ (this.event == null ? null : this.event.getId()) + "' eventSubscription='"
				+ (this.eventSubscription == null ? null : this.eventSubscription.getId()) + "' dateEventProcess='"
				+ this.dateEventProcess + "' state='" + this.state + "' result='" + this.result + "']";
	}
}
