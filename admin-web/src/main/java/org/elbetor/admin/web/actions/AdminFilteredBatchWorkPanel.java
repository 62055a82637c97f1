package org.elbetor.admin.web.actions;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.service.SearchService;
import es.aragon.dgpc.opac.web.search.HumanQueryPanel;
import es.aragon.utils.Args;

import java.util.List;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Batch work over the items matching a search, starting at firstResult.
 */
public abstract class AdminFilteredBatchWorkPanel extends AdminBatchWorkPanel {

    private static final long serialVersionUID = 1L;

    @SpringBean
    private SearchService searchService;

    private final List<SearchTerm> searchTerms;

    private final int firstResult;

    private final int totalResults;
    private final int resultsToProcess;

    /**
     * Constructor
     * @param id    Panel ID
     * @param searchTerms   List of user query terms
     * @param workType Enum with specific type of work
     * @param firstResult Index of the first search result to process
     */
    public AdminFilteredBatchWorkPanel(String id, Enum<? extends WorkType> workType ,
                                       List<SearchTerm> searchTerms, int firstResult) {
        super(id, workType);
        // Checked before the count so that null terms fail here.
        this.searchTerms = Args.requireNonNull(searchTerms, "searchTerms");
        this.firstResult = firstResult;

        // Called from the constructor, so subclass fields are not yet initialised when an override
        // runs.
        onBeginCountSearchedItems(searchTerms);

        // Total results matching the search
        this.totalResults = searchService.countSearchItems(searchTerms);
        // Clamped at zero. For example, 40 matches with firstResult 10 gives 30, and with
        // firstResult 50 gives 0 rather than -10.
        this.resultsToProcess = Math.max(totalResults - firstResult, 0);

        WebMarkupContainer filterInfo = new WebMarkupContainer("filterInfo");
        // The panel itself is the model so the resource message can substitute values from this
        // panel.
        filterInfo.add(new Label("searchResult", new StringResourceModel("batchSearchMsg", Model.of(this))));
        filterInfo.add(new HumanQueryPanel("query", searchTerms));
        filterInfo.add(new Label("firstResult", new StringResourceModel("batchFirstResultMsg", Model.of(this))));
        // The filter summary is hidden while the work is running or queued, matching the start
        // button.
        filterInfo.setVisible(workIsNotRunning());
        form.add(filterInfo);

    }

    /**
     * Invoked initially to determine the total number of items to process.
     *
     * @param searchTerms query terms to be applied
     */
    protected void onBeginCountSearchedItems(List<SearchTerm> searchTerms) {
    }

    /**
     * Get terms of the search
     *
     * @return terms
     */
    public List<SearchTerm> getSearchTerms() {
        return searchTerms;
    }

    /**
     * Get first result in search
     *
     * @return first result number
     */
    public int getFirstResult() {
        return firstResult;
    }
}
