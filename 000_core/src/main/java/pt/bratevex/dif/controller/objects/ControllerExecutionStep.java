package pt.bratevex.dif.controller.objects;

/**
 * The steps of the controller's execution of a request.
 */
public enum ControllerExecutionStep {
	DISPATCHER_AUTHENTICATION
}
