/*
 * Pairs a controller failure's message and cause with the execution step where it happened, so a
 * handler can read that step back. The step is set once, at construction.
 */
package pt.bratevex.dif.exception.controller;

import pt.bratevex.dif.controller.objects.ControllerExecutionStep;
import pt.bratevex.dif.exception.DIFException;

/**
 * Raised by the controller at one of its execution steps.
 */
public class ControllerException extends DIFException {

	private static final long serialVersionUID = 1L;

	/**
	 * The constructor does not check it, so it may be null.
	 */
	private final ControllerExecutionStep executionStep;

	public ControllerException(ControllerExecutionStep executionStep, String message, Exception exception) {
		super(message, exception);
		this.executionStep = executionStep;
	}

	public ControllerExecutionStep getExecutionStep() {
		return this.executionStep;
	}
}
