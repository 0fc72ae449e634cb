/*
 * Holds the return codes expected from four JSP tag lifecycle methods: doStartTag, doEndTag,
 * doInitBody and doAfterBody. Each setter stores a value only if its validator matches one of two
 * allowed constants; otherwise it throws InvalidTagMethodReturnException naming the method. The
 * four-argument constructor goes through these setters, while the no-argument one assigns defaults
 * directly.
 */
package pt.bratevex.dif.test.objects;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

public class TagMethodsReturnMap {

	private int doAfterBodyExpectedValue;
	private int doEndTagExpectedValue;
	private int doInitBodyExpectedValue;
	private int doStartTagExpectedValue;

	public TagMethodsReturnMap() {
		super();
		// Each default passes its validator, which is why this constructor declares no exception:
		// doStartTag and doInitBody expect EVAL_BODY_INCLUDE, doEndTag EVAL_PAGE and doAfterBody
		// SKIP_BODY.
		this.doStartTagExpectedValue = BodyTag.EVAL_BODY_INCLUDE;
		this.doEndTagExpectedValue = BodyTag.EVAL_PAGE;
		this.doInitBodyExpectedValue = BodyTag.EVAL_BODY_INCLUDE;
		this.doAfterBodyExpectedValue = BodyTag.SKIP_BODY;
	}

	public TagMethodsReturnMap(int doStartTagExpected, int doEndTagExpected, int doInitBodyExpected, int doAfterBodyExpected) throws InvalidTagMethodReturnException {
		super();
		// The setters run in this order and the first rejected value throws, so no instance is
		// returned; for example an invalid doEndTag value aborts before doInitBody and doAfterBody
		// are set.
		this.setDoStartTagExpectedValue(doStartTagExpected);
		this.setDoEndTagExpectedValue(doEndTagExpected);
		this.setDoInitBodyExpectedValue(doInitBodyExpected);
		this.setDoAfterBodyExpectedValue(doAfterBodyExpected);
	}

	public int getDoAfterBodyExpectedValue() {
		return doAfterBodyExpectedValue;
	}

	public void setDoAfterBodyExpectedValue(int doAfterBodyExpectedValue) throws InvalidTagMethodReturnException {
		if (this.validateDoAfterBodyExpectedValue(doAfterBodyExpectedValue))
			this.doAfterBodyExpectedValue = doAfterBodyExpectedValue;
		else
			throw new InvalidTagMethodReturnException("doAfterBody");
	}

	public int getDoEndTagExpectedValue() {
		return doEndTagExpectedValue;
	}

	public void setDoEndTagExpectedValue(int doEndTagExpectedValue) throws InvalidTagMethodReturnException {
		if (this.validateDoEndTagExpectedValue(doEndTagExpectedValue))
			this.doEndTagExpectedValue = doEndTagExpectedValue;
		else
			throw new InvalidTagMethodReturnException("doEndTag");
	}

	public int getDoInitBodyExpectedValue() {
		return doInitBodyExpectedValue;
	}

	public void setDoInitBodyExpectedValue(int doInitBodyExpectedValue) throws InvalidTagMethodReturnException {
		if (this.validateDoInitBodyExpectedValue(doInitBodyExpectedValue))
			this.doInitBodyExpectedValue = doInitBodyExpectedValue;
		else
			throw new InvalidTagMethodReturnException("doInitBody");
	}

	public int getDoStartTagExpectedValue() {
		return doStartTagExpectedValue;
	}

	public void setDoStartTagExpectedValue(int doStartTagExpectedValue) throws InvalidTagMethodReturnException {
		if (this.validateDoStartTagExpectedValue(doStartTagExpectedValue))
			this.doStartTagExpectedValue = doStartTagExpectedValue;
		else
			throw new InvalidTagMethodReturnException("doStartTag");
	}

	/*
	 * private, validation methods
	 */
	
	private boolean validateDoAfterBodyExpectedValue(int returnValue) {
		// Accepts only EVAL_BODY_AGAIN or SKIP_BODY, so passing EVAL_BODY_INCLUDE here is
		// rejected.
		if (returnValue == BodyTag.EVAL_BODY_AGAIN || returnValue == BodyTag.SKIP_BODY)
			return true;
		else
			return false;
	}

	private boolean validateDoEndTagExpectedValue(int returnValue) {
		// For example Tag.SKIP_BODY is rejected here, so setDoEndTagExpectedValue throws with a
		// message naming doEndTag.
		if (returnValue == Tag.EVAL_PAGE || returnValue == Tag.SKIP_PAGE)
			return true;
		else
			return false;
	}

	private boolean validateDoInitBodyExpectedValue(int returnValue) {
		if (returnValue == BodyTag.EVAL_BODY_INCLUDE || returnValue == BodyTag.SKIP_BODY)
			return true;
		else
			return false;
	}

	private boolean validateDoStartTagExpectedValue(int returnValue) {
		// Same rule as doInitBody: only EVAL_BODY_INCLUDE or SKIP_BODY are accepted.
		if (returnValue == BodyTag.EVAL_BODY_INCLUDE || returnValue == BodyTag.SKIP_BODY)
			return true;
		else
			return false;
	}
	
	/*
	 * Exceptions
	 */

	private final static class InvalidTagMethodReturnException extends Exception {

		private static final long serialVersionUID = -8390861440046074801L;

		/**
		 * The message embeds the method name, e.g. "Invalid expected return for tag method:
		 * doStartTag!".
		 */
		InvalidTagMethodReturnException(String tagMethod) {
			super("Invalid expected return for tag method: " + tagMethod + "!");
		}
	}
	
	/**
	 * Public, unlike the exception above, so code outside this class can name and catch it; its
	 * message is fixed.
	 */
	public final static class InvalidTagMethodsReturnMapException extends Exception {
		private static final long serialVersionUID = -5961032867129607991L;

		public InvalidTagMethodsReturnMapException() {
			super("Tag methods return map is in an invalid state! Check it was propperly initialized...");
		}
	}
}
