package pt.bratevex.log;

/**
 * Levels at which an exception is written to the log.
 */
public enum LogLevel {
	ERROR, WARN
}
