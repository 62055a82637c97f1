// Stand-in: replaces the form, archive and description level entities of the host application's libraries.
package stubs.data;

import java.io.Serializable;

/** A form, archive or description level the import options can choose. */
public record Choice(int id, String name) implements Serializable {

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
