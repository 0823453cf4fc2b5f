/*
 * Routes View clicks by an integer kind, so one listener class serves history rows, the coin
 * dialog's link, offer rows, the login retry and two SDK views. For a row, the record is read back
 * from a view tag set at bind time and passed to the row's listener. Rows with no tag are ignored.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.auth.AdIdRunnable;

import app.coins.CoinDialogFragment;
import app.coins.OfferViewHolder;

import com.app.earncashmoney.model.Coin;
import com.app.earncashmoney.model.History;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.ui.splash.Auth.AuthRetryHandler;
import com.pollfish.internal.o2_2;
import com.tapresearch.tapsdk.webview.TRWebViewActivity;

import ga.ToastHelper;

import java.util.Objects;

import net.greward.app.R;

/**
 * kind fixes what target must be: 0 HistoryViewHolder, 1 CoinDialogFragment, 2 OfferViewHolder, 3
 * AuthRetryHandler, 4 and 5 delegate; any other value does nothing. A mismatch throws
 * ClassCastException.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HistoryViewHolder viewHolder = ((HistoryViewHolder) this.target);
                // The adapter's bind sets this tag, so a holder that has not been bound yet has a
                // null tag and the click does nothing.
                History history = (History) viewHolder.titleView.getTag();
                if (history != null) {
                    viewHolder.listenerRef.get().onHistorySelected(history);
                }
                return;
            }
            case 1: {
                CoinDialogFragment fragment = (CoinDialogFragment) this.target;
                Objects.requireNonNull(fragment);

                try {
                    // ACTION_VIEW with an https URI opens it in whatever app handles web links. If
                    // no app can, startActivity throws and the catch shows an error toast instead
                    // of crashing.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://app.example/faqs"));
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    ToastHelper.error(fragment.context, "Error").show();
                }
                return;
            }
            case 2: {
                OfferViewHolder offerHolder = ((OfferViewHolder) this.target);
                // Follows the same tag pattern as kind 0, but reads the Coin from the photo view.
                Coin coin = (Coin) offerHolder.photo.getTag();
                if (coin != null) {
                    offerHolder.listener.get().onCoinSelected(coin);
                }

                return;
            }
            case 3: {
                AuthRetryHandler handler = (AuthRetryHandler) this.target;
                // The button is relabelled and disabled before the delay, so it cannot be pressed
                // again while the retry is pending.
                handler.auth.loginButton.setText(R.string.starting);
                handler.auth.loginButton.setEnabled(false);
                Auth auth = handler.auth;
                Objects.requireNonNull(auth);
                (new Handler()).postDelayed(new AdIdRunnable(auth, 1), 1000L);
                return;
            }
            case 4:
                // Kinds 4 and 5 pass the target and the clicked view to a static handler on the
                // target's own class.
                o2_2.a(((o2_2) this.target), view);
                return;
            case 5:
                TRWebViewActivity.d((TRWebViewActivity) this.target, view);
                return;
            default:
                // Any other kind does nothing: MaterialDialog handles its own buttons.
        }
    }
}
