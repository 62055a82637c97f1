// Stand-in: replaces the institution entity of the host application's libraries.
package stubs.data;

import java.io.Serializable;

/**
 * An institution (tenant) of the data file: numeric id, short code and name.
 */
public class Institution implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int id;
    private final String code;
    private final String name;

    public Institution(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return code;
    }
}
