// Stand-in: replaces the per-thread user and tenant context of the host application's libraries.
package stubs.data;

/** The login and institution code the current thread acts for (null when none). */
public final class CurrentContext {

    private static final ThreadLocal<String[]> CONTEXT = ThreadLocal.withInitial(() -> new String[2]);

    public static void set(String login, String institutionCode) {
        CONTEXT.set(new String[] {login, institutionCode});
    }

    public static void clear() {
        CONTEXT.remove();
    }

    public static String login() {
        return CONTEXT.get()[0];
    }

    public static String institutionCode() {
        return CONTEXT.get()[1];
    }
}
