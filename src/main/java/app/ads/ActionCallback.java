package app.ads;

public interface ActionCallback {

    /**
     * Called by ActionHelper once the ad for this action is done (or when there was none to show).
     */
    void onAction(int id, String action, String extra);

}
