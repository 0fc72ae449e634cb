package pt.bratevex.dif.controller.interfaces;

import java.util.Map;

/**
 * A request to the program: the stage it names, its parameters and the attributes of its channel
 * (the HTTP channel keeps the servlet request as "originalRequest").
 */
public interface IDIFRequest {

	public String getStage();

	public void setStage(String stage);

	/**
	 * @return the parameter's value: a String, or a String[] for a parameter given several times
	 */
	public Object getParameter(String name);

	public void addParameter(String name, Object value);

	public Map<String, Object> getParameters();

	public Object getAttribute(String name);

	public void addAttribute(String name, Object value);
}
