package pt.bratevex.dif.test.objects;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
   Complete describer of a call to a stage one the server.
   <p />
   The stage interface normaly be in the following format :<br />
   <i>http://<code>servername</code>:<code>portnumber</code>/traverser/listener?stage=<code>stageName</code>&parameter1=value1&...&parameterN=valueN</i>
   where <i>http://<code>servername</code>:<code>portnumber</code>/traverser/listener</i>
   is the call to the KIDS Chief of Control, <i>stage=<code>stageName</code></i> is the
   name of the stage as located in the business flow and
   <i>parameter1=value1&...&parameterN=valueN</i> is the complete list of
   parameter that are supplied to the stage.
   <p />
   An important fact to remeber, is that the application context ("traverser" or whatever
   it happens to be in this stage) is not a part of the stage description, as it must
   be located in the server information object this object ties to.
 */
public class StageCall extends URLCall {

  /** LISTENER="listener" */
  private final static String LISTENER = "listener";
  /** QUESTION_MARK="?" */
  private final static String QUESTION_MARK = "?";
  /** STAGE="stage=" */
  private final static String STAGE = "stage=";

  /** Name of the stage to call */
  private String stageID;

  /**
   * No relative URL is passed; getURL builds the path from the stage ID instead.
   */
  public StageCall(ServerInfo serverInfo, String stageID, Map<String, String> parameters, boolean scriptingEnabled) {
    super(serverInfo, null, parameters, scriptingEnabled);
    this.stageID = stageID;
  }

  /**
      <b>Getter</b> for the page.
  */
  public String getStageID() {
    return this.stageID;
  }

  /**
      <b>Setter</b> for the page.
  */
  public void setStageID(String stageID) {
    this.stageID = stageID;
  }

  /**
  	Retrieves the URL for the page in a String object.
  */
  public String getURL() {
    // build page the URL
    StringBuffer url = new StringBuffer(URLCall.THE_HTTP_PREFIX);

    // build server info parts
    url.append(this.getServerInfo().getServerName());
    url.append(URLCall.COLON);
    url.append(this.getServerInfo().getPort());
    url.append(URLCall.SLASH);
    // The server info may come from the session; see URLCall.getServerInfo.
    url.append(this.getServerInfo().getApplication());
    url.append(URLCall.SLASH);

    // build page part of url
    url.append(StageCall.LISTENER);
    url.append(StageCall.QUESTION_MARK);
    url.append(StageCall.STAGE);
    // The stage ID is lowercased, and a null stage ID throws NullPointerException here.
    url.append(this.stageID.toLowerCase());

    // build parameter part
    if (this.parameters.keySet().size() > 0) {
      for (Iterator<String> iter = this.parameters.keySet().iterator(); iter
          .hasNext();) {
        String parameterName = iter.next();

        url.append(URLCall.AMPERSAND);
        url.append(encodeQueryPart(parameterName));
        url.append(URLCall.EQUALS);
        url.append(encodeQueryPart(String.valueOf(this.parameters.get(parameterName))));
      }
    }

    return url.toString();
  }

  /** Encodes a query string name or value as UTF-8. */
  private static String encodeQueryPart(String part) {
    try {
      return URLEncoder.encode(part, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
