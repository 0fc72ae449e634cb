package pt.bratevex.dif.controller.interfaces;

import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.exception.controller.ControllerException;

/**
 * Serves one request: authenticates it, authorizes its stage and runs the stage. One instance serves
 * one request.
 */
public interface IDIFDispatcher {

	public IDIFResponse dispatch(IDIFContext context) throws BusinessFlowException, ControllerException;
}
