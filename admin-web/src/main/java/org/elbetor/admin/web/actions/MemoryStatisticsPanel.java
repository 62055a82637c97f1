/*
 * Reads the JVM heap figures from Runtime and shows total, free and used memory, converted to
 * kilobytes, as three labels inside one repeating view.
 */
package org.elbetor.admin.web.actions;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;

public class MemoryStatisticsPanel extends Panel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 * @param id Identificador de componente
	 */
	public MemoryStatisticsPanel(String id) {
		super(id);
		showMemoryStatistics();
	}

	private void showMemoryStatistics() {
		final Runtime runtime = Runtime.getRuntime();
		long totalMemory = runtime.totalMemory();
		long freeMemory = runtime.freeMemory();
		// Used memory is taken from the raw byte counts before any division. For example, 10,500
		// total and 3,000 free give 7,500 used, which truncates to 7 Kb, while 10 Kb minus 2 Kb
		// would give 8.
		long usedMemory = totalMemory - freeMemory;
		
		totalMemory = totalMemory / 1024;
		freeMemory = freeMemory / 1024;
		usedMemory = usedMemory / 1024;

		// The repeater id must match the panel markup, and newChildId gives each label a distinct
		// id.
		RepeatingView memoryStatisticsInfo = new RepeatingView("memoryStatisticsInfo");
		memoryStatisticsInfo.add(new Label(memoryStatisticsInfo.newChildId(), "Memoria total=" + totalMemory + " Kb"));
		memoryStatisticsInfo.add(new Label(memoryStatisticsInfo.newChildId(), "Memoria libre=" + freeMemory + " Kb"));
		memoryStatisticsInfo.add(new Label(memoryStatisticsInfo.newChildId(), "Memoria utilizada=" + usedMemory + " Kb"));
		add(memoryStatisticsInfo);
	}
}
