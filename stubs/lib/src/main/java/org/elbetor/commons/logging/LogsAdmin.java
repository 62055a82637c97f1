// Stand-in: replaces the logging administration library of the host application's libraries.
package org.elbetor.commons.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.LoggerFactory;

/** Lists the logback loggers and changes their levels at run time. */
public class LogsAdmin {

    public List<LoggerConfiguration> getLoggers() {
        return context().getLoggerList().stream()
                .map(logger -> new LoggerConfiguration(logger.getName(), logger.getEffectiveLevel().toString()))
                .collect(Collectors.toList());
    }

    public List<String> getLogLevels() {
        return Arrays.asList("TRACE", "DEBUG", "INFO", "WARN", "ERROR", "OFF");
    }

    public void setLoggerLevel(String loggerName, String level) {
        context().getLogger(loggerName).setLevel(Level.toLevel(level));
    }

    private static LoggerContext context() {
        return (LoggerContext) LoggerFactory.getILoggerFactory();
    }
}
