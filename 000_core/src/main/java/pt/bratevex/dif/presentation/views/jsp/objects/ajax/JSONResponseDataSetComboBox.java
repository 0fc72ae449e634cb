package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The JSON answer of a combo box over a data set: the records that hold the filters, sorted by the
 * description field, each as {"key": its key, "value": its description}, in {"success": true,
 * "total": n, "records": [...]}.
 */
public class JSONResponseDataSetComboBox<T extends IBeanAttributes> implements IJSONResponse {

	private final IDataSet<T> dataSet;

	private final String descriptionField;

	private final List<Filter> filters = new ArrayList<Filter>();

	public JSONResponseDataSetComboBox(IDataSet<T> dataSet, String descriptionField) {
		this.dataSet = dataSet;
		this.descriptionField = descriptionField;
	}

	public void addFilter(Filter filter) {
		this.filters.add(filter);
	}

	public String getJSON(IDIFContext context) throws Exception {
		Query<T> query = this.dataSet.query();
		for (Filter filter : this.filters)
			query.addFilter(filter);
		query.sortBy(this.descriptionField);
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (T record : query.asList()) {
			Map<String, Object> option = new LinkedHashMap<String, Object>();
			option.put("key", record.getAttributeAsString(this.dataSet.getIDFieldName()));
			option.put("value", record.getAttributeAsString(this.descriptionField));
			records.add(option);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", true);
		answer.put("total", records.size());
		answer.put("records", records);
		return JSONResponseDataSetGrid.toJSON(answer);
	}
}
