/*
 * Stand-in: replaces the logging administration library of the host application's libraries.
 */
package org.elbetor.commons.logging;

import java.io.Serializable;

/**
 * A logger's name and level, as listed by {@link LogsAdmin}. Changing the level here changes
 * nothing until it is given to {@link LogsAdmin#setLoggerLevel(String, String)}.
 */
public class LoggerConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private String level;

    public LoggerConfiguration(String name, String level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return name + "=" + level;
    }
}
