/*
 * Exposes the default import context file setting, declared as a NubaProperty with a default value
 * and read through the injected NubaSetting.
 */
package org.elbetor.admin.web;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;
import org.springframework.beans.factory.annotation.Autowired;

public class AdminSettings {

    public static final NubaProperty<String> OPAC_WEB_DEFAULT_IMPORT_CONTEXT_FILE =
            new NubaProperty.Builder<String>("opac.web.import.defaultImportContextFile")
                    .defaultValue("impexp/context-import-xstream.xml")
                    .build();

    @Autowired
    private NubaSetting nubaSetting;

    /**
     * Works only on Spring-wired instances, since nubaSetting is injected.
     */
    public String getDefaultImportContextFile() {
        return nubaSetting.getValueAsString(OPAC_WEB_DEFAULT_IMPORT_CONTEXT_FILE);
    }
}
