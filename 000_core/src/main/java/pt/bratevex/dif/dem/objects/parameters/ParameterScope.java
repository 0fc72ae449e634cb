package pt.bratevex.dif.dem.objects.parameters;

/**
 * Where a stage parameter's value comes from.
 */
public enum ParameterScope {
	/** the request's parameter, when the request names the stage */
	REQUEST,
	/** the request's parameter, whatever stage the request names (a stage reached by redirect too) */
	GLOBAL_REQUEST,
	/** the request's parameter, else the value the stage kept in the session at its last request */
	SESSION
}
