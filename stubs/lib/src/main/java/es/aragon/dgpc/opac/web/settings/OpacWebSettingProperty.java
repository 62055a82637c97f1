// Stand-in: replaces the catalogue's web settings of the host application's libraries.
package es.aragon.dgpc.opac.web.settings;

import java.util.Date;

import org.elbetor.core.settings.NubaProperty;

/** Settings of the catalogue's web application. */
public final class OpacWebSettingProperty {

    /** Date of the last A3000 import. */
    public static final NubaProperty<Date> OPAC_DATA_LAST_IMPORT = new NubaProperty.Builder<Date>("opac.data.lastImport").build();

    public static final NubaProperty<String> OPAC_WEB_DEFAULT_EXPORT_CONTEXT_FILE =
            new NubaProperty.Builder<String>("opac.web.export.defaultExportContextFile")
                    .defaultValue("impexp/context-export-csv.xml").build();
}
