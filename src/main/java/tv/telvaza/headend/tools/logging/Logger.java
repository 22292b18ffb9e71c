/*
 * Sends an exception's message and stack trace to java.util.logging at SEVERE, under this class's
 * name.
 */
package tv.telvaza.headend.tools.logging;

import java.util.logging.Level;

public class Logger {
	private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(Logger.class.getName());

	public static void e(Exception ex) {
		LOG.log(Level.SEVERE, ex.getMessage(), ex);
	}
}
