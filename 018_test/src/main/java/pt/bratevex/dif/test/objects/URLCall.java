package pt.bratevex.dif.test.objects;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Complete describer of a call to a page of the server.
 * <p />
 * The page interface normaly be in the following format :<br />
 * <i>http://<code>serverInfo.getServerName()</code>:<code>serverInfo.getPort()</code>/<code>serverInfo.getApplication()</code>/<code>relativeURLLocation</code>?parameter1=value1&...&parameterN=valueN</i>
 * where
 * <i>http://<code>serverInfo.getServerName()</code>:<code>serverInfo.getPort()</code>/<code>serverInfo.getApplication()</code>/</i>
 * is the general information about the server this page should be called from,
 * <i>relativeURLLocation</i> is the real location of the page inside the server
 * and <i>parameter1=value1&...&parameterN=valueN</i> is the complete list of
 * parameter that are supplied to the page.
 */
public class URLCall {

  /** AMPERSAND="&" */
  protected final static String AMPERSAND = "&";
  /** COLON=":" */
  protected final static String COLON = ":";
  /** EQUALS="=" */
  protected final static String EQUALS = "=";
  /** SLASH="/" */
  protected final static String SLASH = "/";
  /** THE_HTTP_PREFIX=http:// */
  protected final static String THE_HTTP_PREFIX = "http://";

  /** Listing of parameters */
  protected Map<String, String> parameters;
  /** Relative page to call */
  protected String relativeURL;
  /** Scripting enabled? */
  protected boolean scriptingEnabled;
  /** General server information */
  protected ServerInfo serverInfo;
  /** Session associated with this page call */
  protected JavaSession session = null;

  /**
   * The given map is kept, not copied, so addParameter and removeParameter change the caller's
   * map. A null map becomes an empty HashMap.
   */
  public URLCall(ServerInfo serverInfo, String relativeLocation, Map<String, String> parameters, boolean scriptingEnabled) {
    this.serverInfo = serverInfo;
    this.relativeURL = relativeLocation;
    this.scriptingEnabled = scriptingEnabled;

    // validate parameters
    if (parameters == null)
      this.parameters = new HashMap<String, String>();
    else
      this.parameters = parameters;
  }

  /**
   * Adds a parameter with the given name and value.
   */
  public void addParameter(String name, String value) {
    this.parameters.put(name, value);
  }

  /**
   * Returns the value of a parameter with a certain name.
   */
  public String getParameterValue(String name) {
    return this.parameters.get(name);
  }

  /**
      <b>Getter</b> for parameters.
  */
  public Map<String, String> getParameters() {
    // Returns the live map, and changes to it show up in the next getURL.
    return this.parameters;
  }

  /**
   * <b>Setter</b> for parameters.
   */
  public void setParameters(Map<String, String> parameters) {
    this.parameters = parameters;
  }

  /**
   * <b>Getter</b> for relative URL.
   */
  public String getRelativeURL() {
    return this.relativeURL;
  }

  /**
   * <b>Setter</b> for relative URL.
   */
  public void setRelativeURL(String relativeURL) {
    this.relativeURL = relativeURL;
  }

  /**
   * <b>Getter</b> for server info.
   */
  public ServerInfo getServerInfo() {
    // When a session is set, its server info takes precedence and this call's own field is
    // ignored.
    if (this.getSession() == null)
      return this.serverInfo;
    else
      return this.session.getServerInfo();
  }

  /**
   * <b>Setter</b> for server info.
   */
  public void setServerInfo(ServerInfo serverInfo) {
    // Has no effect on getServerInfo while a session is set.
    this.serverInfo = serverInfo;
  }

  /**
   * <b>Getter</b> for session.
   */
  public JavaSession getSession() {
    return this.session;
  }

  /**
   * <b>Setter</b> for session.
   */
  public void setSession(JavaSession session) {
    this.session = session;
  }

  /**
   * Gets the complete URL in a single String object for this URLCall.
   * <p />
   * 
   * 
   * @return The complete URL for this URLCall converted to a string.
   */
  public String getURL() {

    // build page the URL
    StringBuffer url = new StringBuffer(URLCall.THE_HTTP_PREFIX);

    // build server info parts
    url.append(this.getServerInfo().getServerName());
    url.append(URLCall.COLON);
    url.append(this.getServerInfo().getPort());
    url.append(URLCall.SLASH);
    url.append(this.getServerInfo().getApplication());
    url.append(URLCall.SLASH);

    // build page part of url
    url.append(this.relativeURL);

    // build parameter part
    if (this.parameters.keySet().size() > 0) {
      // the first parameter opens the query string unless the relative URL already has one
      boolean hasQuery = this.relativeURL != null && this.relativeURL.indexOf('?') != -1;
      for (Iterator<String> iter = this.parameters.keySet().iterator(); iter
          .hasNext();) {
        String parameterName = iter.next();

        url.append(hasQuery ? URLCall.AMPERSAND : "?");
        hasQuery = true;
        url.append(parameterName);
        url.append(URLCall.EQUALS);
        url.append(URLCall.encodeValue(this.parameters.get(parameterName)));

      }
    }

    return url.toString();
  }

  /**
   * Encodes a parameter value for use in the query string.
   */
  private static String encodeValue(String value) {
    if (value == null)
      return null;
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * <b>Getter</b> for scriptingEnabled.
   */
  public boolean isScriptingEnabled() {
    // As with server info, a set session decides scripting, not this call's own flag.
    if (this.getSession() == null)
      return this.scriptingEnabled;
    else
      return this.session.isScriptingEnabled();
  }

  /**
   * <b>Setter</b> for scriptingEnabled.
   */
  public void setScriptingEnabled(boolean scriptingEnabled) {
    // Ignored while a session is set.
    this.scriptingEnabled = scriptingEnabled;
  }

  /**
   * Removes a parameter.
   * <p />
   * 
   * 
   * @param parameterName
   *          The name of the parameter to remove.
   */
  public void removeParameter(String parameterName) {
    this.parameters.remove(parameterName);
  }
}
