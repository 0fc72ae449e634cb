/*
 * Gives the program one shared wrapper over the java.util.logging logger "DIF", mapping trace to
 * FINER, debug to FINE, info to INFO, warn to WARNING and error to SEVERE.
 */
package pt.bratevex.dif.utils.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

import pt.bratevex.log.ILogWrapper;

/**
 * The framework's log, written through java.util.logging under the logger "DIF".
 */
public class DIFLogger {

	private static final ILogWrapper logger = new ILogWrapper() {

		private final Logger log = Logger.getLogger("DIF");

		// A Throwable is logged with its message and stack trace; any other value, null included,
		// as its String.valueOf text.
		private void write(Level level, Object message) {
			if (message instanceof Throwable)
				this.log.log(level, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
			else
				this.log.log(level, String.valueOf(message));
		}

		public void trace(Object message) {
			write(Level.FINER, message);
		}

		public void debug(Object message) {
			write(Level.FINE, message);
		}

		public void info(Object message) {
			write(Level.INFO, message);
		}

		public void warn(Object message) {
			write(Level.WARNING, message);
		}

		public void error(Object message) {
			write(Level.SEVERE, message);
		}

		// Lets callers skip building debug text that FINE would drop.
		public boolean isDebugEnabled() {
			return this.log.isLoggable(Level.FINE);
		}
	};

	public static ILogWrapper getLogger() {
		return logger;
	}
}
