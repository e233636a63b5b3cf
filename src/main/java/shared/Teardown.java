/*
 * Teardown of a registered state entry. No entry of this app carries one, so reaching it means an
 * entry was registered that cannot be torn down.
 */
package shared;

public final class Teardown {
    public static void run() {
        throw new IllegalStateException("No teardown for a registered entry");
    }
}
