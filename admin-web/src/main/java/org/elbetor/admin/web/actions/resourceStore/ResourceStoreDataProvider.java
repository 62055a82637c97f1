/*
 * Feeds the resource store table one page at a time. It keeps only items whose identifier fully
 * matches an optional regex and orders them by the table's current sort. Each call to iterator or
 * size builds a fresh navigator from the store with the current filter and comparator, so both see
 * the same rules. Store I/O errors surface as unchecked exceptions.
 */
package org.elbetor.admin.web.actions.resourceStore;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.wicket.extensions.markup.html.repeater.util.SortParam;
import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.lang.Args;
import org.elbetor.core.resources.store.ResourceStoreItem;
import org.elbetor.core.resources.store.ResourcesStoreIterable;
import org.elbetor.core.resources.store.ResourcesStoreNavigator;

/**
 * Proveedor de datos con filtrado opcional por patrón regex para el
 * identificador del recurso de la tabla que lista el contenido del
 * almacen de recursos.
 */
public class ResourceStoreDataProvider extends SortableDataProvider<ResourceStoreItem> {

    private final ResourcesStoreIterable store;
    private final Pattern pattern;

    public ResourceStoreDataProvider(ResourcesStoreIterable store, String regexMatcher) {
        this.store = Args.notNull(store, "storeIterable");
        // Compiled once here. A null regex leaves pattern null, which means no filtering, and
        // invalid syntax fails at construction with PatternSyntaxException.
        this.pattern = Optional.ofNullable(regexMatcher)
                .map(Pattern::compile)
                .orElse(null);
        // The initial sort is by name, ascending.
        super.setSort("name", true);
    }

    private static Comparator<ResourceStoreItem> sortBy(SortParam sortParam) {
        String sortProperty = sortParam.getProperty();
        return sortParam.isAscending() ? sortByProperty(sortProperty) : sortByProperty(sortProperty).reversed();
    }

    private static Comparator<ResourceStoreItem> sortByProperty(String sortProperty) {
        // The cases must equal the sort properties that the table's columns declare; any other
        // property throws.
        switch (sortProperty) {
            case "name":
                return ResourcesStoreIterable.SORT_BY_NAME;
            case "size.get":
                return ResourcesStoreIterable.SORT_BY_SIZE;
            case "lastModified.get":
                return ResourcesStoreIterable.SORT_BY_LAST_MODIFIED;
            default:
                throw new RuntimeException("Unknown sort property: " + sortProperty);
        }
    }

    @Override
    public Iterator<? extends ResourceStoreItem> iterator(int first, int count) {
        try {
            return storeNavigator().iterator(first, count);
        } catch (IOException e) {
            // Wrapped because the provider interface does not allow checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int size() {
        try {
            return storeNavigator().count();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private ResourcesStoreNavigator storeNavigator() {
        Predicate<ResourceStoreItem> matcher = resourceStoreItem ->
                Optional.ofNullable(pattern)
                .map(p -> p.matcher(resourceStoreItem.getIdentifier()).matches())
                .orElse(true);
        // Falls back to the store's default order when no sort is set.
        Comparator<ResourceStoreItem> comparator = Optional.ofNullable(getSort())
                .map(ResourceStoreDataProvider::sortBy)
                .orElse(ResourcesStoreIterable.DEFAULT_COMPARATOR);
        return store.navigator(matcher, comparator);
    }

    @Override
    public IModel<ResourceStoreItem> model(ResourceStoreItem resourceItem) {
        return Model.of(resourceItem);
    }
}
