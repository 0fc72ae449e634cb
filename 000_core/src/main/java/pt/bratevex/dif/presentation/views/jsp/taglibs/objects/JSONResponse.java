package pt.bratevex.dif.presentation.views.jsp.taglibs.objects;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;

/**
 * The answer of an AJAX form: whether it succeeded and, when given, its message, written as
 * {"success": .., "message": ..}.
 */
public class JSONResponse implements IJSONResponse {

	private final boolean success;

	private final String message;

	public JSONResponse(boolean success) {
		this(success, null);
	}

	public JSONResponse(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public String getJSON(IDIFContext context) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", this.success);
		if (this.message != null)
			answer.put("message", this.message);
		return new Gson().toJson(answer);
	}
}
