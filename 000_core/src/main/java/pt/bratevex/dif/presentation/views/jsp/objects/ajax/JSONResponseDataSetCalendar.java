package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The JSON answer of a calendar over a data set: each record is an event, read as a grid reads its
 * records (filters, sorts, calculated fields), whose values are taken from the columns (or
 * calculated fields) mapped to "EventId", "Title", "StartDate", "EndDate", "IsAllDay", "Location" and
 * "Notes". A missing all-day column, or a value other than true, "true", "1" or "S", gives false.
 * It answers {"success": true, "total": n, "records": [{"EventId": .., "Title": .., ...}]}; it only
 * reads.
 */
public class JSONResponseDataSetCalendar<T extends IBeanAttributes> extends JSONResponseDataSetGrid<T> {

	private final Map<String, String> mappings = new LinkedHashMap<String, String>();

	public JSONResponseDataSetCalendar(IDataSet<T> dataSet) {
		super(dataSet);
		setHandleRESTActions(true, false, false, false, null);
	}

	public void setColumnMappingForEventId(String column) {
		this.mappings.put("EventId", column);
	}

	public void setColumnMappingForTitle(String column) {
		this.mappings.put("Title", column);
	}

	public void setColumnMappingForStartDate(String column) {
		this.mappings.put("StartDate", column);
	}

	public void setColumnMappingForEndDate(String column) {
		this.mappings.put("EndDate", column);
	}

	public void setColumnMappingForIsAllDay(String column) {
		this.mappings.put("IsAllDay", column);
	}

	public void setColumnMappingForLocation(String column) {
		this.mappings.put("Location", column);
	}

	public void setColumnMappingForNotes(String column) {
		this.mappings.put("Notes", column);
	}

	@Override
	protected Map<String, Object> toRecord(T record) throws Exception {
		Map<String, Object> event = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> mapping : this.mappings.entrySet()) {
			String column = mapping.getValue();
			Object value = this.calculatedFields.containsKey(column) ? this.calculatedFields.get(column).getValue(record,
					column) : toJSONValue(record.getAttribute(column));
			if (mapping.getKey().equals("IsAllDay"))
				value = value != null && (Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(value.toString())
						|| "1".equals(value.toString()) || "S".equals(value.toString()));
			event.put(mapping.getKey(), value);
		}
		return event;
	}
}
