package pt.bratevex.dif.dem;

/**
 * The kinds of entity of the program's model: providers hold applications, applications hold
 * services and services hold stages.
 */
public enum Entity {
	PROVIDER, APPLICATION, SERVICE, STAGE
}
