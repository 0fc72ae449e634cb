package pt.bratevex.dif.test;

import com.meterware.httpunit.WebResponse;

import pt.bratevex.dif.test.exception.PageTestException;
import pt.bratevex.dif.test.objects.URLCall;

/**
 * Interface to object that tests pages by issuing either a POST or a GET
 * request to them.
 */
public interface IPageTester {

	/**
	 * Issues the call as an HTTP GET and returns the server response.
	 */
	public WebResponse testPageGET(URLCall page) throws PageTestException;
	
	/**
	 * Issues the call as an HTTP POST and returns the server response.
	 */
	public WebResponse testPagePOST(URLCall page) throws PageTestException;

}
