// Stand-in: replaces the catalogue database of the host application's libraries.
package stubs.data;

import es.aragon.dgpc.desar.type.FormType;
import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;

/**
 * The in-memory catalogue the stand-in services work on, loaded from a plain text file (UTF-8,
 * {@code #} comments, one record a line, {@code |} separated fields, {@code ;} separated lists):
 * {@code institution|id|code|name}, {@code user|login|ROLE@institutionId;...}, {@code authority|name},
 * {@code item|id|title|state|attachments|authorities}, {@code form|id|name|FormType},
 * {@code archive|id|name}, {@code level|id|name}. Attachment paths are relative to the file.
 * Callers that change the live item list or authority set synchronize on this object.
 */
public class CatalogueData {

    private static final Logger log = LoggerFactory.getLogger(CatalogueData.class);

    private Resource dataFile;
    private final List<Item> items = new ArrayList<>();
    private final Set<String> authorities = Collections.synchronizedSet(new LinkedHashSet<>());
    private final List<Institution> institutions = new ArrayList<>();
    private final List<UserRecord> users = new ArrayList<>();
    private final Map<FormType, List<Choice>> forms = new EnumMap<>(FormType.class);
    private final List<Choice> archives = new ArrayList<>();
    private final List<Choice> descriptionLevels = new ArrayList<>();
    private long stepDelayMillis;

    /** Only for class-based proxies. */
    protected CatalogueData() {
    }

    public CatalogueData(Resource dataFile) {
        this.dataFile = dataFile;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(dataFile.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                number++;
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    try {
                        parse(line.split("\\|", -1));
                    } catch (RuntimeException e) {
                        throw new IllegalArgumentException(dataFile.getDescription() + " line " + number + ": " + line, e);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + dataFile.getDescription(), e);
        }
        log.info("Loaded {}: {} items, {} authorities, {} institutions, {} users", dataFile.getDescription(),
                items.size(), authorities.size(), institutions.size(), users.size());
    }

    private void parse(String[] f) {
        switch (f[0]) {
            case "institution":
                institutions.add(new Institution(Integer.parseInt(f[1]), f[2], f[3]));
                break;
            case "user":
                users.add(new UserRecord(f[1], list(f[2]).stream().map(g -> g.split("@"))
                        .map(g -> new Grant(g[0], Integer.parseInt(g[1]))).collect(Collectors.toList())));
                break;
            case "authority":
                authorities.add(f[1]);
                break;
            case "item":
                items.add(new Item(Integer.parseInt(f[1]), f[2], f[3], list(f[4]), new LinkedHashSet<>(list(f[5]))));
                break;
            case "form":
                forms.computeIfAbsent(FormType.valueOf(f[3]), t -> new ArrayList<>()).add(new Choice(Integer.parseInt(f[1]), f[2]));
                break;
            case "archive":
                archives.add(new Choice(Integer.parseInt(f[1]), f[2]));
                break;
            case "level":
                descriptionLevels.add(new Choice(Integer.parseInt(f[1]), f[2]));
                break;
            default:
                throw new IllegalArgumentException("Unknown record type " + f[0]);
        }
    }

    private static List<String> list(String value) {
        return Arrays.stream(value.split(";")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    /** The live item list. */
    public synchronized List<Item> getItems() {
        return items;
    }

    /** A new list of the items matching all the terms, ordered by id. */
    public synchronized List<Item> search(List<SearchTerm> terms) {
        List<SearchTerm> all = terms == null ? Collections.emptyList() : terms;
        return items.stream().filter(item -> all.stream().allMatch(term -> matches(item, term)))
                .sorted(Comparator.comparingInt(Item::getId)).collect(Collectors.toList());
    }

    private static boolean matches(Item item, SearchTerm term) {
        switch (term.getType()) {
            case STATE:
                return item.getState().equalsIgnoreCase(term.getValue());
            case TEXT:
                return item.getTitle().toLowerCase(Locale.ROOT).contains(term.getValue().toLowerCase(Locale.ROOT));
            default:
                throw new IllegalArgumentException("Unsupported term " + term);
        }
    }

    /** The live set of authority names. */
    public Set<String> getAuthorities() {
        return authorities;
    }

    public List<Institution> getInstitutions() {
        return Collections.unmodifiableList(institutions);
    }

    public Institution getInstitution(int id) {
        return institutions.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
    }

    public List<UserRecord> getUsers() {
        return Collections.unmodifiableList(users);
    }

    public UserRecord getUser(String login) {
        return users.stream().filter(u -> u.getLogin().equals(login)).findFirst().orElse(null);
    }

    public List<Choice> getForms(FormType type) {
        return Collections.unmodifiableList(forms.getOrDefault(type, Collections.emptyList()));
    }

    public List<Choice> getArchives() {
        return Collections.unmodifiableList(archives);
    }

    public List<Choice> getDescriptionLevels() {
        return Collections.unmodifiableList(descriptionLevels);
    }

    /** The data file; attachments resolve with {@code createRelative(path)}. */
    public Resource getDataFile() {
        return dataFile;
    }

    /** Pause the batch services make after each item, so that a running work can be watched (0: none). */
    public void setStepDelayMillis(long stepDelayMillis) {
        this.stepDelayMillis = stepDelayMillis;
    }

    /** The elements from index {@code first} on (none when past the end). */
    public static <T> List<T> fromFirst(List<T> list, int first) {
        return new ArrayList<>(list.subList(Math.min(Math.max(first, 0), list.size()), list.size()));
    }

    /** One step of a batch service: reports the progress text to the listener (when any), then waits the step delay. */
    public void step(WorkInProgressListener listener, String progress) {
        if (listener != null) {
            listener.setInfo(progress);
        }
        if (stepDelayMillis > 0) {
            try {
                Thread.sleep(stepDelayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
