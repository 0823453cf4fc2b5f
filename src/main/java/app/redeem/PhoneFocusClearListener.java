package app.redeem;

/**
 * Dialog callback that only clears focus from the phone input.
 */
public class PhoneFocusClearListener implements ea.b {
    public final RedeemFragment fragment;

    public PhoneFocusClearListener(RedeemFragment ctx) {
        this.fragment = ctx;
    }

    @Override
    public void a(ea.a_2 dialog) {
        fragment.phoneInput.clearFocus();
    }
}
