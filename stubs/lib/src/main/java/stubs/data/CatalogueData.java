// Stand-in: replaces the catalogue database of the host application's libraries.
package stubs.data;

import es.aragon.dgpc.desar.type.FormType;
import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.sengine.SearchTermType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Consumer;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.core.io.Resource;

/** The in-memory catalogue the stand-in services work on, loaded from the plain text data file. */
public class CatalogueData {

    private Resource dataFile;
    private final List<Item> items = new ArrayList<>();
    private final Set<String> authorities = new LinkedHashSet<>();
    private final Map<Integer, Institution> institutions = new HashMap<>();
    private final Map<String, UserRecord> users = new LinkedHashMap<>();
    private final Map<String, List<Choice>> choices = new HashMap<>();
    private long stepDelayMillis;

    /** Only for class-based proxies. */
    protected CatalogueData() {
    }

    public CatalogueData(Resource dataFile) throws IOException {
        this.dataFile = dataFile;
        try (InputStream in = dataFile.getInputStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    parse(line.trim().split("\\|", -1));
                }
            }
        }
    }

    private void parse(String[] f) {
        switch (f[0]) {
            case "institution" -> institutions.put(Integer.valueOf(f[1]),
                    new Institution(Integer.parseInt(f[1]), f[2], f[3]));
            case "user" -> users.put(f[1], new UserRecord(f[1], list(f[2]).stream().map(g -> g.split("@"))
                    .map(g -> new Grant(g[0], Integer.parseInt(g[1]))).toList()));
            case "authority" -> authorities.add(f[1]);
            case "item" -> items.add(new Item(Integer.parseInt(f[1]), f[2], f[3], list(f[4]),
                    new LinkedHashSet<>(list(f[5]))));
            default -> choices.computeIfAbsent(f[0] + (f.length > 3 ? f[3] : ""), k -> new ArrayList<>())
                    .add(new Choice(Integer.parseInt(f[1]), f[2])); // form (keyed with its FormType), archive, level
        }
    }

    private static List<String> list(String value) {
        return value.isEmpty() ? List.of() : Arrays.asList(value.split(";"));
    }

    /** The live item list (changes synchronize on this). */
    public synchronized List<Item> getItems() {
        return items;
    }

    /** A new list of the items matching all the terms, ordered by id. */
    public synchronized List<Item> search(List<SearchTerm> terms) {
        return items.stream().filter(item -> terms.stream().allMatch(term -> term.getType() == SearchTermType.STATE
                ? item.getState().equalsIgnoreCase(term.getValue())
                : item.getTitle().toLowerCase().contains(term.getValue().toLowerCase())))
                .sorted(Comparator.comparingInt(Item::getId)).toList();
    }

    /** The live set of authority names. */
    public Set<String> getAuthorities() {
        return authorities;
    }

    public Institution getInstitution(int id) {
        return institutions.get(id);
    }

    public List<UserRecord> getUsers() {
        return List.copyOf(users.values());
    }

    public UserRecord getUser(String login) {
        return users.get(login);
    }

    public List<Choice> getForms(FormType type) {
        return choices.getOrDefault("form" + type, List.of());
    }

    public List<Choice> getArchives() {
        return choices.getOrDefault("archive", List.of());
    }

    public List<Choice> getDescriptionLevels() {
        return choices.getOrDefault("level", List.of());
    }

    /** The data file; attachment paths are relative to it. */
    public Resource getDataFile() {
        return dataFile;
    }

    /** Pause after each step of a batch work, to watch it run. */
    public void setStepDelayMillis(long stepDelayMillis) {
        this.stepDelayMillis = stepDelayMillis;
    }

    /** A new list of the elements from index first on. */
    public static <T> List<T> fromFirst(List<T> list, int first) {
        return new ArrayList<>(list.subList(Math.min(first, list.size()), list.size()));
    }

    /** Runs the action on each element, reporting the progress (format of done, total) to the listener. */
    public <T> void steps(WorkInProgressListener listener, String format, List<T> list, Consumer<T> action) {
        for (int n = 0; n <= list.size(); n++) {
            listener.setInfo(String.format(format, n, list.size()));
            if (n < list.size()) {
                action.accept(list.get(n));
                try {
                    Thread.sleep(stepDelayMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
