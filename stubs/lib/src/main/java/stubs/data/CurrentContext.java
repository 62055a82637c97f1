// Stand-in: replaces the per-thread user and tenant context of the host application's libraries.
package stubs.data;

/**
 * The user and institution the current thread acts for (set while impersonating a tenant).
 */
public final class CurrentContext {

    private static final ThreadLocal<String[]> CONTEXT = new ThreadLocal<>();

    private CurrentContext() {
    }

    public static void set(String login, String institutionCode) {
        CONTEXT.set(new String[] {login, institutionCode});
    }

    public static void clear() {
        CONTEXT.remove();
    }

    /** The login acted for, or null when none. */
    public static String login() {
        String[] context = CONTEXT.get();
        return context == null ? null : context[0];
    }

    /** The code of the institution acted on, or null when none. */
    public static String institutionCode() {
        String[] context = CONTEXT.get();
        return context == null ? null : context[1];
    }
}
