package pt.bratevex.dif.test.objects;

import com.meterware.httpunit.WebResponse;

import java.util.Enumeration;
import java.util.Vector;

import pt.bratevex.dif.test.IPageTester;
import pt.bratevex.dif.test.exception.PageTestException;
import pt.bratevex.dif.test.impl.PageTesterImpl;

/**
 * This class specifies a predefined vector of <code>StageCall</code> objects
 * with methods to execute the different stage calls.
 * <p />
 * This class assumes that initialization and disposal of the test plan is made
 * outside of the els of it. This means that this class will not initialize nor
 * dispose any of the <code>StageCall</code> objects that belong to it.
 * <p />
 * All operations in the vector of this class should preferably be done through
 * the methods of this class.
 */
public class TestPlan {

  /** The calls of the plan, in the order they were added. */
  private Vector<StageCall> stageCalls = new Vector<StageCall>();

  /**
   * Adds a new call to the vector of <code>StageCall</code> to execute.
   * <p />
   * 
   * 
   * @param call
   *          The <code>StageCall</code> to add.
   */
  public void addStageCall(StageCall call) {
    if (this.stageCalls == null)
      this.stageCalls = new Vector<StageCall>();

    this.stageCalls.add(call);
  }

  /**
   * Executes all the stage calls in the vector, in order, with a GET request
   * and returns all the server responses.
   * <p />
   * 
   * 
   * @return The <code>WebResponse</code> of each call, in the order of the calls.
   */
  public Vector<WebResponse> execute() throws PageTestException {

    IPageTester pageTester = null;
    Vector<WebResponse> responses = new Vector<WebResponse>();

    // Calls run one at a time in insertion order. The first PageTestException ends the run, and
    // the responses gathered so far are not returned.
    for (Enumeration<StageCall> offsets = this.stageCalls.elements(); offsets
        .hasMoreElements();) {

      StageCall call = offsets.nextElement();

      // create testers and execute
      pageTester = new PageTesterImpl();
      // Each call gets a fresh tester, so no cookies carry over except through a call's
      // JavaSession.
      responses.add(pageTester.testPageGET(call));
    }

    return responses;

  }

  /**
   * Flushes all <code>StageCall</code> objects from this plan.
   */
  public void flush() {
    // Empties the plan but keeps the vector, so planSize returns 0 afterwards.
    this.stageCalls.removeAllElements();
  }

  /**
   * Returns the size of the test plan
   * <p />
   * 
   * 
   * @return The ammount of <code>StageCall</code> objects in the test plan.
   */
  public int planSize() {
    return this.stageCalls.size();
  }
}
