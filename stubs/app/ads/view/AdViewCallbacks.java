// Stand-in for the ad SDK's view callbacks.
package app.ads.view;

public interface AdViewCallbacks {
    // Told when an ad's link takes the user out of the app.
    interface AdLeaveListener {
        void onLeftApplication();
    }
}
