package stubs.host;

import commonj.work.WorkManager;

import java.nio.file.Files;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;
import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.QueuedWork;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.junit.After;
import org.junit.Before;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import stubs.data.CatalogueData;
import stubs.work.BackgroundWorkManager;

/** The module as the host joins it: a fresh Spring context and Wicket application per test, on the sample data. */
public abstract class AdminTestSupport {

    protected ClassPathXmlApplicationContext context;
    protected WicketTester tester;
    protected CatalogueData data;

    @Before
    public void startHost() throws Exception {
        System.setProperty("admin.exchange.dir", Files.createTempDirectory("exchange").toString());
        context = new ClassPathXmlApplicationContext("host-context.xml");
        tester = new WicketTester(new HostApplication(context));
        data = context.getBean(CatalogueData.class);
    }

    @After
    public void stopHost() {
        waitForWorks();
        tester.destroy();
        context.close();
    }

    protected <T> T bean(Class<T> type) {
        return context.getBean(type);
    }

    /** Signs in through the sign-in page; tenant may be null. */
    protected void signIn(String login, String tenant) {
        tester.startPage(SignInPage.class, new PageParameters("login=" + login + (tenant == null ? "" : ",tenant=" + tenant)));
    }

    protected void open(IAction action) {
        open(action, EmptyActionRequest.getInstance(), null);
    }

    /** Opens the page the Director gives for the action; extra is added to its parameters, as in a query string (e.g. "tenant=A,B&x=1"). */
    protected void open(IAction action, IActionRequest request, String extra) {
        ResponsePageRef ref = Director.get().getResponsePageClassAndSettings(action, request);
        PageParameters parameters = ref.getResponseParameters();
        if (extra != null) {
            parameters.putAll(new PageParameters(extra, "&"));
        }
        tester.startPage(ref.getResponsePageClass(), parameters);
    }

    /** Clicks a batch panel's start button and the dialog's OK, then waits for the works. */
    protected void startBatch() {
        tester.executeAjaxEvent("content:1:batchWorkForm:submitButton", "onclick");
        tester.clickLink("confirmationDialog:content:ok", true);
        waitForWorks();
    }

    protected void waitForWorks() {
        bean(BackgroundWorkManager.class).waitForIdle(10000);
    }

    /** Schedules a work of that type, as the services do, whose body is given. */
    protected void schedule(WorkType type, Runnable body) throws Exception {
        WorkInProgressListener listener = bean(WorkListenerFactory.class).newInstance(type);
        context.getBean("workManager", WorkManager.class).schedule(new QueuedWork(type, null, listener) {
            @Override
            protected void runInnerWork() {
                body.run();
            }
        }, listener);
    }
}
