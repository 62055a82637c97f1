// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils;

import es.aragon.utils.profiler.ProfileInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Records the number of calls and the time spent in the calls made through {@code profile} while
 * profiling is enabled. A call made inside another on the same thread is recorded as its child.
 */
public class Profiler {

    private final Map<String, ProfileInfo> roots = new LinkedHashMap<>();
    private final ThreadLocal<Deque<ProfileInfo>> frames = ThreadLocal.withInitial(ArrayDeque::new);
    private volatile boolean enabled = true;

    /** Runs the call, recording it under that name. */
    public <T> T profile(String name, Supplier<T> call) {
        if (!enabled) {
            return call.get();
        }
        Deque<ProfileInfo> stack = frames.get();
        ProfileInfo node;
        synchronized (this) {
            node = stack.isEmpty() ? roots.computeIfAbsent(name, ProfileInfo::new) : stack.peek().child(name);
        }
        stack.push(node);
        long start = System.nanoTime();
        try {
            return call.get();
        } finally {
            long elapsed = System.nanoTime() - start;
            stack.pop();
            if (stack.isEmpty()) {
                frames.remove();
            }
            synchronized (this) {
                node.record(elapsed);
            }
        }
    }

    /** Runs the call, recording it under that name. */
    public void profile(String name, Runnable call) {
        profile(name, () -> {
            call.run();
            return null;
        });
    }

    /** Forgets everything recorded. */
    public synchronized void clear() {
        roots.clear();
    }

    public void enableProfiling() {
        enabled = true;
    }

    public void disableProfiling() {
        enabled = false;
    }

    public boolean isProfilingEnabled() {
        return enabled;
    }

    /** A copy of what was recorded for the outermost calls, with their nested calls. */
    public synchronized List<ProfileInfo> rootLevelMethodsProfileInfo() {
        List<ProfileInfo> copy = new ArrayList<>();
        roots.values().forEach(info -> copy.add(info.copy()));
        return copy;
    }
}
