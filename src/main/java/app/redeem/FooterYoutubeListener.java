/*
 * A click opens a fixed channel page through a view intent; any failure to start it is swallowed,
 * so the click then has no visible effect.
 */
package app.redeem;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's YouTube channel page.
 */
public class FooterYoutubeListener implements View.OnClickListener {
    public final RedeemFragment fragment;

    public FooterYoutubeListener(RedeemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The catch also covers a detached fragment, for which startActivity throws.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@app-host.example")));
        }
        catch (Exception ignored) {}
    }
}
