/*
 * Re-enables RedeemFragment.refSubmitButton when run, and both branches of the type switch do the
 * same thing; ReferralClickListener posts it two seconds after rejecting a referral code.
 */
package app.redeem;

public final class EnableButtonRunnable implements Runnable {
    public final int type;
    public final RedeemFragment owner;

    public EnableButtonRunnable(RedeemFragment redeemFragment, int type) {
        this.type = type;
        this.owner = redeemFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.owner.refSubmitButton.setEnabled(true);
                return;
            default:
                this.owner.refSubmitButton.setEnabled(true);
                return;
        }
    }
}
