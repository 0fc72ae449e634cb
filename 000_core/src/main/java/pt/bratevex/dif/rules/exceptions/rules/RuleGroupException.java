package pt.bratevex.dif.rules.exceptions.rules;

import pt.bratevex.dif.exception.DIFException;

/**
 * Raised when a rule group can't be handed out: it is not registered, or can't be built.
 */
public class RuleGroupException extends DIFException {

	private static final long serialVersionUID = 1L;

	public RuleGroupException(String message) {
		super(message);
	}

	public RuleGroupException(String message, Exception exception) {
		super(message, exception);
	}
}
