/*
 * A click starts a view intent for one fixed page; any exception, such as no app able to handle
 * it, is swallowed and nothing happens.
 */
package app.redeem;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's Facebook page.
 */
public class FooterFacebookListener implements View.OnClickListener {
    public final RedeemFragment fragment;

    public FooterFacebookListener(RedeemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // fragment.startActivity also throws when the fragment is detached; that case is caught
        // too.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/app-host.example")));
        }
        catch (Exception ignored) {}
    }
}
