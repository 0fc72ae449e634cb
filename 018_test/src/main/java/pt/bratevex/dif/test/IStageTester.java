package pt.bratevex.dif.test;

import com.meterware.httpunit.WebResponse;

import java.util.Map;

import pt.bratevex.dif.dem.objects.ViewObject;
import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.test.objects.StageCall;
import pt.bratevex.utils.config.ConfigurationException;

/**
   Interface to object that tests a BL stage by either embedding it on a live
   server or by instantiating directly the stage itself.
   <p />
   In the first case a HTTP request to the URL pointer through the "servername",
   portnumber and application name in the <code>StageCall</code> object through
   the <code>testStageOnServer</code> method will be issued and the KIDS output will be
   retrieved through the returned <code>WebResponse</code> object.
   <p />
   In the second case, the stage itself will be directly called and the output
   will be returned as a <code>ViewObject</code> for KIDS interpreting. In this
   case the <code>servername</code>, <code>portnumber</code> and
   <code>application</code> fields will no effect on the ouput.
 */
public interface IStageTester {

  /**
   * Calls the stage through a live server, using the server name, port and application held by the
   * StageCall.
   */
  public WebResponse testStageOnServer(StageCall stage) throws Exception;

  /**
   * Runs the stage inside this process with the given parameters and returns its view. No server
   * is contacted, so server information plays no part.
   */
  public ViewObject testStageStandAlone(String stageID,
      Map<String, String> parameterMap)
      throws BusinessFlowException, ControllerException,
      ConfigurationException;
}
