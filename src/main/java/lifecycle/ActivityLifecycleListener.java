package lifecycle;

/**
 * Listener of the app's activities, set with AppTraces.setLifecycleListener
 */
public interface ActivityLifecycleListener {
    /**
     * A listener that takes the activity callbacks
     */
    interface ActivityLifecycleCallback {
    }
}
