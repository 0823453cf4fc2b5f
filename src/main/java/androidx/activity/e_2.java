package androidx.activity;

import app.redeem.RedeemFragment;

import com.app.earncashmoney.ui.MainActivity;

/**
 * Shared callback object: the field {@code a} selects which handler the target held in {@code b}
 * is dispatched to.
 */
public final class e_2 implements Runnable {
    public final int a;
    public final Object b;

    public e_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        // Kind 5, on its own thread while no referral is recorded: the user info reply brings the
        // current referral status (invited, friends) from the server.
        RedeemFragment fragment = (RedeemFragment) this.b;
        MainActivity.refreshUserInfo(0, fragment.appContext);
    }
}
