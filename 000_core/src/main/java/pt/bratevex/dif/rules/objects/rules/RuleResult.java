package pt.bratevex.dif.rules.objects.rules;

/**
 * The outcome of a rule: whether it succeeded, and the value it gives.
 */
public class RuleResult<T> {

	private final boolean success;

	private final T result;

	public RuleResult(boolean success) {
		this(success, null);
	}

	public RuleResult(boolean success, T result) {
		this.success = success;
		this.result = result;
	}

	public boolean isSuccess() {
		return this.success;
	}

	/**
	 * @return the value the rule gives, or null when it gives none
	 */
	public T getResult() {
		return this.result;
	}
}
