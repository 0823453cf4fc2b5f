/*
 * Builds the redeem screen and runs its payout flows: the payout cards, the tango gift-card order,
 * the ding mobile top-up, referrals, a server web view and footer links. onViewCreated wires each
 * view to listener objects that hold a reference back to the fragment and read or write its public
 * fields, so the fragment is the shared state for all of them. Each order flow checks balance,
 * then verification status, then opens a confirm dialog. The order is queued only from that
 * dialog's dismiss listener, while tangoOrderAgreed or topUpAgreed is true. The static
 * messageHandler shows server messages on the main thread.
 */
package app.redeem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.ui.splash.Loader;
import com.app.earncashmoney.undefman;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ornach.nobobutton.NoboButton;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

import net.greward.app.R;

import org.json.JSONObject;

import app.callbacks.ListErrorCallback;
import app.callbacks.ListReplyCallback;
import app.callbacks.NoActionListener;
import app.offers.OffersFragment;
import com.app.earncashmoney.ui.BaseFragment;

public class RedeemFragment extends BaseFragment
{
    public InputMethodManager inputMethodManager;
    /**
     * Built by the product spinner listener as utid, face value and currency joined with "_".
     * While it is null, the order dismiss listener shows an error instead of sending.
     */
    public String tangoId;
    /**
     * The top-up handler refuses to continue while this is still the empty string.
     */
    public String phoneNumber = "";
    public Context appContext;
    public Activity hostActivity;
    /**
     * Static, so each onViewCreated replaces it. Messages must carry a "json" string whose object
     * has a "message" field.
     */
    public static Handler messageHandler;
    public WebView socialWebView;
    public TextView tangoNoteView, ppRate1View, ppRate2View, ppRate3View, ppRate4View, ppRate5View, ppRate6View, paypalWorkingText;
    public NoboButton tangoOrderButton, dingTopupButton, refSubmitButton, dingCheckButton, paypalAgreeButton;
    /**
     * Written by the country, product and top-up paths. The top-up dismiss listener queues
     * whatever this holds at the moment it runs.
     */
    public JsonObjectRequest pendingRequest;
    public EditText paypalEmailInput, paypalEmailConfirmInput, refCodeInput;
    public Spinner dingCountrySpinner;
    /**
     * Created in onViewCreated and shared with the listener classes, which add their requests to
     * it.
     */
    public RequestQueue requestQueue;
    public ShapeableImageView paypalImage;
    public com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil = null;
    /**
     * topUpAgreed and tangoOrderAgreed are cleared by their confirm dialog's cancel listener. The
     * dismiss listeners send a request only while the matching flag is true.
     */
    public boolean topUpAgreed = false;
    public boolean tangoOrderAgreed = false;
    public boolean faceScanConfirmed = false;
    /**
     * Point cost of the chosen gift card. It is compared with Auth.balance before ordering and
     * sent as "cost". It is 0 until a price is stored.
     */
    public int tangoCost = 0;
    /**
     * Overwritten by whichever path built the latest request: categories, exchange rates or
     * top-up.
     */
    public String requestUrl;
    /**
     * Top-up products keyed by point cost as a string. The top-up handler reads topUpProducts["300"]
     * for a product whose key is 300.
     */
    public JSONObject topUpProducts;
    public LinearLayout dingBottomLayout;
    public String paypalEmail = "";
    public String paypalEmailConfirm = "";
    public AlertDialog.Builder paypalDialogBuilder;
    public EditText phoneInput;
    public Spinner dingProductSpinner;
    public MaterialCardView paypalCard;
    /**
     * Both adapters are replaced each time a country or provider is chosen. The order button reads
     * the selected entry's value text for its confirm message.
     */
    public ItemAdapter<String, String> tangoProviderAdapter;
    public ItemAdapter<Integer, String> tangoProductAdapter;

    @Override
    public int getLayoutId()
    {
        // The same layout that onCreateView inflates.
        return R.layout.fragment_redeem;
    }

    /**
     * Shows the face verification prompt on hostActivity. Start goes to ResponseCallbacks mode 2,
     * help opens a video, dismiss goes to FaceTecCallback mode 0 and cancel to ResponseCallbacks
     * mode 3. The context argument reaches only the dismiss callback.
     */
    public final void showVerificationDialog(Context context)
    {
        final TextAlignment gravity = TextAlignment.CENTER;
        String faceMess = getString(R.string.face_mess).concat("\n\n").concat(getString(R.string.your_data));

        MaterialDialog dialog = new MaterialDialog.Builder(hostActivity)
            .setTitle(getString(R.string.face_ver), gravity)
            .setMessage(faceMess, gravity)
            .setCancelable(true)
            .setPositiveButton("Start", R.drawable.ic_check_white_24dp, new ResponseCallbacks(this, 2))
            .setNegativeButton("help", R.drawable.ic_baseline_help_24, (helpDialog, which) ->
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/RS_nI8SgcCk"));
                // With no app able to handle the view intent, startActivity throws
                // ActivityNotFoundException, and that becomes a toast instead of a crash.
                try { startActivity(intent); }
                catch (ActivityNotFoundException e) { ga.ToastHelper.error(appContext, "No app can open the video").show(); }
            })
            .build();
        // Cancelling a dialog also dismisses it, so a cancel reaches both this listener and the
        // cancel listener below.
        dialog.setOnDismissListener(new FaceTecCallback(this, context, 0));
        dialog.setOnCancelListener(new ResponseCallbacks(this, 3));
        dialog.show();
    }

    /**
     * Gate for the payout cards. order picks the dollar label and amount is the point cost.
     * Checks run in order: balance, pending verification, face verification, then the email
     * dialog.
     */
    public final void showPaypalDialog(int order, int amount)
    {
        final TextAlignment gravity = TextAlignment.CENTER;
        // Each branch ends the method. With a balance of 400 and an amount of 500 only the toast
        // shows. With 600 and a status of -2, the user info is refreshed and the pending dialog
        // shows instead.
        if (Auth.balance < amount) ga.ToastHelper.error(appContext, R.string.insufficient_balance).show();
        else if (Auth.verificationStatus <= -2) {
            MainActivity.refreshUserInfo(0, appContext);
            new MaterialDialog.Builder(hostActivity).setTitle(getString(R.string.info), gravity).setMessage(getString(R.string.ver_pending), gravity).setCancelable(true).setPositiveButton(appContext.getString(R.string.dismiss), R.drawable.ic_check_white_24dp, NoActionListener.PAYPAL_PENDING_DISMISS).build().show();
        }
        else if (Auth.verificationStatus == -1 && (order != 1)) { // Need face verification before proceeding
            // Order 1 is exempt from this branch, so a user with status -1 still reaches the email
            // dialog for the smallest card.
            showVerificationDialog(appContext);
        }
        else { // show paypal dialog
            View paypalDialogView = getLayoutInflater().inflate(R.layout.paypal_dialog, null);

            paypalEmailInput = paypalDialogView.findViewById(R.id.editTextPaypalEmail);
            // Both fields start with the last saved address, or empty text when none is saved, so
            // a returning user only needs to press agree.
            paypalEmailInput.setText(Auth.preferences.getString("saved_paypal_email", ""));

            paypalEmailConfirmInput = paypalDialogView.findViewById(R.id.editTextPaypalEmailConfirm);
            paypalEmailConfirmInput.setText(Auth.preferences.getString("saved_paypal_email", ""));
            paypalAgreeButton = paypalDialogView.findViewById(R.id.btnPaypalAgree);

            String amount_text;
            // Orders 1 to 6 map to dollar labels. Any other order gets an empty label, which still
            // appears in the message.
            switch (order){
                case 1:
                    amount_text = "$0.2";
                    break;
                case 2:
                    amount_text = "$1";
                    break;
                case 3:
                    amount_text = "$5";
                    break;
                case 4:
                    amount_text = "$10";
                    break;
                case 5:
                    amount_text = "$20";
                    break;
                case 6:
                    amount_text = "$50";
                    break;
                default:
                    amount_text = "";
            }
            TextView paypalDialogMess = paypalDialogView.findViewById(R.id.paypalDialogMess);
            // For order 3 and amount 500 this reads "<exchange> 500 P for $5 Paypal?".
            paypalDialogMess.setText(appContext.getString(R.string.exchange).concat(" ").concat(String.valueOf(amount)).concat(" P for ").concat(amount_text).concat(" Paypal?"));

            paypalDialogBuilder = new AlertDialog.Builder(appContext);
            // CancelHandler mode 0 runs on a back press or an outside tap. The dismiss listener
            // set next still fires after it, because a cancel ends in a dismiss.
            paypalDialogBuilder.setOnCancelListener(new CancelHandler(this, 0));
            // Agree (after validation), nope, and cancel all end in a dismiss, so this listener
            // sees every close with order and amount.
            paypalDialogBuilder.setOnDismissListener(new RedeemOnDismiss(this, order, amount));
            paypalDialogBuilder.setView(paypalDialogView);
            AlertDialog paypalDialog = paypalDialogBuilder.create();
            paypalAgreeButton.setOnClickListener(v ->
            {
                // Both fields are trimmed, so spaces around a pasted address fail neither the
                // format check nor the equality check.
                paypalEmail = paypalEmailInput.getText().toString().trim();
                paypalEmailConfirm = paypalEmailConfirmInput.getText().toString().trim();

                // Email validation: user part, then a domain name or a bracketed IPv4/IPv6 address
                EmailRules emailValidator = EmailRules.DEFAULT;
                String email = paypalEmail;
                boolean validEmail = false;
                if (email != null && !email.endsWith(".")) {
                    Matcher emailMatcher = EmailRules.EMAIL_PATTERN.matcher(email);
                    if (emailMatcher.matches()) {
                        String user = emailMatcher.group(1);
                        // The user part may be at most 64 characters and must match USER_PATTERN.
                        // A 65-character user part fails before the domain is examined.
                        if (user != null && user.length() <= 64 && EmailRules.USER_PATTERN.matcher(user).matches()) {
                            String domain = emailMatcher.group(2);
                            // When the domain matches IP_DOMAIN_PATTERN, its group 1 is checked
                            // first as IPv4, then as IPv6. Other domains go to the domain
                            // validator.
                            Matcher ipDomainMatcher = EmailRules.IP_DOMAIN_PATTERN.matcher(domain);
                            boolean validDomain;
                            if (ipDomainMatcher.matches()) {
                                org.apache.commons.validator.routines.InetAddressValidator inetValidator = org.apache.commons.validator.routines.InetAddressValidator.getInstance();
                                String address = ipDomainMatcher.group(1);
                                if (inetValidator.isValidInet4Address(address)) {
                                    validDomain = true;
                                } else {
                                    boolean validInet6 = false;
                                    // Every failed check breaks out of this labelled block with
                                    // validInet6 still false. Only reaching its last statement can
                                    // set it true.
                                    inet6:
                                    {
                                        // The -1 limit keeps trailing empty parts. So "::1/"
                                        // splits into two parts and then fails the prefix digit
                                        // check because its second part is empty.
                                        String[] parts = address.split("/", -1);
                                        if (parts.length > 2) break inet6;
                                        if (parts.length == 2) {
                                            if (!parts[1].matches("\\d{1,3}")) break inet6;
                                            int prefixLength = Integer.parseInt(parts[1]);
                                            // The prefix must be 0 to 128: "/64" passes, "/200"
                                            // fails.
                                            if (prefixLength < 0 || prefixLength > 128) break inet6;
                                        }
                                        String[] scoped = parts[0].split("%", -1);
                                        // An optional zone after "%" must be non-empty and hold no
                                        // whitespace, "/" or "%". For example, "fe80::1%eth0"
                                        // passes this check.
                                        if (scoped.length > 2 || (scoped.length == 2 && !scoped[1].matches("[^\\s/%]+"))) break inet6;
                                        String inet6Address = scoped[0];
                                        boolean containsCompressedZeroes = inet6Address.contains("::");
                                        // Only one "::" is allowed; "1::2::3" fails because the
                                        // first and last indexes of "::" differ.
                                        if (containsCompressedZeroes && inet6Address.indexOf("::") != inet6Address.lastIndexOf("::")) break inet6;
                                        // A single leading or trailing colon is invalid, while
                                        // "::" at either end is compression and is allowed.
                                        if (inet6Address.startsWith(":") && !inet6Address.startsWith("::")) break inet6;
                                        if (inet6Address.endsWith(":") && !inet6Address.endsWith("::")) break inet6;
                                        String[] octets = inet6Address.split(":");
                                        // This split drops trailing empty strings, so the parts
                                        // are normalised to leave one empty entry for "::". "1::"
                                        // splits to ["1"] and gains "". "::1" splits to ["", "",
                                        // "1"] and loses its first entry, giving ["", "1"].
                                        if (containsCompressedZeroes) {
                                            ArrayList<String> octetList = new ArrayList<>(Arrays.asList(octets));
                                            if (inet6Address.endsWith("::")) {
                                                octetList.add("");
                                            } else if (inet6Address.startsWith("::") && !octetList.isEmpty()) {
                                                octetList.remove(0);
                                            }
                                            octets = octetList.toArray(new String[octetList.size()]);
                                        }
                                        if (octets.length > 8) break inet6;
                                        int validOctets = 0;
                                        int emptyOctets = 0;
                                        // validOctets counts 16-bit groups, and empty entries
                                        // count too. A second empty entry in a row fails, because
                                        // emptyOctets resets only on a non-empty group.
                                        for (int index = 0; index < octets.length; index++) {
                                            String octet = octets[index];
                                            if (octet.length() == 0) {
                                                if (++emptyOctets > 1) break inet6;
                                            } else {
                                                if (index == octets.length - 1 && octet.contains(".")) {
                                                    if (!inetValidator.isValidInet4Address(octet)) break inet6;
                                                    validOctets += 2;
                                                    emptyOctets = 0;
                                                    continue;
                                                }
                                                // A group longer than 4 characters, such as "12345",
                                                // fails before parsing.
                                                if (octet.length() > 4) break inet6;
                                                try {
                                                    int octetValue = Integer.parseInt(octet, 16);
                                                    // parseInt accepts a sign, so "-1" parses to -1 and
                                                    // is rejected by this range check.
                                                    if (octetValue < 0 || octetValue > 65535) break inet6;
                                                    emptyOctets = 0;
                                                } catch (NumberFormatException e) {
                                                    break inet6;
                                                }
                                            }
                                            validOctets++;
                                        }
                                        // Without "::" exactly 8 groups are needed. With it fewer
                                        // are enough: "::1" counts 2 and passes.
                                        validInet6 = validOctets <= 8 && (validOctets >= 8 || containsCompressedZeroes);
                                    }
                                    validDomain = validInet6;
                                }
                            } else if (!emailValidator.allowTld) {
                                validDomain = emailValidator.domainValidator.isValid(domain);
                            } else {
                                validDomain = emailValidator.domainValidator.isValid(domain) || !domain.startsWith(".") && emailValidator.domainValidator.isValidTld(domain);
                            }
                            validEmail = validDomain;
                        }
                    }
                }

                // Checks run in order: format, then an exact, case-sensitive match of the two
                // fields, then save and dismiss. The dismiss hands off to RedeemOnDismiss with the
                // order and amount.
                if (!validEmail)
                {
                    ga.ToastHelper.error(appContext, R.string.paypal_wrong_email).show();
                }
                else if (!(paypalEmail.equals(paypalEmailConfirm)))
                {
                    ga.ToastHelper.error(appContext, R.string.paypal_email_mismatch).show();
                } else {
                    // The address is saved before the dismiss, so it pre-fills the next dialog
                    // whatever the dismiss listener does.
                    Auth.preferences.edit().putString("saved_paypal_email", paypalEmail).apply();
                    paypalDialog.dismiss();
                }
            });
            // Cleared first: a refusal sends no redeem request for an earlier e-mail.
            paypalDialogView.findViewById(R.id.btnPaypalNope).setOnClickListener(v -> { paypalEmail = ""; paypalDialog.dismiss(); });
            paypalDialog.show();
        }
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // appContext is set here and again in onViewCreated, so it is non-null before any listener
        // is built.
        appContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_redeem, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A user id ending in "_0", for example "abc_0", sends the user back to Loader and
        // finishes the host activity.
        if (OffersFragment.userId.endsWith("_0")) {
            startActivity(new Intent(appContext, Loader.class));
            hostActivity.finish();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // An early return here, or at the network check below, leaves the views unbound, no
        // listeners attached and requestQueue null.
        if ((appContext = getContext()) == null) return;
        if ((hostActivity = getActivity()) == null) return;
        if (!undefman.isNetworkAvailable(appContext)) {
            ga.ToastHelper.error(appContext, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }
        inputMethodManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Code ni para sa paypal
        ppRate1View = view.findViewById(R.id.ppRate_1);
        ppRate2View = view.findViewById(R.id.ppRate_2);
        ppRate3View = view.findViewById(R.id.ppRate_3);
        ppRate4View = view.findViewById(R.id.ppRate_4);
        ppRate5View = view.findViewById(R.id.ppRate_5);
        ppRate6View = view.findViewById(R.id.ppRate_6);

        // Each rate label is the point cost followed by " P"; 500 becomes "500 P".
        ppRate1View.setText(String.valueOf(Auth.paypalRate1).concat(" P"));
        ppRate2View.setText(String.valueOf(Auth.paypalRate2).concat(" P"));
        ppRate3View.setText(String.valueOf(Auth.paypalRate3).concat(" P"));
        ppRate4View.setText(String.valueOf(Auth.paypalRate4).concat(" P"));
        ppRate5View.setText(String.valueOf(Auth.paypalRate5).concat(" P"));
        ppRate6View.setText(String.valueOf(Auth.paypalRate6).concat(" P"));

        paypalCard = view.findViewById(R.id.paypal_02);
        paypalImage = view.findViewById(R.id.paypal02);
        // When paypal02Disabled is set, the card gets no click listener and its image is dimmed to
        // 40% opacity with the disabled drawable.
        if (!Auth.paypal02Disabled) {
            paypalCard.setOnClickListener(new AmountClickListener(this, 0));
        }
        else {
            paypalImage.setAlpha(0.4F);
            paypalImage.setImageDrawable(AppCompatResources.getDrawable(appContext, R.drawable.paypal02_disabled));
        }
        (view.findViewById(R.id.paypal_1)).setOnClickListener(new ReferralClickListener(this, 0));

        (view.findViewById(R.id.paypal_5)).setOnClickListener(new AmountClickListener(this, 1));
        (view.findViewById(R.id.paypal_10)).setOnClickListener(new ReferralClickListener(this, 1));
        (view.findViewById(R.id.paypal_20)).setOnClickListener(new AmountClickListener(this, 2));
        (view.findViewById(R.id.paypal_50)).setOnClickListener(new ReferralClickListener(this, 2));

        // Code ni para sa tango card
        ImageView tangoLogo = view.findViewById(R.id.tango_main_logo);
        tangoOrderButton = view.findViewById(R.id.tango_order);
        tangoNoteView = view.findViewById(R.id.textViewTangoNote);

        TextView tvRefCode = view.findViewById(R.id.tvRefCode);
        tvRefCode.setText(Auth.refCode);

        // Created before the spinner listeners below are attached, because they queue their
        // requests on it.
        requestQueue = Volley.newRequestQueue(appContext);

        Spinner tangoCountrySpinner = view.findViewById(R.id.tangoSpinnerCountryCodes);
        // Any exception from restoring the saved country index is ignored, leaving the spinner's
        // selection as it is.
        try {
            tangoCountrySpinner.setSelection(Auth.preferences.getInt("saved_country_code_tango", 0));
        } catch (Exception ignored) {}
        Spinner tangoProviderSpinner = view.findViewById(R.id.tangoSpinnerProviders);
        Spinner tangoProductSpinner = view.findViewById(R.id.tangoSpinnerProduct);
        // Choosing a country loads providers. Choosing a provider then loads products, and each
        // step replaces the fragment's adapters.
        tangoCountrySpinner.setOnItemSelectedListener(new TangoCountrySelectListener(this, tangoCountrySpinner, tangoProviderSpinner, tangoProductSpinner, tangoLogo));
        tangoOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextAlignment gravity = TextAlignment.CENTER;
                // Checked in the same order as the payout gate. tangoCost is 0 until a price
                // arrives, so before that the balance check passes for any non-negative balance.
                if (Auth.balance < tangoCost) {
                    MainActivity.refreshUserInfo(0, appContext);
                    tangoNoteView.setTextColor(Color.RED);
                    tangoOrderButton.setEnabled(false);
                    tangoNoteView.setText(appContext.getString(R.string.insufficient_balance));
                } else if (Auth.verificationStatus <= -2) {
                    MainActivity.refreshUserInfo(0, appContext);
                    new MaterialDialog.Builder(hostActivity).setTitle(getString(R.string.info), gravity).setMessage(getString(R.string.ver_pending), gravity).setCancelable(true).setPositiveButton(appContext.getString(R.string.dismiss), R.drawable.ic_check_white_24dp, NoActionListener.GIFT_CARD_PENDING_DISMISS).build().show();
                } else if (Auth.verificationStatus == -1) { // Need face verification before proceeding
                    showVerificationDialog(appContext);
                } else { // Ready for transaction

                    // Uses each entry's value, the display text such as "10 USD" for a product,
                    // rather than its key.
                    String tangoCardAmount = tangoProductAdapter.getItem(tangoProductSpinner.getSelectedItemPosition()).getValue();
                    String tangoProviderName = tangoProviderAdapter.getItem(tangoProviderSpinner.getSelectedItemPosition()).getValue();

                    // For a cost of 500 with "10 USD" and a provider name, the text reads
                    // "Exchange 500 P for 10 USD <provider> gift card?", followed by the delivery
                    // and consent strings.
                    String deliveryText = "Exchange ".concat(String.valueOf(tangoCost)).concat(" P for ").concat(tangoCardAmount).concat(" ").concat(tangoProviderName).concat(" gift card?").concat(getString(R.string.your_rewards_will_be_send_to)).concat(Auth.userEmail).concat(getString(R.string.agree_to_process));

                    // The confirm dialog's Agree button goes to ListErrorCallback mode 15. The
                    // order itself is sent only from the dismiss listener below.
                    MaterialDialog confirmDialog = new MaterialDialog.Builder(hostActivity).setTitle(appContext.getString(R.string.confirm), gravity).setMessage(deliveryText, gravity).setCancelable(true).setPositiveButton("Agree", R.drawable.ic_check_white_24dp, new ListErrorCallback(RedeemFragment.this, 15))
                            .build();
                    // Sends the order once the dialog is dismissed after agreeing
                    confirmDialog.setOnDismissListener(dismissed ->
                    {
                        // Sends only if tangoOrderAgreed is set. A plain dismiss does nothing.
                        if (tangoOrderAgreed) {
                            tangoOrderButton.setText(appContext.getString(R.string.working));

                            if (tangoId != null) {
                                String requestUrl = undefman.apiUrl("redeem");
                                JSONObject tangoJson = new JSONObject();
                                try {
                                    tangoJson.put("type", 4);
                                    tangoJson.put("order", 9);
                                    tangoJson.put("tango", tangoId);
                                    tangoJson.put("cost", tangoCost);
                                    tangoJson.put("recipient", Auth.userEmail);
                                    // Whole seconds, sent both as "timestamp" and inside the hash
                                    // input, so both carry the same value.
                                    long unixTimestamp = System.currentTimeMillis() / 1000L;
                                    tangoJson.put("timestamp", unixTimestamp);
                                    // Keyed with the stored token. It covers, in this order, type
                                    // "4", order "9", tangoId, cost, recipient and timestamp,
                                    // matching the values put in the body.
                                    tangoJson.put("hash", undefman.createHash(undefman.getToken(Auth.preferences).getBytes(), "4", "9", tangoId, String.valueOf(tangoCost), Auth.userEmail, String.valueOf(unixTimestamp)));
                                    tangoJson.put("usb_debugging", (undefman.isUsbDebugging(appContext)) ? 1 : 0);
                                    tangoJson.put("isPlugged", undefman.isPlugged(appContext));
                                    tangoJson.put("batt_percentage", undefman.batteryPercentage(appContext));
                                    tangoJson.put("rb1", undefman.getRb1(appContext));
                                    tangoJson.put("rb2", undefman.getRb2(appContext));
                                    tangoJson.put("rnd", String.valueOf(Auth.randomNumber));
                                    tangoJson.put("asha", undefman.getAsha(appContext, String.valueOf(Auth.randomNumber)));
                                } catch (Exception ignored) {}

                                // ResponseCallbacks mode 4 handles the reply and ResultCallback
                                // mode 3 handles errors.
                                Request orderRequest = new SignedRequest(RedeemFragment.this, Request.Method.POST, requestUrl, tangoJson, new ResponseCallbacks(RedeemFragment.this, 4), new ResultCallback(RedeemFragment.this, 3));
                                orderRequest.setTag("tango");
                                // The queue is stopped and earlier "tango" requests are cancelled
                                // before the new one is added and the queue restarted. This leaves
                                // only the latest order under that tag.
                                requestQueue.stop();
                                requestQueue.cancelAll("tango");
                                orderRequest.setRetryPolicy(undefman.retryPolicy());
                                requestQueue.add(orderRequest);
                                requestQueue.start();
                            } else tangoOrderButton.setText(appContext.getString(R.string.error));
                        }
                    });
                    // Cancelling clears tangoOrderAgreed so a later dismiss sends nothing.
                    confirmDialog.setOnCancelListener(canceled -> tangoOrderAgreed = false);
                    confirmDialog.show();
                }
            }
        });

        // Code ni para sa ding
        phoneInput = view.findViewById(R.id.edittextPhoneNo);
        // Pre-filled from the last saved number, or empty text when none is saved.
        phoneInput.setText(Auth.preferences.getString("saved_phone_no", ""));

        dingCheckButton = view.findViewById(R.id.btnDingCheck);
        dingTopupButton = view.findViewById(R.id.btnDingTopup);
        dingCountrySpinner = view.findViewById(R.id.dingSpinnerCountryCodes);

        String[] countries = new String[1];
        // The top-up country list holds only the user's own country code, so the spinner has a
        // single choice.
        countries[0] = Auth.countryCode;

        ArrayAdapter <String> dingCountryAdapter = new ArrayAdapter<>(appContext, android.R.layout.simple_spinner_item, countries);
        dingCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dingCountrySpinner.setAdapter(dingCountryAdapter);

        dingBottomLayout = view.findViewById(R.id.dingBottom);
        paypalWorkingText = view.findViewById(R.id.tvPaypalWorking);
        // Shared with PhoneCheckClickListener and the product adapter. Its keys are point costs,
        // so the TreeMap keeps products ordered from cheapest up.
        TreeMap<Integer, String> dingMap = new TreeMap<>();

        ItemAdapter<Integer, String> dingProductAdapter = new ItemAdapter<>(appContext, android.R.layout.simple_spinner_item, dingMap);
        dingProductAdapter.dropDownResource = android.R.layout.simple_spinner_dropdown_item;
        dingProductSpinner = view.findViewById(R.id.spinnerDing);

        ImageView dingProviderLogo = view.findViewById(R.id.dingProviderLogo);
        TextView dingProviderText = view.findViewById(R.id.dingProviderText);
        TextView dingRate = view.findViewById(R.id.dingRate);

        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
        dingCheckButton.setOnClickListener(new PhoneCheckClickListener(this, dingProviderText, dingRate, dingProviderLogo, dingMap, dingProductAdapter));

        dingTopupButton.setOnClickListener(new TopUpErrorHandler(this) {
            @Override
            public void onClick(View v) {
                final TextAlignment gravity = TextAlignment.CENTER;
                // Both controls are disabled up front. The balance, empty-number and data-error
                // branches turn them back on.
                dingTopupButton.setEnabled(false);
                dingProductSpinner.setEnabled(false);
                Map.Entry<Integer, String> selectedProduct = dingProductAdapter.getItem(dingProductSpinner.getSelectedItemPosition());
                // The product key is its point cost; a key of 300 with a balance of 250 stops
                // here.
                if (Auth.balance < selectedProduct.getKey()) {
                    ga.ToastHelper.error(appContext, getResources().getString(R.string.insufficient_balance), Toast.LENGTH_LONG, true).show();
                    dingTopupButton.setEnabled(true);
                    dingProductSpinner.setEnabled(true);
                } else if (phoneNumber.equals("")) {
                    ga.ToastHelper.error(appContext, R.string.enter_prepaid_mobile_number).show();
                    dingTopupButton.setEnabled(true);
                    dingTopupButton.setText(appContext.getString(R.string.topup));
                    dingProductSpinner.setEnabled(true);
                } else if (Auth.verificationStatus <= -2) {
                    MainActivity.refreshUserInfo(0, appContext);
                    new MaterialDialog.Builder(hostActivity).setTitle(getString(R.string.info), gravity).setMessage(getString(R.string.ver_pending), gravity).setCancelable(true).setPositiveButton(appContext.getString(R.string.dismiss), R.drawable.ic_check_white_24dp, NoActionListener.TOP_UP_PENDING_DISMISS).build().show();
                } else if (Auth.verificationStatus == -1) showVerificationDialog(appContext);
                else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A product missing from topUpProducts, or missing any field below, lands in
                        // the catch.
                        JSONObject dingJsonData = topUpProducts.getJSONObject(String.valueOf(selectedProduct.getKey()));
                        String dingSKU = dingJsonData.getString("SkuCode");
                        JSONObject dingMinimum = dingJsonData.getJSONObject("Minimum");
                        String dingSendValue = dingMinimum.getString("SendValue");
                        String dingSendCurrencyISO = dingMinimum.getString("SendCurrencyIso");
                        // Cost and timestamp are converted to strings once and reused in both the
                        // hash and the body, so the hashed values are the same ones that are sent.
                        String cost = String.valueOf(selectedProduct.getKey());
                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                        // Keyed with the stored token over number, SKU, send value, currency, cost
                        // and timestamp, in that order.
                        String hash = undefman.createHash(undefman.getToken(Auth.preferences).getBytes(), phoneNumber, dingSKU, dingSendValue, dingSendCurrencyISO, cost, timestamp);

                        jsonObject.put("AccountNumber", phoneNumber);
                        jsonObject.put("SkuCode", dingSKU);
                        jsonObject.put("SendValue", dingSendValue);
                        jsonObject.put("SendCurrencyIso", dingSendCurrencyISO);
                        jsonObject.put("Cost", cost);
                        jsonObject.put("Timestamp", timestamp);
                        jsonObject.put("Hash", hash);
                        jsonObject.put("usb_debugging", (undefman.isUsbDebugging(appContext)) ? 1 : 0);
                        jsonObject.put("isPlugged", undefman.isPlugged(appContext));
                        jsonObject.put("batt_percentage", undefman.batteryPercentage(appContext));
                        jsonObject.put("rb1", undefman.getRb1(appContext));
                        jsonObject.put("rb2", undefman.getRb2(appContext));
                        jsonObject.put("rnd", String.valueOf(Auth.randomNumber));
                        jsonObject.put("asha", undefman.getAsha(appContext, String.valueOf(Auth.randomNumber)));
                    } catch (Exception e) {
                        ga.ToastHelper.error(appContext, "Data processing error!").show();
                        dingTopupButton.setEnabled(true);
                        dingTopupButton.setText(appContext.getString(R.string.topup));
                        dingProductSpinner.setEnabled(true);
                        return;
                    }

                    // Stored in the shared field, which the country and product listeners also
                    // overwrite.
                    requestUrl = undefman.apiUrl("ding_sendtranfer");

                    // Request that sends the top-up once the user agrees
                    pendingRequest = new JsonObjectRequest(Request.Method.POST, requestUrl, jsonObject, new PurchaseResultListener(this), new ListReplyCallback(this, 16))
                    {
                        @Override
                        public Map<String, String> getHeaders()
                        {
                            HashMap<String, String> authHeaders = new HashMap<>();

                            StringBuilder auth = new StringBuilder();
                            auth.append("Bearer ");
                            auth.append(undefman.getToken(Auth.preferences));
                            authHeaders.put("Authorization", auth.toString());
                            authHeaders.put("pkgName", "net.example.app");

                            authHeaders.put("versionCode", String.valueOf(1054));
                            String hash = undefman.createHash("DING_HEADER_HASH_KEY_PLACEHOLDER".getBytes(), "net.example.app".concat(":").concat(String.valueOf(1054)));
                            authHeaders.put("hash", hash);

                            // Unlike the other header builders, this one also sends rnd and asha,
                            // the same values placed in the body.
                            String rnd = String.valueOf(Auth.randomNumber);
                            authHeaders.put("rnd", rnd);
                            String asha = undefman.getAsha(appContext, String.valueOf(Auth.randomNumber));
                            authHeaders.put("asha", asha);

                            return authHeaders;
                        }
                    };

                    // "TOP_UP" is stripped from the product label. For a key of 300 and the label
                    // "TOP_UP 5 USD", the text reads "Exchange 300 P for  5 USD Top-up?".
                    MaterialDialog confirmDialog = new MaterialDialog.Builder(hostActivity)
                                    .setTitle(appContext.getString(R.string.confirm), gravity)
                                    .setMessage(("Your number is: +".concat(phoneNumber).concat(" (E. 164 Format)\n\nExchange ").concat(String.valueOf(selectedProduct.getKey())).concat(" P for ").concat(selectedProduct.getValue().replace("TOP_UP", "")).concat(" Top-up?")).concat("\n\n(Tap Agree to process, no further confirmation.)"), gravity  )
                                    .setCancelable(true)
                                    .setPositiveButton("Agree", R.drawable.ic_check_white_24dp, new PurchaseResultListener(this))
                                    .build();
                    // Sends the top-up once the dialog is dismissed after agreeing
                    confirmDialog.setOnDismissListener(dismissed ->
                    {
                        // Sends only while topUpAgreed is set. A dismiss without it does nothing.
                        if (topUpAgreed) {
                            dingTopupButton.setText(appContext.getString(R.string.working));
                            // Same stop, cancel, add and start order as the tango order, so only
                            // the newest "ding" request stays on the queue.
                            pendingRequest.setTag("ding");
                            requestQueue.stop();
                            requestQueue.cancelAll("ding");
                            pendingRequest.setRetryPolicy(undefman.retryPolicy());
                            requestQueue.add(pendingRequest);
                            requestQueue.start();
                        }
                    });
                    // Cancelling clears the agree flag so the dismiss that follows sends nothing.
                    // It also turns the top-up button back on.
                    confirmDialog.setOnCancelListener(canceled -> {
                        topUpAgreed = false;
                        dingTopupButton.setEnabled(true);
                    });
                    confirmDialog.show();
                }
            }
        });

        // Code ni para sa ref system
        NoboButton refShareButton = view.findViewById(R.id.btnRefShare);
        // Any failure to open the share chooser is ignored.
        refShareButton.setOnClickListener(v -> {
            try
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = "Great app to earn FREE gift cards, PayPal cash, or mobile recharge. Enter code " + Auth.refCode + " to receive 500G instantly!\nhttps://play.google.com/store/apps/details?id=net.example.app";

                intent.putExtra(Intent.EXTRA_SUBJECT, "Great app to earn FREE Gift Cards and more");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share via"));
            }
            catch (Exception ignored) {}
        });
        refCodeInput = view.findViewById(R.id.edittextRefCode);
        // Pre-filled from the saved "refcode" preference, or empty text when none is saved.
        refCodeInput.setText(Auth.preferences.getString("refcode", ""));
        refSubmitButton = view.findViewById(R.id.btnRefSubmit);

        // Either invited flag disables submit. Otherwise a background thread runs
        // RefreshUserInfoRunnable mode 5, and submit goes to ReferralClickListener mode 3.
        if (Auth.alreadyInvited || Auth.preferences.getBoolean("invited", false)) refSubmitButton.setEnabled(false);
        else {
            new Thread(new RefreshUserInfoRunnable(this, 5)).start();
            refSubmitButton.setOnClickListener(new ReferralClickListener(this, 3));
        }

        // Code ni para sa social boom web view
        socialWebView = view.findViewById(R.id.txt_social_boom);
        {
            // The web view request carries the user id and email as the "uid" and "uname" headers.
            Map<String, String> socialReqHeader = new HashMap<>(); socialReqHeader.put("uid", String.valueOf(Auth.userId)); socialReqHeader.put("uname", Auth.userEmail);
            if (undefman.isNetworkAvailable(appContext)) socialWebView.loadUrl(undefman.apiUrl("wv_socialboom"), socialReqHeader);
            socialWebView.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageCommitVisible(WebView view, String url)
                {
                    super.onPageCommitVisible(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
                {
                    super.onReceivedError(view, request, error);

                    // Any load or HTTP error hides the web view while keeping its layout space,
                    // and removes its child views.
                    socialWebView.setVisibility(View.INVISIBLE);
                    socialWebView.removeAllViews();
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
                {
                    super.onReceivedHttpError(view, request, errorResponse);

                    socialWebView.setVisibility(View.INVISIBLE);
                    socialWebView.removeAllViews();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
                {
                    try { // Links open outside the web view
                        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                        startActivity(intent);
                    }
                    catch (Exception ignored) {}
                    // Returning true stops the web view from loading the link itself, even when no
                    // app could open it.
                    return true;
                }
            });
        }

        TextView txt_tango_help = view.findViewById(R.id.tv_tango_help);
        txt_tango_help.setMovementMethod(LinkMovementMethod.getInstance());

        TextView term = view.findViewById(R.id.term);
        term.setMovementMethod(LinkMovementMethod.getInstance());

        TextView privacy = view.findViewById(R.id.privacy);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvTotalFriends = view.findViewById(R.id.tvTotalFriends);
        // Two lines: the total friends count, then the verified count, each after its label.
        tvTotalFriends.setText(getString(R.string.total_friends).concat(" ").concat(String.valueOf(Auth.totalFriends)).concat("\n").concat(getString(R.string.total_friends_verified)).concat(" ").concat(String.valueOf(Auth.verifiedFriends)));

        // Code ni para sa footer
        NoboButton footer_yt = view.findViewById(R.id.footer_yt);
        NoboButton footer_fb = view.findViewById(R.id.footer_fb);
        NoboButton footer_rate = view.findViewById(R.id.footer_rate);
        NoboButton footer_email = view.findViewById(R.id.footer_email);

        footer_yt.setOnClickListener(new FooterYoutubeListener(this));
        footer_fb.setOnClickListener(new FooterFacebookListener(this));
        footer_rate.setOnClickListener(new ReloadClickListener(this));
        footer_email.setOnClickListener(new EmptyClickListener(this));
        // The FAQ prompt: OK goes to ListReplyCallback mode 15, and "Email anyway" goes to
        // ListErrorCallback mode 14.
        footer_email.setOnClickListener(new FaqLinkListener(this) {
            @Override
            public void onClick(View v) {
                final TextAlignment gravity = TextAlignment.CENTER;
                Context context = appContext;
                new MaterialDialog.Builder((Activity) context)
                                .setTitle("FAQs", gravity)
                                .setMessage("For faster support, please visit our FAQs page first", gravity   )
                                .setCancelable(true)
                                .setPositiveButton(context.getString(R.string.ok), R.drawable.ic_check_white_24dp, new ListReplyCallback(this, 15))
                                .setNegativeButton("Email anyway", R.drawable.ic_baseline_alternate_email_24, new ListErrorCallback(this, 14))
                                .build().show();
            }
        });

        // Version Display
        TextView versionText = view.findViewById(R.id.version);
        versionText.setText("v".concat("1.0.54"));

        // Bound to the main looper, so a message posted from any thread shows its dialog on the UI
        // thread.
        messageHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(@NonNull Message msg)
            {
                final TextAlignment gravity = TextAlignment.CENTER;
                super.handleMessage(msg);
                // A missing "json" entry gives the empty string, which fails to parse. That
                // failure, like JSON without "message", is dropped without a dialog.
                String jsonStr = msg.getData().getString("json", "");
                try {
                    JSONObject jObject = new JSONObject(jsonStr);
                    String messVal = jObject.getString("message");

                    new MaterialDialog.Builder((Activity) appContext)
                        .setTitle("Message", gravity)
                        .setMessage(messVal, gravity)
                        .setCancelable(false)
                        .setPositiveButton(appContext.getString(R.string.ok), R.drawable.ic_check_white_24dp, NoActionListener.SERVER_MESSAGE_OK)
                        .build().show();
                }
                catch (Exception ignored) {}
            }
        };
    }
}
