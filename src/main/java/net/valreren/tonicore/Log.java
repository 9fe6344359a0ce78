/*
 * The mod's logger: a thin wrapper over an SLF4J logger, so mod code names one small type and
 * never the logging library.
 */
package net.valreren.tonicore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Log {
    private final Logger logger;

    private Log(Logger logger) {
        this.logger = logger;
    }

    public static Log of(String name) {
        return new Log(LoggerFactory.getLogger(name));
    }

    public void info(String message, Object... args) {
        logger.info(message, args);
    }

    public void warn(String message, Object... args) {
        logger.warn(message, args);
    }
}
