package pt.bratevex.dif.utils.logging;

/**
 * Records the errors in the framework's log, at the error level.
 */
public class ErrorLogManagerImpl implements IErrorLogManager {

	public void logError(String area, String context, String error) {
		DIFLogger.getLogger().error(area + " - " + context + ": " + error);
	}

	public void logError(String area, String context, Exception exception) {
		logError(area, context, String.valueOf(exception));
		DIFLogger.getLogger().error(exception);
	}
}
