package pt.bratevex.dif.test;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.test.objects.ResponseData;
import pt.bratevex.dif.test.objects.URLCall;

/**
 * Interface to a Page Tester object that tests the concurrent access to pages.
 */
public interface IConcurrentAccessPageTester {

	/**
	 * Launches one access per map entry, pausing the given time between launches, and returns each
	 * response under the key of its entry.
	 */
	public Map<String, ResponseData> doConcurrentAccessToPage(Map<String, URLCall> pages, long miliseconds);

	/**
	 * Launches the same call the given number of times, pausing between launches, and returns the
	 * responses received.
	 */
	public List<ResponseData> doConcurrentAccessToPage(URLCall page, int concurrency, long milisecondsInterval);


}
