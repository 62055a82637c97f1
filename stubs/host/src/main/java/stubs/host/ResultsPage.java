/*
 * Stand-in for the host application: the catalogue's results page (OPACAction.SHOW_RESULTS),
 * reduced to a search form, the matching items and the results actions plug-ins offer.
 */
package stubs.host;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.sengine.SearchTermFactory;
import es.aragon.dgpc.opac.sengine.SearchTermType;
import es.aragon.dgpc.opac.service.SearchService;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.action.request.ResultsActionRequest;
import es.aragon.web.wicket.BaseSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.model.PropertyModel;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.springframework.context.ApplicationContext;

import stubs.data.Item;
import web.extension.QueryDefResultsAction;

/**
 * Shows the items matching the query of a {@link ResultsActionRequest} (all items without one):
 * a search form (title text and state), the count and the titles, and the panel of every
 * {@link QueryDefResultsAction} bean for that query, such as the admin module's export link.
 */
public class ResultsPage extends WebPage {

    private String text;

    private String state;

    /**
     * @param parameters the Director's encoding of the action and its request
     */
    public ResultsPage(PageParameters parameters) {
        super(parameters);
        if (!BaseSession.get().isSignedIn()) {
            throw new RestartResponseAtInterceptPageException(SignInPage.class);
        }
        IActionRequest request = Director.get().getActionRequest(parameters);
        QueryDef requested = request instanceof ResultsActionRequest ? ((ResultsActionRequest) request).getQueryDef() : null;
        final QueryDef queryDef = requested == null ? QueryDef.EMPTY : requested;
        List<SearchTerm> terms = queryDef.getTerms() == null ? new ArrayList<>() : new ArrayList<>(queryDef.getTerms());
        for (SearchTerm term : terms) {
            if (term.getType() == SearchTermType.TEXT) {
                text = term.getValue();
            } else if (term.getType() == SearchTermType.STATE) {
                state = term.getValue();
            }
        }

        Form<Void> form = new Form<Void>("searchForm") {
            @Override
            protected void onSubmit() {
                search();
            }
        };
        form.add(new TextField<String>("text", new PropertyModel<String>(this, "text")));
        List<String> states = new ArrayList<>();
        for (ItemStateType type : ItemStateType.values()) {
            states.add(type.getKey());
        }
        form.add(new DropDownChoice<String>("state", new PropertyModel<String>(this, "state"), states).setNullValid(true));
        add(form);

        ApplicationContext context = HostApplication.get().getContext();
        SearchService searchService = context.getBean(SearchService.class);
        add(new Label("count", String.valueOf(searchService.countSearchItems(terms))));
        List<String> titles = new ArrayList<>();
        for (Item item : searchService.search(terms)) {
            titles.add(item.getId() + " - " + item.getTitle() + " (" + item.getState() + ")");
        }
        add(new ListView<String>("items", titles) {
            @Override
            protected void populateItem(ListItem<String> item) {
                item.add(new Label("title", item.getModelObject()));
            }
        });

        List<String> actionBeans = Arrays.asList(context.getBeanNamesForType(QueryDefResultsAction.class));
        add(new ListView<String>("actions", actionBeans) {
            @Override
            protected void populateItem(ListItem<String> item) {
                QueryDefResultsAction action = HostApplication.get().getContext()
                        .getBean(item.getModelObject(), QueryDefResultsAction.class);
                item.add(action.build("action", queryDef).map(panel -> (Component) panel)
                        .orElseGet(() -> new EmptyPanel("action")));
            }
        });
        add(new BookmarkablePageLink<Void>("home", SignInPage.class));
    }

    /** Opens the results of the form's text and state. */
    private void search() {
        List<SearchTerm> terms = new ArrayList<>();
        if (text != null && !text.trim().isEmpty()) {
            terms.add(SearchTermFactory.createSearchTerm(SearchTermType.TEXT, text.trim()));
        }
        if (state != null) {
            terms.add(SearchTermFactory.createSearchTerm(SearchTermType.STATE, state));
        }
        ResponsePageRef ref = Director.get().getResponsePageClassAndSettings(OPACAction.SHOW_RESULTS,
                new ResultsActionRequest(new QueryDef(terms)));
        setResponsePage(ref.getResponsePageClass(), ref.getResponseParameters());
    }
}
