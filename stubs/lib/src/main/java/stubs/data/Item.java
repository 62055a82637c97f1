// Stand-in: replaces the catalogue's item entity of the host application's libraries.
package stubs.data;

import java.io.Serializable;
import java.time.Instant;
import java.util.List;
import java.util.Set;

/** A catalogue item: id, title, state key, attachment paths and the live set of its authorities. */
public class Item implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int id;
    private final String title;
    private final String state;
    private final List<String> attachments;
    private final Set<String> authorities;
    private Instant indexedAt;

    public Item(int id, String title, String state, List<String> attachments, Set<String> authorities) {
        this.id = id;
        this.title = title;
        this.state = state;
        this.attachments = attachments;
        this.authorities = authorities;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public Set<String> getAuthorities() {
        return authorities;
    }

    public Instant getIndexedAt() {
        return indexedAt;
    }

    public void setIndexedAt(Instant indexedAt) {
        this.indexedAt = indexedAt;
    }

    @Override
    public String toString() {
        return id + " " + title;
    }
}
