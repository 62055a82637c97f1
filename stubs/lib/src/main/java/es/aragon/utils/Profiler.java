// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils;

import es.aragon.utils.profiler.ProfileInfo;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Records the calls made through profile() while enabled; a call inside another on the same thread is its child. */
public class Profiler {

    private final Map<String, ProfileInfo> roots = new LinkedHashMap<>();
    private final ThreadLocal<Deque<ProfileInfo>> frames = ThreadLocal.withInitial(ArrayDeque::new);
    private volatile boolean enabled = true;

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
            stack.pop();
            synchronized (this) {
                node.record(System.nanoTime() - start);
            }
        }
    }

    public void profile(String name, Runnable call) {
        profile(name, () -> {
            call.run();
            return null;
        });
    }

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

    /** A copy of the outermost calls' records, with their nested calls. */
    public synchronized List<ProfileInfo> rootLevelMethodsProfileInfo() {
        return roots.values().stream().map(ProfileInfo::copy).toList();
    }
}
