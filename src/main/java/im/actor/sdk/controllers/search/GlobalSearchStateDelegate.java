/*
 * Callback pair for the start and the end of a global search.
 */
package im.actor.sdk.controllers.search;

public interface GlobalSearchStateDelegate {
    void onGlobalSearchStarted();
    void onGlobalSearchEnded();
}
