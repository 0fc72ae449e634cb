package pt.bratevex.dif.utils.logging;

/**
 * Records the errors that a background task can't hand to a caller, by the area and the context
 * they happened in.
 */
public interface IErrorLogManager {

	public void logError(String area, String context, String error);

	public void logError(String area, String context, Exception exception);
}
