/*
 * Lists every JVM system property as key=value, one label each in the javaPropertiesInfo repeater,
 * sorted by key; the list is built once in the constructor and is not refreshed later.
 */
package org.elbetor.admin.web.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;

/**
 * Panel to show the Java system properties
 */
public class JavaPropertiesPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public JavaPropertiesPanel(String id) {
		super(id);
		showJavaPropertiesInfo();
	}

	/**
	 * Shows the JVM's system properties, as they stand when the panel is constructed
	 */
	private void showJavaPropertiesInfo() {
		Properties properties = System.getProperties();
		// stringPropertyNames keeps only entries whose key and value are both Strings and includes
		// the keys of default properties, so other entries are left out.
		List<String> sortedKeys = new ArrayList<>(properties.stringPropertyNames());
		// Sorted by name so the listing has a stable order.
		Collections.sort(sortedKeys);
		RepeatingView javaPropertiesInfo = new RepeatingView("javaPropertiesInfo");
		for (String key : sortedKeys) {
			String value = key + "=" + properties.getProperty(key);
			javaPropertiesInfo.add(new Label(javaPropertiesInfo.newChildId(), value));
		}
		add(javaPropertiesInfo);
	}
}
