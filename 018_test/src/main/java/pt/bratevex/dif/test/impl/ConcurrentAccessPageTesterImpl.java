package pt.bratevex.dif.test.impl;

import com.meterware.httpunit.WebResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pt.bratevex.dif.test.IConcurrentAccessPageTester;
import pt.bratevex.dif.test.IPageTester;
import pt.bratevex.dif.test.exception.PageTestException;
import pt.bratevex.dif.test.objects.ResponseData;
import pt.bratevex.dif.test.objects.URLCall;

/**
 * Starts one thread per access and blocks on its own monitor until those threads have added the
 * expected number of responses.
 */
public class ConcurrentAccessPageTesterImpl implements
    IConcurrentAccessPageTester {

  /**
   * Filled by the worker threads; a new one for each run. Vector makes each add synchronized.
   */
  List<ResponseData> responseSet = new Vector<ResponseData>();

  /** The accesses of the current run that have ended, with a response or not. */
  private int finishedAccesses = 0;

  /**
   * Adds a response to the result set of responses and notifies the
   * the controlling thread.
   * <p />
   * 
   * 
   * @param response
   *          The response to add to the response set result.
   */
  public void addResponse(ResponseData response) {

    // The add happens before the monitor is taken; the waiting thread sees the new size once it is
    // woken.
    this.responseSet.add(response);

    // Java requires the monitor to be held for notify, otherwise it throws
    // IllegalMonitorStateException.
    synchronized (this) {
      this.notify();
    }
  }

  /**
   * Counts an access that has ended, with a response or not, and notifies the controlling thread.
   */
  public void accessFinished() {
    synchronized (this) {
      ++this.finishedAccesses;
      this.notify();
    }
  }

  /**
   * Starts a run: forgets the responses and the ended accesses of the earlier one.
   */
  private synchronized void startRun() {
    this.responseSet = new Vector<ResponseData>();
    this.finishedAccesses = 0;
  }

  /**
   * Launches a series of accesses to the web pages supplied.
   * <p />
   * The map supplied should map "User" or correlation ID strings to a
   * <code>URLCall</code> object. Each URLCall object will be executed
   * in the thread that will be launched in this method and should be
   * completely independent of the other URLCalls. Every access to the
   * page is launched in the iteration order of the <code>Map</code>.
   * <br />
   * No guarantess are made about the order the pages will return.
   * They also might not take the time in miliseconds that is supplied
   * by the parameter.
   * <p />
   * 
   * 
   * @param calls
   *          A map that maps a id to a URLCall objecs. These calls are
   *          executed in the map iteration order so a map that specifically
   *          implements that should be supplied.
   * @param milisecondsInterval
   *          The interval imposed between each launch of a URLCall.
   * @return the result of each access to a web page.
   */
  public Map<String, ResponseData> doConcurrentAccessToPage(
      Map<String, URLCall> calls, long milisecondsInterval) {

    this.startRun();
    // start the real tests
    for (String accessID : calls.keySet()) {
      // Threads start in the map's iteration order, and each one gets its map key as caller ID.
      this.lauchAccess(calls.get(accessID), accessID);
      this.waitFor(milisecondsInterval);
    }

    // wait for all responses
    this.waitForAllResponses(calls.size());

    // order them
    Collections.sort(this.responseSet);

    // construct map to return
    Map<String, ResponseData> result = new HashMap<String, ResponseData>();
    // The keys are caller IDs, so responses sharing an ID collapse to one entry: the last one in
    // sorted order.
    for (Iterator<ResponseData> iterator = this.responseSet.iterator(); iterator
        .hasNext();) {
      ResponseData responseData = iterator.next();
      result.put(responseData.getCallerID(), responseData);
    }

    return result;
  }

  /**
   * Launches a series of accesses to the web pages supplied.
   * <p />
   * The page supplied by the <code>URLCall</code> object will be executed
   * in the a thread concurrently by this method, like a user would. Every
   * thread is assigned only one user.
   * <p />
   * KIDS may not respond to every thread concurrently as many threads may
   * have to wait for each othe because KIDS might guarantee persistance
   * and that all requests be tied to the same instance of a component per
   * session.
   * <br />
   * The response object that is used by the <code>URLCall</code> object
   * specified must deal well with concurrency. It's recomended that either
   * a new object be supplied for every thread (which is done automaticaly
   * by this fucntion) or that the object supplied implments a concurrency
   * management strategy.
   * <p />
   * 
   * 
   * @param call
   *          The <code>URLCall</code> object that will be called by every
   *          threaded access to the web page.
   * @param concurrency
   *          How many concurrent accesses are launched.
   * @param milisecondsInterval
   *          How long to wait between each launch of a URLCall.
   * @return all the accesses that returned with their respective data.
   */
  public List<ResponseData> doConcurrentAccessToPage(URLCall call,
      int concurrency, long milisecondsInterval) {

    this.startRun();
    // start the real tests
    for (int launchedSession = 0; launchedSession != concurrency; ++launchedSession) {
      // A null ID makes the thread take the launching thread's name, so every access started here
      // shares one caller ID.
      this.lauchAccess(call, null);
      this.waitFor(milisecondsInterval);
    }

    // wait for all responses
    this.waitForAllResponses(concurrency);

    // return responses
    return this.responseSet;
  }

  /**
   * Actually starts the thread for threaded accesses.
   * <p />
   * 
   * 
   * @param call
   *          The <code>URLCall</code> to launch.
   * @param accessID
   *          The ID of this access. Can be null. If null is supplied
   *          the ID will be the name of the launching thread.
   */
  private void lauchAccess(URLCall call, String accessID) {

    ConcurrentAccessPageTesterImpl.ParallelAccess parallelAccess = new ConcurrentAccessPageTesterImpl.ParallelAccess(
        this, call, accessID);
    parallelAccess.start();
  }

  /**
   * Pauses this execution for every miliseconds supplied.
   * <p/>
   * 
   * @param miliseconds
   *          The miliseconds to pause the thread. If the value is 0 the thread
   *          will not be paused.
   */
  private void waitFor(long miliseconds) {

    // if miliseconds is 0 don't wait
    if (miliseconds != 0) {

      // wait for a long until others can be launched
      try {
        // The monitor is held during the sleep, so workers that reach addResponse wait at its
        // notify until the pause is over.
        synchronized (this) {
          Thread.sleep(miliseconds);
        }
      } catch (InterruptedException e) {
        // An interrupt only cuts this pause short; launching carries on.
        e.printStackTrace();
      }

    }
  }

  /**
   * Waits until all the threaded accesses have ended.
   * <p />
   * 
   * 
   * @param numberOfResponses
   *          The ammount of accesses to wait for.
   */
  private void waitForAllResponses(int numberOfResponses) {

    // wait for return; the check is done under the lock so no notify is lost
    synchronized (this) {
      // The count is checked again after every wake-up, because one notify arrives per ended
      // access and wake-ups can also be spurious.
      while (this.finishedAccesses != numberOfResponses) {
        try {
          // wait releases the monitor, which lets the workers take it to notify.
          this.wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Thread that allows for discrete concurrent accesses to the web resources
   * described by an <code>URLCall</code> object.
   */
  private static final class ParallelAccess extends Thread {

    String accessID;
    ConcurrentAccessPageTesterImpl concurrentAccesPageTester;
    URLCall page;

    /**
     * The fallback name is read in this constructor, which runs on the launching thread, not on
     * the new one.
     */
    public ParallelAccess(
        ConcurrentAccessPageTesterImpl concurrentAccesPageTester, URLCall call,
        String accessID) {
      this.concurrentAccesPageTester = concurrentAccesPageTester;
      this.page = call;

      if (accessID != null)
        this.accessID = accessID;
      else
        this.accessID = Thread.currentThread().getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    public void run() {
      // Each run builds its own tester and ResponseData, so the threads share no tester state.
      try {

        // create container for response
        ResponseData responseData = new ResponseData();
        responseData.setCallerID(this.accessID);

        // test page access
        IPageTester pageTester = new PageTesterImpl();

        // test page
        responseData.setStartTime(System.currentTimeMillis());
        // The start and end times bracket only the GET request.
        WebResponse response = pageTester.testPageGET(this.page);
        responseData.setEndTime(System.currentTimeMillis());

        // add to responseData
        responseData.setResponse(response);

        // Only non-null responses are reported. A null response or a failed call adds nothing
        // to the set, but the access still counts as ended (see finally).
        if (response != null)
          // add response to lot
          this.concurrentAccesPageTester.addResponse(responseData);
        else {
          System.err.println("Response was null for Thread "
              + Thread.currentThread().getId() + " accessing "
              + this.page.getURL());
        }
      } catch (PageTestException | RuntimeException exception) {
        exception.printStackTrace();
      } finally {
        this.concurrentAccesPageTester.accessFinished();
      }
    }
  }

}
