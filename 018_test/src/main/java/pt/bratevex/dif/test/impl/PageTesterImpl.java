package pt.bratevex.dif.test.impl;

import com.meterware.httpunit.GetMethodWebRequest;
import com.meterware.httpunit.HttpUnitOptions;
import com.meterware.httpunit.PostMethodWebRequest;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import java.io.IOException;
import java.net.MalformedURLException;

import org.xml.sax.SAXException;

import pt.bratevex.dif.test.IPageTester;
import pt.bratevex.dif.test.exception.PageTestException;
import pt.bratevex.dif.test.objects.URLCall;

/**
 * This class tests a page by calling its HTTP URL with a GET or POST request.
 */
public class PageTesterImpl implements IPageTester {

  /**
   * These are compared by reference in callHTTPPage, so pass the constants themselves.
   */
  private static final String GET = "get";
  private static final String POST = "post";

  /**
   * Tests concrete pages with HTTP GET and POST request methods.
   * <p />
   * This method creates the request and validates the page calls.
   * <p />
   * 
   * 
   * @param page
   *          The page call to issue.
   * @param method
   *          The method to use (PageTesterImpl.GET or PageTesterImpl.POST).
   * @return The WebResponse object that should be used in querying the page.
   */
  private WebResponse callHTTPPage(URLCall page, String method)
      throws PageTestException {

    // Only the GET constant itself selects a GET. Any other string, even an equal copy, gives a
    // POST.
    WebRequest request = null;

    // create request object depending on method used
    if (method == PageTesterImpl.GET)
      request = new GetMethodWebRequest(page.getURL());
    else
      request = new PostMethodWebRequest(page.getURL());

    WebResponse response = null;
    try {
      // Each call gets a new conversation, so cookies come only from the JavaSession and not from
      // earlier calls.
      WebConversation wc = new WebConversation();
      // The stored ID is sent as the JSESSIONID cookie to resume the server session. After the
      // response the conversation's cookie is written back, so later calls sharing the session
      // stay on it.
      if (page.getSession() != null && page.getSession().getSessionID() != null)
        wc.putCookie("JSESSIONID", page.getSession().getSessionID());

      response = wc.getResponse(request);

      // retrieve session from cookie jar
      if (page.getSession() != null)
        page.getSession().setSessionID(wc.getCookieValue("JSESSIONID"));
    } catch (MalformedURLException e) {
      throw new PageTestException("The URL doesn't seem to be valid!", e);
    } catch (SAXException e) {
      throw new PageTestException("XML error!", e);
    } catch (IOException e) {
      throw new PageTestException("I/O error!", e);
    }

    return response;
  }

  /**
   * Sets wheter scripting will be used on the page request or not.
   * <p />
   * 
   * 
   * @param scriptingEnabled
   *          Use scripting or not.
   */
  private void setScripting(boolean scriptingEnabled) {
    // HttpUnitOptions is process-wide, so this applies to every conversation that runs afterwards,
    // including those on other threads.
    HttpUnitOptions.setScriptingEnabled(scriptingEnabled);
  }

  public WebResponse testPageGET(URLCall page) throws PageTestException {
    this.setScripting(page.isScriptingEnabled());
    return this.callHTTPPage(page, PageTesterImpl.GET);
  }

  public WebResponse testPagePOST(URLCall page) throws PageTestException {
    this.setScripting(page.isScriptingEnabled());
    return this.callHTTPPage(page, PageTesterImpl.POST);
  }

}
