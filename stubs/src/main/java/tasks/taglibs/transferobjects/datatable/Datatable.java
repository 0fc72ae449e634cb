package tasks.taglibs.transferobjects.datatable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the older task framework's data table, which a task hands to the page as a response:
 * headers (a key, the message key of its label, whether the page may sort by it), one page of rows
 * (each with an id, attributes the page keeps without showing them, and its cells) and the number
 * of pages. A cell marked as a link opens the row; a delete cell removes it.
 */
public class Datatable {

	private static class Header {

		final String key;

		final String labelKey;

		final boolean sortable;

		Header(String key, String labelKey, boolean sortable) {
			this.key = key;
			this.labelKey = labelKey;
			this.sortable = sortable;
		}
	}

	private static class Cell {

		final String key;

		final boolean link;

		final String value;

		final String linkURL;

		final boolean delete;

		Cell(String key, boolean link, String value, String linkURL, boolean delete) {
			this.key = key;
			this.link = link;
			this.value = value;
			this.linkURL = linkURL;
			this.delete = delete;
		}
	}

	private static class Row {

		final String id;

		final Map<String, String> attributes = new LinkedHashMap<String, String>();

		final List<Cell> cells = new ArrayList<Cell>();

		Row(String id) {
			this.id = id;
		}
	}

	private final List<Header> headers = new ArrayList<Header>();

	private final List<Row> rows = new ArrayList<Row>();

	private int totalPages = 0;

	public void addHeader(String key, String labelKey, boolean sortable) {
		this.headers.add(new Header(key, labelKey, sortable));
	}

	/**
	 * A header with no label.
	 */
	public void addHeader(String key, boolean sortable) {
		addHeader(key, null, sortable);
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	/**
	 * Starts a row: the attributes and cells added next are its own.
	 */
	public void startRow(String id) {
		this.rows.add(new Row(id));
	}

	public void addAttributeToRow(String name, String value) {
		currentRow().attributes.put(name, value);
	}

	/**
	 * @param link    whether the cell opens the row
	 * @param linkURL the address the link opens, or null for the page's own
	 */
	public void addColumn(String key, boolean link, String value, String linkURL) {
		currentRow().cells.add(new Cell(key, link, value, linkURL, false));
	}

	public void addDeleteColumn(String key) {
		currentRow().cells.add(new Cell(key, false, null, null, true));
	}

	/**
	 * @return the table as the element of the name, as the page receives it
	 */
	public Element toElement(Document document, String name) {
		Element table = document.createElement(name);
		table.setAttribute("totalPages", Integer.toString(this.totalPages));
		for (Header header : this.headers) {
			Element element = document.createElement("Header");
			element.setAttribute("key", header.key);
			if (header.labelKey != null)
				element.setAttribute("label", header.labelKey);
			element.setAttribute("sortable", Boolean.toString(header.sortable));
			table.appendChild(element);
		}
		for (Row row : this.rows) {
			Element element = document.createElement("Row");
			element.setAttribute("id", row.id);
			for (Map.Entry<String, String> attribute : row.attributes.entrySet())
				element.setAttribute(attribute.getKey(), attribute.getValue());
			for (Cell cell : row.cells) {
				Element column = document.createElement(cell.delete ? "DeleteColumn" : "Column");
				column.setAttribute("key", cell.key);
				if (cell.link)
					column.setAttribute("link", cell.linkURL == null ? "true" : cell.linkURL);
				if (cell.value != null)
					column.setTextContent(cell.value);
				element.appendChild(column);
			}
			table.appendChild(element);
		}
		return table;
	}

	private Row currentRow() {
		if (this.rows.isEmpty())
			throw new IllegalStateException("No row started");
		return this.rows.get(this.rows.size() - 1);
	}
}
