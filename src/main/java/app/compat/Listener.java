/*
 * Callback taking a scene and a transition when an event fires.
 */
package app.compat;

public interface Listener {
    void onEvent(Scene scene, Transition transition);
}
