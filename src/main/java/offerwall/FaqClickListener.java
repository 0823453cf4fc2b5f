/*
 * Opens the FAQ page with a view intent started from the stored view's context; the page is the
 * same whichever dialog the button belongs to.
 */
package offerwall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The FAQ button of the offer dialogs. kind tells which dialog it sits in: 0 Android, 1 computer,
 * 2 HangMyAds, 3 survey; each opens the FAQ page.
 */
public final class FaqClickListener implements View.OnClickListener {

    public final int kind;
    public final View view;

    public FaqClickListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/faqs"));
        view.getContext().startActivity(intent);
    }

}
