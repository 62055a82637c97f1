/*
 * Lists each package the class loader knows as its name and version, one label per package in the
 * javaPackagesInfo repeater, sorted by name. The list is built once in the constructor and is not
 * refreshed on later renders.
 */
package org.elbetor.admin.web.actions;

import java.util.Arrays;
import java.util.Comparator;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;

/**
 * Panel to show the Java packages loaded by the JVM, with their versions
 */
public class JavaPackagesPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public JavaPackagesPanel(String id) {
		super(id);
		showJavaPackagesInfo();
	}

	/**
	 * Shows the packages known to this panel's class loader, as they stand when the panel is
	 * constructed
	 */
	private void showJavaPackagesInfo() {
		Package[] packages = Package.getPackages();
		// Sorted by name so the listing has a stable order.
		Arrays.sort(packages, Comparator.comparing(Package::getName));
		RepeatingView javaPackagesInfo = new RepeatingView("javaPackagesInfo");
		for (Package aPackage : packages) {
			// The trim drops the trailing space when version returns the empty string, so a
			// package without versions shows its bare name.
			String value = aPackage.getName() + " " + version(aPackage);
			javaPackagesInfo.add(new Label(javaPackagesInfo.newChildId(), value.trim()));
		}
		add(javaPackagesInfo);
	}

	/**
	 * The implementation version, else the specification version, else nothing, e.g.
	 * "1.4.23" for Wicket's packages.
	 */
	private String version(Package aPackage) {
		// The implementation version wins; the specification version is used only when the
		// implementation version is null.
		if (aPackage.getImplementationVersion() != null) {
			return aPackage.getImplementationVersion();
		}
		if (aPackage.getSpecificationVersion() != null) {
			return aPackage.getSpecificationVersion();
		}
		return "";
	}
}
