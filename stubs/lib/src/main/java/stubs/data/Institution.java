// Stand-in: replaces the institution entity of the host application's libraries.
package stubs.data;

import java.io.Serializable;

/** An institution (tenant): numeric id, short code and name. */
public record Institution(int id, String code, String name) implements Serializable {

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
