/*
 * Forwards each event to an external REST service named by the subscription's url configuration
 * property and turns the JSON reply into an EventResult. internalProcessEvent issues a GET with
 * the event identifiers as query parameters and closes the client afterwards, and
 * produceEventResult maps the response; the URL is kept in a field so the error message can name
 * it.
 */
package pt.bratevex.dif.events.impl.subscriber;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import pt.bratevex.dif.dem.managers.impl.model.data.Event;
import pt.bratevex.dif.dem.managers.impl.model.data.EventSubscription;
import pt.bratevex.dif.events.exceptions.EventException;
import pt.bratevex.dif.events.model.EventResult;
import pt.bratevex.dif.events.model.EventState;

public class WSEventSubscriber extends AbstractEventSubscriber {

  private String url;

  @Override
  public String getConfigurationStageID() {
    return null;
  }

  @Override
  public String getDescription() {
    return "External REST WebService Event Subscriber";
  }

  @Override
  protected EventResult internalProcessEvent(Event event, EventSubscription subscription) throws Exception {
    HttpResponse response = null;
    EventResult result = null;
    // A missing url key throws from getPropertyBySubscription, which processEvent records as a
    // FAILED result.
    url = getPropertyBySubscription(subscription, "url");
    CloseableHttpClient client = HttpClientBuilder.create().build();
    try {
      // The event is named by its id, publisher, category and business id in the query.
      HttpUriRequest request = new HttpGet(new URIBuilder(url).addParameter("eventId", String.valueOf(event.getId()))
          .addParameter("publisherId", event.getPublisherId()).addParameter("categoryId", event.getCategoryId())
          .addParameter("businessId", event.getBusinessId()).build());
      response = client.execute(request);
      return produceEventResult(response);
    }
    finally {
      client.close();
    }
  }

  private EventResult produceEventResult(HttpResponse response) {
    EventResult result = new EventResult();
    // FAILED is the default, so any status other than 200 yields FAILED with no exception or
    // message.
    result.setState(EventState.FAILED);
    if (response == null) {
      result.setException(new EventException("WS call error" + "\n: " + url));
    }
    else {
      int statusCode = response.getStatusLine().getStatusCode();
      if (statusCode == 200) {
        try {
          JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
          // The state string must match an EventState constant name exactly; an unknown name or a
          // missing key throws an unchecked exception that processEvent turns into FAILED.
          result.setState(EventState.valueOf(jsonObject.getString("state")));

          if (result.getState().equals(EventState.FAILED)) {
            // A FAILED reply must also carry digEventException, whose text becomes the exception
            // message.
            result.setException(new EventException(jsonObject.getString("digEventException")));
          }

          result.setBusinessResult(jsonObject.getString("businessResult"));
          result.setResultDate(jsonObject.getString("resultDate"));
          result.setResultMessage(jsonObject.getString("resultMessage"));
        }
        catch (IOException e) {
          String errorMessage = "WS response translation error: " + response.getEntity() + "\n" + e.getMessage();
          result.setException(new EventException(errorMessage));
          // An unreadable body leaves the result PENDING rather than FAILED, so its log entry does
          // not count toward the give-up limit in isIgnoreProcess.
          result.setState(EventState.PENDING);
        }
      }
    }
    return result;
  }
}
