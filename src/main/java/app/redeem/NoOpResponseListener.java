package app.redeem;

/**
 * Dialog callback that does nothing. The fragment argument is not kept.
 */
public class NoOpResponseListener implements ea.c {

    public NoOpResponseListener(RedeemFragment ctx) {}

    @Override
    public void a(ea.a_2 dialog) {}
}
