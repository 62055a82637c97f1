// Stand-in: replaces the form, archive and description level entities of the host application's libraries.
package stubs.data;

import java.io.Serializable;

/**
 * A form, archive or description level the import options can choose: an id and a name.
 */
public class Choice implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int id;
    private final String name;

    public Choice(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
