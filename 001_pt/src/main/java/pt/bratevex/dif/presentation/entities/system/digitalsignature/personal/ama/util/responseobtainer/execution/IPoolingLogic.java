package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.util.responseobtainer.execution;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.exception.SCAPException;

/**
 * Interface to allow generic execution of pooling logic
 */
public interface IPoolingLogic<T> {

	/**
	 * Method to allow the user of this interface to define the functionality he
	 * wishes to run in a pooling mechanism
	 * 
	 * @return the desired result object
	 * @throws SCAPException
	 */
	public T execute() throws SCAPException;

	/**
	 * Boolean that states the status of the pooling. It should be changed
	 * accordingly in the logic implementation.
	 * 
	 * @return the pooling status
	 */
	public Boolean getStatus();

	/**
	 * The executer unboxes the status after every execute(), so it must never be null; set it to
	 * true once the result is ready to stop polling.
	 */
	public void setStatus(Boolean status);
}
