/*
 * Shows the injected Profiler's report as raw HTML in a label that an Ajax timer re-renders every
 * second, plus links that change how and whether that report is produced. Two private enum fields
 * hold the view state: the report type, which picks a hierarchical or top-usages report, and the
 * ordering, which picks a comparator or a top field. Every click handler changes that state or the
 * profiler, then re-renders the report label and, where its caption depends on the state, its own
 * link. addProfilingInfoPanel must run first in the constructor, because it assigns the label and
 * timer fields that the other links' handlers and captions read.
 */
package org.elbetor.admin.web.actions;

import es.aragon.utils.Profiler;
import es.aragon.utils.profiler.ProfileInfo;
import es.aragon.utils.profiler.reports.ProfileInfoData;
import es.aragon.utils.profiler.reports.ProfilerHTMLReport;
import es.aragon.utils.profiler.reports.ProfilerJSONReport;
import es.aragon.utils.profiler.reports.ProfilerTopUsagesHTMLReport;
import es.aragon.web.wicket.components.link.ExportLink;

import java.util.Comparator;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.AjaxSelfUpdatingTimerBehavior;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.resource.IResourceStream;
import org.apache.wicket.util.resource.StringResourceStream;
import org.apache.wicket.util.time.Duration;

class ProfilingPanel extends Panel {
	private static final long serialVersionUID = 1L;
	private Label profilingInfo;
	/**
	 * Kept as a field so the refresh link can ask whether the timer is stopped and stop it.
	 */
	private AjaxSelfUpdatingTimerBehavior updatingTimerBehavior;
	private AjaxLink<Void> autoRefreshProfilingInfo;
	private AjaxLink<Void> disableProfilingInfo;
	private AjaxLink<Void> reportComparator;
	private AjaxLink<Void> report;
	/**
	 * Defaults are duration ordering and the top-usages view.
	 */
	private ProfileInfoComparator profileInfoComparator = ProfileInfoComparator.ByDurationDesc;
	private enum ProfileInfoComparator {ByDurationDesc, ByCountDesc}
	private ReportType reportType = ReportType.Top;
	private enum ReportType {Hierarchical, Top};
	
	@SpringBean private Profiler profiler;
	
	public ProfilingPanel(final String id) {
		super(id);
		addProfilingInfoPanel();
		addClearProfilingInfo();
		addRefreshProfilingInfo();
		addDisableProfiling();
		addProfileComparator();
		addProfileReportChooser();
		addJSONExport();
	}

	/**
	 * The JSON is built when the download is requested, so it reflects the profiler data at that
	 * moment.
	 */
	private void addJSONExport() {		
		add(new ExportLink("jsonDownload") {
			public IResourceStream getResourceStream() {
				ProfilerJSONReport jsonReport = new ProfilerJSONReport();
				return new StringResourceStream(jsonReport.asJSON(profiler.rootLevelMethodsProfileInfo()));
			}
			
			protected String onSetExportFileName() {
				return "profiler.json";
			};
		});
	}

	private void addProfilingInfoPanel() {
		// The model is evaluated on every render, so each timer tick or click rebuilds the report
		// from current profiler data.
		profilingInfo = new Label("profilingInfo", new AbstractReadOnlyModel<String>() {
			@Override
			public String getObject() {
				// The hierarchical report takes a ProfileInfo comparator, while the top report
				// takes a ProfileInfoData field. Both are derived from the same ordering state.
				if (reportIsHierarchical()) {
					ProfilerHTMLReport report = new ProfilerHTMLReport();
					return report.asHTML(profiler, getProfileInfoComparator());					
				}
				ProfilerTopUsagesHTMLReport topUsagesHTMLReport = new ProfilerTopUsagesHTMLReport();
				return topUsagesHTMLReport.asHTML(profiler, getProfileInfoReportTopField());
			}
		});
		
		// Escaping is turned off because the model returns HTML markup that must render as markup.
		profilingInfo.setEscapeModelStrings(false);
		// A markup id is required so that Ajax responses can replace this label in the page.
		profilingInfo.setOutputMarkupId(true);
		updatingTimerBehavior = new AjaxSelfUpdatingTimerBehavior(Duration.seconds(1)) {
			// Adds the label to every timer response so that it is repainted each second.
			protected void onPostProcessTarget(AjaxRequestTarget target) {
				target.addComponent(profilingInfo);
			}
		};
		profilingInfo.add(updatingTimerBehavior);
		
		add(profilingInfo);
	}

	private void addClearProfilingInfo() {
		add(new AjaxLink<Void>("clearProfilingInfo") {
			@Override
			public void onClick(AjaxRequestTarget target) {
				// The label is added after clearing so the emptied report shows immediately.
				profiler.clear();
				target.addComponent(profilingInfo);
			}
		});
	}

	private void addRefreshProfilingInfo() {
		autoRefreshProfilingInfo = new AjaxLink<Void>("refreshProfilingInfo") {
			@Override
			public void onClick(AjaxRequestTarget target) {
				// A running timer is stopped on the first click, and the link is re-rendered so
				// its caption changes. Once stopped, each click only repaints the report once.
				if (!updatingTimerBehavior.isStopped()) {
					updatingTimerBehavior.stop();
					target.addComponent(autoRefreshProfilingInfo);
				}
				target.addComponent(profilingInfo);
			}
		};
		autoRefreshProfilingInfo.setOutputMarkupId(true);
		autoRefreshProfilingInfo.add(new Label("refreshProfilingInfoLabel", new AbstractReadOnlyModel<String>() {
			@Override
			public String getObject() {
				// The caption describes what the next click will do.
				return updatingTimerBehavior.isStopped() ? "refresh" : "stop auto refresh";
			}
		}));
		
		add(autoRefreshProfilingInfo);
	}
	
	private void addDisableProfiling() {
		disableProfilingInfo = new AjaxLink<Void>("disableProfiling") {
			@Override
			public void onClick(AjaxRequestTarget target) {
				// One link toggles profiling on and off, and its caption is read from the
				// profiler's current state.
				if (profiler.isProfilingEnabled()) {
					profiler.disableProfiling();
				} else {
					profiler.enableProfiling();
				}
				target.addComponent(disableProfilingInfo);
				target.addComponent(profilingInfo);
			}
		};
		disableProfilingInfo.setOutputMarkupId(true);
		disableProfilingInfo.add(new Label("disableProfilingLabel", new AbstractReadOnlyModel<String>() {
			@Override
			public String getObject() {
				return profiler.isProfilingEnabled() ? "disable profiling" : "enable profiling";
			}
		}));
		
		add(disableProfilingInfo);		
	}

	private void addProfileComparator() {
		reportComparator = new AjaxLink<Void>("comparator") {
			@Override
			public void onClick(AjaxRequestTarget target) {
				// Flips between the two orderings; the caption names the ordering the next click
				// will switch to.
				if (comparatorIsByDuration()) {
					profileInfoComparator = ProfileInfoComparator.ByCountDesc;
				} else {
					profileInfoComparator = ProfileInfoComparator.ByDurationDesc;
				}
				// Components are added only when an Ajax target is present; the ordering state
				// changes either way.
				if (target != null) {
					target.addComponent(reportComparator);
					target.addComponent(profilingInfo);
				}
			}
		};
		reportComparator.setOutputMarkupId(true);
		reportComparator.add(new Label("comparatorLabel", new AbstractReadOnlyModel<String>() {
			@Override
			public String getObject() {
				return comparatorIsByDuration() ? "order by count" : "order by duration"; 
			}
		}));

		add(reportComparator);
	}

	private void addProfileReportChooser() {
		report = new AjaxLink<Void>("report") {
			public void onClick(AjaxRequestTarget target) {
				// Flips between the two report views, then repaints the link caption and the
				// report.
				if (reportIsHierarchical()) {
					reportType = ReportType.Top;
				} else {
					reportType = ReportType.Hierarchical;
				}
				target.addComponent(report);
				target.addComponent(profilingInfo);
			}		
		};
		
		report.setOutputMarkupId(true);
		report.add(new Label("reportLabel", new AbstractReadOnlyModel<String>() {
			@Override
			public String getObject() {
				return reportIsHierarchical() ? "top view" : "hierarchical view";
			}
		}));
		
		add(report);
	}

	private boolean reportIsHierarchical() {
		return reportType.equals(ReportType.Hierarchical);
	}
	
	private boolean comparatorIsByDuration() {
		return profileInfoComparator.equals(ProfileInfoComparator.ByDurationDesc);
	}

	/**
	 * Maps the ordering state to the comparator used by the hierarchical report.
	 */
	private Comparator<ProfileInfo> getProfileInfoComparator() {
		if (comparatorIsByDuration()) {
			return ProfileInfo.comparareByDurationDesc;
		}
		return ProfileInfo.comparareByCountDesc;
	}

	/**
	 * Maps the same ordering state to the field used by the top-usages report.
	 */
	private ProfileInfoData.Field getProfileInfoReportTopField() {
		if (comparatorIsByDuration()) {
			return ProfileInfoData.byDuration;
		}
		return ProfileInfoData.byCount;
	}
}
