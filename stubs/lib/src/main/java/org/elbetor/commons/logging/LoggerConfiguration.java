// Stand-in: replaces the logging administration library of the host application's libraries.
package org.elbetor.commons.logging;

import java.io.Serializable;

/** A logger's name and level, as listed by LogsAdmin. */
public class LoggerConfiguration implements Serializable {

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
}
