// Stand-in: replaces the application server's work manager of the host application's libraries.
package stubs.work;

import commonj.work.Work;
import commonj.work.WorkEvent;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import stubs.data.CurrentContext;

/**
 * A commonj WorkManager running the scheduled works one after another on a single background
 * thread. The listener hears of acceptance on the scheduling thread, then of the start and the
 * completion (with the WorkException wrapping what the work threw) on the background thread. The
 * work runs with the scheduling thread's user and tenant context.
 */
public class BackgroundWorkManager implements WorkManager {

    private static final Logger log = LoggerFactory.getLogger(BackgroundWorkManager.class);
    private static final AtomicInteger MANAGERS = new AtomicInteger();

    private final AtomicInteger sequence = new AtomicInteger();
    private final ExecutorService executor;
    private int pending;

    public BackgroundWorkManager() {
        String threadName = "background-work-" + MANAGERS.incrementAndGet();
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, threadName);
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public WorkItem schedule(Work work) {
        return schedule(work, null);
    }

    @Override
    public WorkItem schedule(Work work, WorkListener listener) {
        if (work == null) {
            throw new IllegalArgumentException("work is null");
        }
        BackgroundWorkItem item = new BackgroundWorkItem(work, sequence.incrementAndGet());
        String login = CurrentContext.login();
        String tenant = CurrentContext.institutionCode();
        synchronized (this) {
            pending++;
        }
        item.fire(listener, WorkEvent.WORK_ACCEPTED, null);
        try {
            executor.execute(() -> run(item, listener, login, tenant));
        } catch (RejectedExecutionException e) {
            log.warn("Work {} rejected: {}", work, e.getMessage());
            item.fire(listener, WorkEvent.WORK_REJECTED, new WorkException(e.getMessage(), e));
            done(item);
        }
        return item;
    }

    private void run(BackgroundWorkItem item, WorkListener listener, String login, String tenant) {
        WorkException failure = null;
        try {
            if (login != null || tenant != null) {
                CurrentContext.set(login, tenant);
            }
            item.fire(listener, WorkEvent.WORK_STARTED, null);
            item.getResult().run();
        } catch (Throwable t) {
            log.warn("Work {} failed", item.getResult(), t);
            failure = new WorkException(t.getMessage(), t);
        } finally {
            CurrentContext.clear();
            item.fire(listener, WorkEvent.WORK_COMPLETED, failure);
            item.getResult().release();
            done(item);
        }
    }

    private synchronized void done(BackgroundWorkItem item) {
        item.finished.countDown();
        pending--;
        notifyAll();
    }

    @Override
    public boolean waitForAll(Collection workItems, long timeout) throws InterruptedException {
        long deadline = System.currentTimeMillis() + Math.max(timeout, 0);
        for (Object o : workItems) {
            CountDownLatch finished = ((BackgroundWorkItem) o).finished;
            if (timeout == INDEFINITE) {
                finished.await();
            } else if (!finished.await(Math.max(deadline - System.currentTimeMillis(), 0), TimeUnit.MILLISECONDS)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Collection waitForAny(Collection workItems, long timeout) throws InterruptedException {
        long deadline = timeout == INDEFINITE ? Long.MAX_VALUE : System.currentTimeMillis() + Math.max(timeout, 0);
        synchronized (this) {
            while (true) {
                List<Object> finished = new ArrayList<>();
                for (Object o : workItems) {
                    if (((BackgroundWorkItem) o).finished.getCount() == 0) {
                        finished.add(o);
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (!finished.isEmpty() || left <= 0) {
                    return finished;
                }
                wait(left);
            }
        }
    }

    /**
     * Waits until no scheduled work is queued or running.
     *
     * @return false if the timeout passed first
     */
    public synchronized boolean waitForIdle(long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        try {
            while (pending > 0) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Stops taking works; the running one may finish. */
    public void shutdown() {
        executor.shutdownNow();
    }

    /** A scheduled work and its status (a WorkEvent type). */
    private static final class BackgroundWorkItem implements WorkItem {

        private final Work work;
        private final int number;
        private final CountDownLatch finished = new CountDownLatch(1);
        private volatile int status;

        BackgroundWorkItem(Work work, int number) {
            this.work = work;
            this.number = number;
        }

        void fire(WorkListener listener, int type, WorkException exception) {
            status = type;
            if (listener == null) {
                return;
            }
            WorkEvent event = new BackgroundWorkEvent(type, this, exception);
            try {
                switch (type) {
                    case WorkEvent.WORK_ACCEPTED:
                        listener.workAccepted(event);
                        break;
                    case WorkEvent.WORK_STARTED:
                        listener.workStarted(event);
                        break;
                    case WorkEvent.WORK_REJECTED:
                        listener.workRejected(event);
                        break;
                    default:
                        listener.workCompleted(event);
                }
            } catch (RuntimeException e) {
                log.warn("Listener of {} failed on event {}", work, type, e);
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
        public int compareTo(Object o) {
            return Integer.compare(number, ((BackgroundWorkItem) o).number);
        }

        @Override
        public String toString() {
            return "WorkItem#" + number + "[" + work + "]";
        }
    }

    /** A listener notification. */
    private static final class BackgroundWorkEvent implements WorkEvent {

        private final int type;
        private final WorkItem item;
        private final WorkException exception;

        BackgroundWorkEvent(int type, WorkItem item, WorkException exception) {
            this.type = type;
            this.item = item;
            this.exception = exception;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public WorkItem getWorkItem() {
            return item;
        }

        @Override
        public WorkException getException() {
            return exception;
        }
    }
}
