package pt.bratevex.dif.controller.objects;

/**
 * The steps of the controller's execution of a request.
 */
public enum ControllerExecutionStep {
	CHAL_SERVE,
	DISPATCHER_AUTHENTICATION,
	DISPATCHER_STAGE_LOOKUP,
	DISPATCHER_AUTHORIZATION
}
