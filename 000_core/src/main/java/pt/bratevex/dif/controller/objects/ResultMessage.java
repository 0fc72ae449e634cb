/*
 * Holds one immutable message for the view; toString joins its parts, so type "error", title
 * "Save" and description "Failed" give "error: Save - Failed".
 */
package pt.bratevex.dif.controller.objects;

/**
 * A message that a stage gives to its view.
 */
public class ResultMessage {

	private final String type;

	private final String title;

	private final String description;

	private final boolean popup;

	private final boolean persistent;

	public ResultMessage(String type, String title, String description, boolean popup, boolean persistent) {
		this.type = type;
		this.title = title;
		this.description = description;
		this.popup = popup;
		this.persistent = persistent;
	}

	public String getType() {
		return this.type;
	}

	public String getTitle() {
		return this.title;
	}

	public String getDescription() {
		return this.description;
	}

	public boolean isPopup() {
		return this.popup;
	}

	public boolean isPersistent() {
		return this.persistent;
	}

	@Override
	public String toString() {
		return this.type + ": " + this.title + " - " + this.description;
	}
}
