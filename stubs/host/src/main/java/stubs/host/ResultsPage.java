// Stand-in for the host application: the catalogue's results page (OPACAction.SHOW_RESULTS).
package stubs.host;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.sengine.SearchTermType;
import es.aragon.dgpc.opac.service.SearchService;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.action.request.ResultsActionRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.PropertyModel;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;

import stubs.data.Item;
import web.extension.QueryDefResultsAction;

/** A title search form, the items matching the request's query and the panels of the QueryDefResultsAction beans. */
public class ResultsPage extends WebPage {

    private String text;

    public ResultsPage(PageParameters parameters) {
        super(parameters);
        QueryDef queryDef = Director.get().getActionRequest(parameters) instanceof ResultsActionRequest r
                && r.getQueryDef() != null ? r.getQueryDef() : QueryDef.EMPTY;
        for (SearchTerm term : queryDef.getTerms()) {
            text = term.getType() == SearchTermType.TEXT ? term.getValue() : text;
        }
        Form<Void> form = new Form<Void>("searchForm") {
            @Override
            protected void onSubmit() {
                List<SearchTerm> terms = new ArrayList<>();
                if (text != null) {
                    terms.add(new SearchTerm(SearchTermType.TEXT, text));
                }
                ResponsePageRef ref = Director.get().getResponsePageClassAndSettings(OPACAction.SHOW_RESULTS,
                        new ResultsActionRequest(new QueryDef(terms)));
                setResponsePage(ref.getResponsePageClass(), ref.getResponseParameters());
            }
        };
        add(form.add(new TextField<String>("text", new PropertyModel<String>(this, "text"))));

        List<Item> items = HostApplication.get().getContext().getBean(SearchService.class).search(queryDef.getTerms());
        add(new Label("count", String.valueOf(items.size())));
        RepeatingView titles = new RepeatingView("items");
        for (Item item : items) {
            titles.add(new Label(titles.newChildId(), item.getId() + " - " + item.getTitle() + " (" + item.getState() + ")"));
        }
        RepeatingView actions = new RepeatingView("actions");
        for (QueryDefResultsAction action : HostApplication.get().getContext().getBeansOfType(QueryDefResultsAction.class).values()) {
            action.build(actions.newChildId(), queryDef).ifPresent(actions::add);
        }
        add(titles, actions, new BookmarkablePageLink<Void>("home", SignInPage.class));
    }
}
