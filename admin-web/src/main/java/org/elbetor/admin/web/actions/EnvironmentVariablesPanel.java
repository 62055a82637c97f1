/*
 * Shows the process environment variables as labels, one per variable, sorted by name and built
 * once when the panel is constructed.
 */
package org.elbetor.admin.web.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;

/**
 * Panel to show environment variables
 */
public class EnvironmentVariablesPanel extends Panel {

	private static final long serialVersionUID = -4367114917682714727L;

	public EnvironmentVariablesPanel(String id) {
		super(id);
		showEnvironmentVariablesInfo();
	}

	/**
	 * Shows the application's environment variables
	 */
	private void showEnvironmentVariablesInfo() {
		// The environment is read only at construction, so the panel does not reflect later
		// changes.
		Map<String, String> envMap = System.getenv();
		List<String> sortedKeys = new ArrayList<>(envMap.keySet());
		Collections.sort(sortedKeys);
		RepeatingView environmentVariablesInfo = new RepeatingView("environmentVariablesInfo");
		for (String key : sortedKeys) {
			String value = key + "=" + envMap.get(key);
			// Every character that is neither a word character nor whitespace becomes a dot,
			// including the "=" separator. For example, PATH=/usr/bin is shown as "PATH..usr.bin".
			value = value.replaceAll("[^\\w\\s]", ".");
			environmentVariablesInfo.add(new Label(environmentVariablesInfo.newChildId(), value));
		}
		add(environmentVariablesInfo);
	}

}
