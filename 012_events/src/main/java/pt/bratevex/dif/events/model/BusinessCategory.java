package pt.bratevex.dif.events.model;

import pt.bratevex.dif.events.api.IEventPublisher;

/**
 * A business category that a publisher declares: the kind of events it publishes under the
 * category's ID.
 */
public class BusinessCategory {

	private final String id;

	private final String description;

	private IEventPublisher publisher;

	public BusinessCategory(String id, String description) {
		this.id = id;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setPublisher(IEventPublisher publisher) {
		this.publisher = publisher;
	}
}
