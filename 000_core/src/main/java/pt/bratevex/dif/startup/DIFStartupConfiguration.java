package pt.bratevex.dif.startup;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * What the program started with, as the pages' scripts need it.
 */
public class DIFStartupConfiguration {

	/**
	 * @return the level the framework's log ("DIF") writes at: TRACE, DEBUG, INFO, WARN or ERROR
	 */
	public static String getLogLevel() {
		Logger logger = Logger.getLogger("DIF");
		while (logger.getLevel() == null && logger.getParent() != null)
			logger = logger.getParent();
		int level = logger.getLevel() == null ? Level.INFO.intValue() : logger.getLevel().intValue();
		if (level <= Level.FINER.intValue())
			return "TRACE";
		if (level <= Level.FINE.intValue())
			return "DEBUG";
		if (level <= Level.INFO.intValue())
			return "INFO";
		return level <= Level.WARNING.intValue() ? "WARN" : "ERROR";
	}
}
