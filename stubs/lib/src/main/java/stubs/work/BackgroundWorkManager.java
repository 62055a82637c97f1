// Stand-in: replaces the application server's work manager of the host application's libraries.
package stubs.work;

import commonj.work.*;

import java.util.Collection;
import java.util.concurrent.*;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A commonj WorkManager running the scheduled works one after another on one background thread. */
public class BackgroundWorkManager implements WorkManager {

    private static final Logger log = LoggerFactory.getLogger(BackgroundWorkManager.class);

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "background-work");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public WorkItem schedule(Work work) {
        return schedule(work, null);
    }

    @Override
    public WorkItem schedule(Work work, WorkListener listener) {
        Event item = new Event(work, listener);
        item.fire(WorkEvent.WORK_ACCEPTED);
        executor.execute(item);
        return item;
    }

    /** Waits until the works scheduled before have ended; false on timeout (for tests). */
    public boolean waitForIdle(long timeoutMillis) {
        try {
            executor.submit(() -> { }).get(timeoutMillis, TimeUnit.MILLISECONDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike commonj's waitForAll, which waits only for the work items it is given, this ignores
     * them and waits for every work scheduled before the call.
     */
    @Override
    public boolean waitForAll(Collection workItems, long timeout) {
        return waitForIdle(timeout == INDEFINITE ? Long.MAX_VALUE : timeout);
    }

    /**
     * Throws instead of waiting, unlike commonj's waitForAny, which returns the given items that
     * have completed within the timeout.
     */
    @Override
    public Collection waitForAny(Collection workItems, long timeout) {
        throw new UnsupportedOperationException();
    }

    /** A scheduled work, also the event its listener gets. */
    private static final class Event implements WorkItem, WorkEvent, Runnable {

        private final Work work;
        private final WorkListener listener;
        private volatile int status;
        private WorkException exception;

        Event(Work work, WorkListener listener) {
            this.work = work;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                fire(WORK_STARTED);
                work.run();
            } catch (RuntimeException e) {
                log.warn("Work {} failed", work, e);
                exception = new WorkException(e.getMessage(), e);
            }
            fire(WORK_COMPLETED);
        }

        void fire(int type) {
            status = type;
            if (listener == null) {
                return;
            }
            if (type == WORK_ACCEPTED) {
                listener.workAccepted(this);
            } else if (type == WORK_STARTED) {
                listener.workStarted(this);
            } else {
                listener.workCompleted(this);
            }
        }

        @Override
        public Work getResult() {
            return work;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public int getType() {
            return status;
        }

        @Override
        public WorkItem getWorkItem() {
            return this;
        }

        @Override
        public WorkException getException() {
            return exception;
        }

        @Override
        public int compareTo(Object o) {
            return 0;
        }
    }
}
