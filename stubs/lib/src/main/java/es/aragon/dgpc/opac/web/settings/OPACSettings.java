// Stand-in: replaces the catalogue's web settings of the host application's libraries.
package es.aragon.dgpc.opac.web.settings;

import org.elbetor.core.settings.NubaSetting;
import org.springframework.beans.factory.annotation.Autowired;

/** The catalogue's web settings. */
public class OPACSettings {

    @Autowired
    private NubaSetting nubaSetting;

    /** Class path of the Spring context that exports search results. */
    public String getDefaultExportContextFile() {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_DEFAULT_EXPORT_CONTEXT_FILE);
    }
}
