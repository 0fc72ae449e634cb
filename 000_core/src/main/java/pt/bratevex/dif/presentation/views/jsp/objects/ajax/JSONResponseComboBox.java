package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;

/**
 * The JSON answer of a combo box over a map of options: each as {"key": .., "value": ..}, sorted by
 * value, in {"success": true, "total": n, "records": [...]}.
 */
public class JSONResponseComboBox implements IJSONResponse {

	private Map<String, String> records = new LinkedHashMap<String, String>();

	/**
	 * @param records the options' values by key
	 */
	public void setRecords(Map<String, String> records) {
		this.records = records;
	}

	public String getJSON(IDIFContext context) throws Exception {
		List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(this.records.entrySet());
		entries.sort(Map.Entry.comparingByValue((a, b) -> String.valueOf(a).compareTo(String.valueOf(b))));
		List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, String> entry : entries) {
			Map<String, Object> option = new LinkedHashMap<String, Object>();
			option.put("key", entry.getKey());
			option.put("value", entry.getValue());
			options.add(option);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", true);
		answer.put("total", options.size());
		answer.put("records", options);
		return JSONResponseDataSetGrid.toJSON(answer);
	}
}
