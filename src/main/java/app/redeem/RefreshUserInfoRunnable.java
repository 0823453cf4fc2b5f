/*
 * run always casts target to RedeemFragment and asks MainActivity to refresh user info with 0 and
 * the fragment's appContext. kind is stored but never read, so a target that is not a
 * RedeemFragment fails at run with ClassCastException.
 */
package app.redeem;

import com.app.earncashmoney.ui.MainActivity;

/**
 * Shared callback object: the field {@code kind} selects which handler the object held in
 * {@code target} is dispatched to.
 */
public final class RefreshUserInfoRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshUserInfoRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 5, on its own thread while no referral is recorded: the user info reply brings the
        // current referral status (invited, friends) from the server.
        RedeemFragment fragment = (RedeemFragment) this.target;
        MainActivity.refreshUserInfo(0, fragment.appContext);
    }
}
