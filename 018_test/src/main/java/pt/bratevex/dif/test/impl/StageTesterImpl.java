/*
 * Runs a stage either against a live server or in process. testStageOnServer sends the StageCall
 * as a GET through a new PageTesterImpl, so the URL is the listener query that StageCall builds.
 * testStageStandAlone initializes the framework, gets the "http" channel from the IoC registry,
 * serves it mock servlet objects carrying the stage and the parameters, and returns the view of
 * the response.
 */
package pt.bratevex.dif.test.impl;

import com.meterware.httpunit.WebResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pt.bratevex.dif.controller.http.ChALHTTPImpl;
import pt.bratevex.dif.controller.interfaces.IChAL;
import pt.bratevex.dif.controller.interfaces.IDIFRequest;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.objects.DIFResponse;
import pt.bratevex.dif.dem.objects.ViewObject;
import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.test.IStageTester;
import pt.bratevex.dif.test.objects.StageCall;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.web.ancillaries.WebAncillaries;

/**
 * Tests a stage either on a running server or directly through the HTTP
 * channel with mocked servlet request and response objects.
 */
public class StageTesterImpl implements IStageTester {

  /**
  	 * {@inheritDoc}
  	 */
  public WebResponse testStageOnServer(StageCall stage) throws Exception {
    // Failures from the GET come out as PageTestException through the broad throws clause.
    return (new PageTesterImpl()).testPageGET(stage);
  }

  /**
  	 * {@inheritDoc}
  	 */
  public ViewObject testStageStandAlone(String stageID, Map<String, String> parameterMap)
      throws BusinessFlowException, ControllerException, ConfigurationException {

    DIFInitializer.initialize(true, false);
    IDIFRequest request = new DIFRequest();
    request.setStage(stageID);

    // A null map becomes an empty HashMap so the puts below succeed; a supplied map is written to
    // directly, so the caller sees the added stage and component_mode entries afterwards.
    if (parameterMap != null) {
      Iterator keys = parameterMap.keySet().iterator();
      while (keys.hasNext()) {
        String parameterName = (String) keys.next();
        request.addParameter(parameterName, parameterMap.get(parameterName));
      }
    } else
      parameterMap = new HashMap<String, String>();

    // The cast is unchecked: the registry is keyed by the raw IChAL class and the name "http", so
    // the servlet type arguments are not checked at runtime.
    @SuppressWarnings("unchecked")
    IChAL<HttpServletRequest, HttpServletResponse> chal = (IChAL<HttpServletRequest, HttpServletResponse>) DIFIoCRegistry
        .getRegistry().getImplementation(IChAL.class, "http");

    parameterMap.put("stage", stageID);
    parameterMap.put("component_mode", WebAncillaries.FALSE);
    Map<String, Object> attributes = new HashMap<String, Object>();
    attributes.put(ChALHTTPImpl.DIF_RESPONSE_ATTRIBUTE, new DIFResponse());

    // create mock HttpServletRequest, HttpServletResponses for chal
    HttpServletRequest httpRequest = WebAncillaries.createHttpServletRequestMock(parameterMap, attributes);
    HttpServletResponse httpResponse = WebAncillaries.createHttpServletResponseMock();

    IDIFResponse response = chal.serve(httpRequest, httpResponse, null);
    return response.getView();
  }
}
