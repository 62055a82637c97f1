/*
 * Stand-in: replaces the logging administration library of the host application's libraries.
 */
package org.elbetor.commons.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.slf4j.ILoggerFactory;
import org.slf4j.LoggerFactory;

/**
 * Lists the application's logback loggers and changes their levels at run time.
 */
public class LogsAdmin {

    private static final org.slf4j.Logger log = LoggerFactory.getLogger(LogsAdmin.class);

    private static final List<String> LEVELS = Collections.unmodifiableList(
            Arrays.asList("TRACE", "DEBUG", "INFO", "WARN", "ERROR", "OFF"));

    /**
     * @return a new list with every logger that logback knows (the root logger first, then by
     *         name) and its effective level
     */
    public List<LoggerConfiguration> getLoggers() {
        List<LoggerConfiguration> loggers = new ArrayList<>();
        for (Logger logger : context().getLoggerList()) {
            loggers.add(new LoggerConfiguration(logger.getName(), logger.getEffectiveLevel().toString()));
        }
        return loggers;
    }

    /**
     * @return the level names a logger can be set to, from the most to the least verbose
     */
    public List<String> getLogLevels() {
        return LEVELS;
    }

    /**
     * Sets a logger's level.
     *
     * @param loggerName the name of an existing logger ({@code ROOT} for the root logger)
     * @param level      one of {@link #getLogLevels()}, in any case
     * @throws IllegalArgumentException when the logger doesn't exist or the level is unknown
     */
    public void setLoggerLevel(String loggerName, String level) {
        if (level == null || !LEVELS.contains(level.toUpperCase(Locale.ROOT))) {
            throw new IllegalArgumentException("Unknown log level: " + level);
        }
        Logger logger = loggerName == null ? null : context().exists(loggerName);
        if (logger == null) {
            throw new IllegalArgumentException("Unknown logger: " + loggerName);
        }
        Level newLevel = Level.toLevel(level.toUpperCase(Locale.ROOT));
        log.info("Logger '{}' level: {} -> {}", loggerName, logger.getEffectiveLevel(), newLevel);
        logger.setLevel(newLevel);
    }

    private static LoggerContext context() {
        ILoggerFactory factory = LoggerFactory.getILoggerFactory();
        if (!(factory instanceof LoggerContext)) {
            throw new IllegalStateException("Logging is not done through logback: " + factory.getClass().getName());
        }
        return (LoggerContext) factory;
    }
}
