package pt.bratevex.dif.controller.interfaces;

import pt.bratevex.dif.exception.InternalFrameworkException;

/**
 * A model of the program: a set of beans kept in one session factory.
 */
public interface IModelManager {

	/**
	 * @return true when the model's database can be used
	 */
	public boolean isEnabled() throws InternalFrameworkException;
}
