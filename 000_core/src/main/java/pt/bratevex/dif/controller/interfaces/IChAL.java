package pt.bratevex.dif.controller.interfaces;

import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.exception.controller.ControllerException;

/**
 * A channel of the program: it turns a request of its kind into a DIF request, has the dispatcher of
 * its kind serve it and answers with the result.
 */
public interface IChAL<RequestType, ResponseType> {

	/**
	 * @param difRequest a request already built from the channel's request, or null to build it
	 * @return the dispatcher's response, already written to the channel's response
	 */
	public IDIFResponse serve(RequestType request, ResponseType response, IDIFRequest difRequest)
			throws BusinessFlowException, ControllerException;
}
