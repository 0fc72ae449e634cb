package pt.bratevex.log;

/**
 * The program's log. Messages are any object: a text, a buffer or an exception.
 */
public interface ILogWrapper {

	public void trace(Object message);

	public void debug(Object message);

	public void info(Object message);

	public void warn(Object message);

	public void error(Object message);

	public boolean isDebugEnabled();
}
