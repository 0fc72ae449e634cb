package pt.bratevex.dif.model.dataset;

import pt.bratevex.dif.exception.DIFException;

/**
 * Raised when a data set cannot read or write its beans.
 */
public class DataSetException extends DIFException {

	private static final long serialVersionUID = 1L;

	public DataSetException(String message) {
		super(message);
	}

	public DataSetException(Exception exception) {
		super(exception);
	}
}
