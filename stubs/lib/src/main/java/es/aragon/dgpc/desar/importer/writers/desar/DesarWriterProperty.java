// Stand-in: replaces the item writer settings of the host application's libraries.
package es.aragon.dgpc.desar.importer.writers.desar;

import org.elbetor.core.settings.NubaProperty;

/** Settings of the item import writer. */
public final class DesarWriterProperty {

    /** Whether imported items get linked to the authorities they name. */
    public static final NubaProperty<Boolean> DESAR_WRITER_BIND_AUTHORITIES =
            new NubaProperty.Builder<Boolean>("desar.writer.bindAuthorities").defaultValue(Boolean.TRUE).build();
}
