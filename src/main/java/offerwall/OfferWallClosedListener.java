/*
 * A shared singleton AdGate callback that does nothing when the offer wall closes.
 */
package offerwall;

import com.adgatemedia.sdk.classes.AdGateMedia;

public final class OfferWallClosedListener implements AdGateMedia.OnOfferWallClosed
{
    public static final OfferWallClosedListener INSTANCE = new OfferWallClosedListener();

    @Override
    public void onOfferWallClosed()
    {
    }
}
