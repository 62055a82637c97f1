/*
 * Admin panel with one Ajax link that evicts everything from the services cache and then the
 * repositories cache. It logs cache runtime info before and after the eviction. It then posts a
 * success message to a feedback panel and hides the link.
 */
package org.elbetor.admin.web.actions;

import es.aragon.repository.RepositoriesCache;
import es.aragon.repository.impl.cache.CacheWrapperRuntimeInfo;
import es.aragon.service.ServicesCache;
import es.aragon.web.wicket.components.panel.FeedbackPanel;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabasePanel extends Panel {
    private static final Logger log = LoggerFactory.getLogger(DatabasePanel.class);

	private static final long serialVersionUID = 1L;

    @SpringBean
	private RepositoriesCache repositoriesCache;

    @SpringBean
	private ServicesCache servicesCache;

    @SpringBean
	private CacheWrapperRuntimeInfo cacheWrapperRuntimeInfo;

	public DatabasePanel(String id) {
		super(id);

		FeedbackPanel feedbackPanel = buildFeedbackPanel();
		add(feedbackPanel);

		AjaxFallbackLink<Void> clearSecondLevelCache = buildClearSecondLevelCache(feedbackPanel);
		add(clearSecondLevelCache);
	}

	private AjaxFallbackLink<Void> buildClearSecondLevelCache(final FeedbackPanel feedbackPanel) {
		return new AjaxFallbackLink<Void>("clearCache") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				// The info is logged before and after so the log shows the effect of the eviction.
				log.info("Before: {}", cacheWrapperRuntimeInfo.getRuntimeInfo(true));
				log.info("Evicting services cache");
                servicesCache.evictAll();

				log.info("Evicting repositories cache");
                repositoriesCache.evictAll();

                log.info("After: {}", cacheWrapperRuntimeInfo.getRuntimeInfo(true));
				info(getString("clearCache.success"));
				// The link hides itself after use. On an Ajax request both the feedback panel and
				// the link are re-rendered, so the message appears and the link disappears. On the
				// non-Ajax fallback, target is null and the full page render shows the change.
				setVisible(false);
				if (target != null) {
					target.addComponent(feedbackPanel);
					target.addComponent(this);
				}
				log.info("done!");
			}
		};
	}

	private FeedbackPanel buildFeedbackPanel() {
		FeedbackPanel feedbackPanel = new FeedbackPanel("feedback");
		// The markup id lets target.addComponent locate the panel in the page. The placeholder tag
		// keeps an anchor in the markup if the panel is rendered invisible.
		feedbackPanel.setOutputMarkupId(true);
		feedbackPanel.setOutputMarkupPlaceholderTag(true);
		return feedbackPanel;
	}
}
