/*
 * Renders every live thread as one multi-line label, sorted by thread name: a header with name,
 * id, a daemon mark and state, then one line per stack frame. The snapshot is taken once in the
 * constructor, so later renders show the threads as they were then.
 */
package org.elbetor.admin.web.actions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;

/**
 * Panel to show the stack of every thread of the JVM
 */
public class JavaThreadDumpPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public JavaThreadDumpPanel(String id) {
		super(id);
		showThreadDump();
	}

	/**
	 * One entry per thread, taken when the panel is constructed, sorted by thread name
	 */
	private void showThreadDump() {
		// One call gives all threads and stacks from the same snapshot; a thread started
		// afterwards is absent, and a thread with an empty stack gets only its header.
		Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
		List<Thread> threads = new ArrayList<>(stackTraces.keySet());
		// Thread names can repeat; List.sort is stable, so threads with equal names keep the map's
		// order, which is unspecified.
		threads.sort(Comparator.comparing(Thread::getName));
		RepeatingView javaThreadDumpInfo = new RepeatingView("javaThreadDumpInfo");
		for (Thread thread : threads) {
			StringBuilder value = new StringBuilder();
			// e.g. "\"main\" id=1 RUNNABLE" followed by one "\tat ..." line per frame.
			value.append('"').append(thread.getName()).append("\" id=").append(thread.getId())
					.append(thread.isDaemon() ? " daemon " : " ").append(thread.getState());
			// The lookup uses keys of the same map, so it never gives null here.
			for (StackTraceElement element : stackTraces.get(thread)) {
				value.append("\n\tat ").append(element);
			}
			javaThreadDumpInfo.add(new Label(javaThreadDumpInfo.newChildId(), value.toString()));
		}
		add(javaThreadDumpInfo);
	}
}
