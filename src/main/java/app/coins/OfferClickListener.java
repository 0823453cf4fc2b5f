/*
 * One click listener shared by several screens, whose kind field chooses how the first and second
 * values are cast and what a tap does. Kind 0 opens the CPX Research survey list for a
 * CoinsFragment. Kinds 1 to 5 take an offerwall adapter and its view holder: they notify the
 * adapter's listener if one is set, then inflate a dialog layout, fill it from the holder's item,
 * wire its buttons and show it. Kind 6 and any other kind hand the stored pair and the view to
 * external static helpers. The adapter's inflater, dialog builder, root view and icon fields are
 * overwritten on every tap.
 */
package app.coins;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import com.app.earncashmoney.ui.MainActivity;
import com.makeopinion.cpxresearchlib.CPXResearch;
import com.pollfish.internal.l1_2;

import com.squareup.picasso.Picasso;

import kotlin.jvm.functions.Function0;

import net.greward.app.R;

import offerwall.AndroidAdapter;
import offerwall.AndroidListener;
import offerwall.AndroidPlayListener;
import offerwall.ComputerListener;
import offerwall.ComputerAdapter;
import offerwall.ComputerSendListener;
import offerwall.FaqClickListener;
import offerwall.HangAdapter;
import offerwall.HangListener;
import offerwall.HangPlayListener;
import offerwall.IosAdapter;
import offerwall.IosListener;
import offerwall.ItemCallback;
import offerwall.LinkClickListener;
import offerwall.OfferAdapter;

import qr.QrEncoder;

import ga.ToastHelper;

public final class OfferClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; it must match the actual types of first and second, or
     * the casts there throw ClassCastException.
     */
    public final int kind;

    /**
     * Untyped so one class can serve every kind; onClick casts it according to kind.
     */
    public final Object second;
    public final Object first;

    /**
     * The caller passes first, second and kind; kind 0, for example, needs a CoinsFragment and a
     * CPXResearch instance.
     */
    public OfferClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Kind 6 and every value outside 0 to 5, negative ones included, skip the dialog branches.
        switch (kind) {
            case 0:
                CoinsFragment fragment = (CoinsFragment) first;
                CPXResearch research = (CPXResearch) second;
                // MainActivity is told about the offer before the survey list is opened.
                MainActivity.onOfferOpened();
                Toast toast = ToastHelper.normal(fragment.context, R.string.starting, Toast.LENGTH_LONG);
                // Shown at the top of the screen, 150 pixels down.
                toast.setGravity(Gravity.TOP, 0, 150);
                toast.show();
                // Uses the activity stored by the fragment's onViewCreated.
                research.openSurveyList(fragment.activity);
                break;
            case 1:
                AndroidAdapter androidAdapter = (AndroidAdapter) first;
                AndroidAdapter.AndroidViewHolder androidHolder = (AndroidAdapter.AndroidViewHolder) second;
                AndroidListener androidListener = androidAdapter.listener;
                // The listener is optional; the dialog still opens when it is null.
                if (androidListener != null) {
                    androidListener.onItemSelected(androidHolder.item);
                }
                androidAdapter.inflater = LayoutInflater.from(view.getContext());
                androidAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());
                // Passing the parent with attachToRoot false gives the layout its parameters
                // without adding it to the list.
                androidAdapter.rootView = androidAdapter.inflater.inflate(R.layout.android_dialog, androidAdapter.parent, false);
                androidAdapter.icon = androidAdapter.rootView.findViewById(R.id.image);
                // Passing null registers no load callback, so a failed image load just leaves the
                // icon empty.
                Picasso.get().load(androidHolder.item.imageUrl).into(androidAdapter.icon, null);
                TextView androidTitle = androidAdapter.rootView.findViewById(R.id.title);
                androidTitle.setText(androidHolder.item.title);
                TextView androidNote = androidAdapter.rootView.findViewById(R.id.note);
                // Html.fromHtml with a flag needs API level 24 or later; the note is rendered as
                // HTML here.
                androidNote.setText(Html.fromHtml(androidHolder.item.note, Html.FROM_HTML_MODE_LEGACY));
                androidAdapter.button = androidAdapter.rootView.findViewById(R.id.btnPlay);
                androidAdapter.button.setOnClickListener(new AndroidPlayListener(androidAdapter, androidHolder, view));
                Button androidFaq = androidAdapter.rootView.findViewById(R.id.faqBtn);
                // Each kind passes its own index to FaqClickListener: 0 here, 1, 2 and 3 in the
                // branches below.
                androidFaq.setOnClickListener(new FaqClickListener(view, 0));
                androidAdapter.dialogBuilder.setView(androidAdapter.rootView);
                // The dialog is kept on the adapter; kinds 2 and 4 show theirs without storing it.
                androidAdapter.dialog = androidAdapter.dialogBuilder.create();
                androidAdapter.dialog.show();
                break;
            case 2:
                ComputerAdapter computerAdapter = (ComputerAdapter) first;
                ComputerAdapter.ComputerViewHolder computerHolder = (ComputerAdapter.ComputerViewHolder) second;
                ComputerListener computerListener = computerAdapter.listener;
                if (computerListener != null) {
                    computerListener.onItemSelected(computerHolder.item);
                }
                computerAdapter.inflater = LayoutInflater.from(view.getContext());
                computerAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());
                // Unlike kind 1, this dialog has no note and uses a send button in place of a play
                // button.
                computerAdapter.rootView = computerAdapter.inflater.inflate(R.layout.computer_dialog, computerAdapter.parent, false);
                TextView computerTitle = computerAdapter.rootView.findViewById(R.id.title);
                computerTitle.setText(computerHolder.item.title);
                computerAdapter.icon = computerAdapter.rootView.findViewById(R.id.image);
                Picasso.get().load(computerHolder.item.imageUrl).into(computerAdapter.icon, null);
                Button btnSend = computerAdapter.rootView.findViewById(R.id.btnSend);
                btnSend.setOnClickListener(new ComputerSendListener(computerAdapter, computerHolder, view));
                Button computerFaq = computerAdapter.rootView.findViewById(R.id.faqBtn);
                computerFaq.setOnClickListener(new FaqClickListener(view, 1));
                computerAdapter.dialogBuilder.setView(computerAdapter.rootView);
                computerAdapter.dialogBuilder.create().show();
                break;
            case 3:
                HangAdapter hangAdapter = (HangAdapter) first;
                HangAdapter.HangViewHolder hangHolder = (HangAdapter.HangViewHolder) second;
                HangListener hangListener = hangAdapter.listener;
                if (hangListener != null) {
                    hangListener.onItemSelected(hangHolder.item);
                }
                hangAdapter.inflater = LayoutInflater.from(view.getContext());
                hangAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());
                // Reuses the Android dialog layout from kind 1, but the note below is set as plain
                // text, not parsed as HTML.
                hangAdapter.rootView = hangAdapter.inflater.inflate(R.layout.android_dialog, hangAdapter.parent, false);
                hangAdapter.icon = hangAdapter.rootView.findViewById(R.id.image);
                Picasso.get().load(hangHolder.item.imageUrl).into(hangAdapter.icon, null);
                TextView hangTitle = hangAdapter.rootView.findViewById(R.id.title);
                hangTitle.setText(hangHolder.item.title);
                TextView hangNote = hangAdapter.rootView.findViewById(R.id.note);
                hangNote.setText(hangHolder.item.note);
                hangAdapter.button = hangAdapter.rootView.findViewById(R.id.btnPlay);
                hangAdapter.button.setOnClickListener(new HangPlayListener(hangAdapter, hangHolder, view));
                Button hangFaq = hangAdapter.rootView.findViewById(R.id.faqBtn);
                hangFaq.setOnClickListener(new FaqClickListener(view, 2));
                hangAdapter.dialogBuilder.setView(hangAdapter.rootView);
                hangAdapter.dialog = hangAdapter.dialogBuilder.create();
                hangAdapter.dialog.show();
                break;
            case 4:
                IosAdapter iosAdapter = (IosAdapter) first;
                IosAdapter.IosViewHolder iosHolder = (IosAdapter.IosViewHolder) second;
                IosListener iosListener = iosAdapter.listener;
                if (iosListener != null) {
                    iosListener.onItemSelected(iosHolder.item);
                }
                iosAdapter.inflater = LayoutInflater.from(view.getContext());
                iosAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());
                // This dialog has no icon; it shows a QR code built from the item's link.
                iosAdapter.rootView = iosAdapter.inflater.inflate(R.layout.ios_dialog, iosAdapter.parent, false);
                TextView iosTitle = iosAdapter.rootView.findViewById(R.id.title);
                iosTitle.setText(iosHolder.item.title);
                iosAdapter.qrImage = iosAdapter.rootView.findViewById(R.id.qr_image);
                TextView iosNote = iosAdapter.rootView.findViewById(R.id.note);
                iosNote.setText(iosHolder.item.note);
                try {
                    iosAdapter.qrWriter = new QrEncoder();
                    iosAdapter.metrics = new DisplayMetrics();
                    // The clicked view's context must be an Activity. Any other context throws
                    // ClassCastException, and the catch below only handles WriterException.
                    Activity activity = (Activity) view.getContext();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(iosAdapter.metrics);
                    // QR code takes half of the screen width
                    int width = iosAdapter.metrics.widthPixels * 50 / 100;
                    Bitmap qrBitmap = iosAdapter.qrWriter.encodeBitmap(iosHolder.item.link, BarcodeFormat.QR_CODE, width, width);
                    iosAdapter.qrImage.setImageBitmap(qrBitmap);
                } catch (WriterException e) {
                }
                iosAdapter.dialogBuilder.setView(iosAdapter.rootView);
                iosAdapter.dialogBuilder.create().show();
                break;
            case 5:
                OfferAdapter offerAdapter = (OfferAdapter) first;
                OfferAdapter.OfferViewHolder offerHolder = (OfferAdapter.OfferViewHolder) second;
                ItemCallback offerListener = offerAdapter.listener;
                if (offerListener != null) {
                    offerListener.onItemSelected(offerHolder.item);
                }
                offerAdapter.inflater = LayoutInflater.from(view.getContext());
                offerAdapter.dialogBuilder = new AlertDialog.Builder(view.getContext());
                // Uses the survey dialog layout, whose button is btnContinue rather than btnPlay.
                offerAdapter.rootView = offerAdapter.inflater.inflate(R.layout.survey_dialog, offerAdapter.parent, false);
                offerAdapter.icon = offerAdapter.rootView.findViewById(R.id.image);
                Picasso.get().load(offerHolder.item.imageUrl).into(offerAdapter.icon, null);
                TextView offerTitle = offerAdapter.rootView.findViewById(R.id.title);
                offerTitle.setText(offerHolder.item.title);
                TextView offerNote = offerAdapter.rootView.findViewById(R.id.note);
                offerNote.setText(Html.fromHtml(offerHolder.item.note, Html.FROM_HTML_MODE_LEGACY));
                offerAdapter.button = offerAdapter.rootView.findViewById(R.id.btnContinue);
                offerAdapter.button.setOnClickListener(new LinkClickListener(offerAdapter, offerHolder, view));
                Button offerFaq = offerAdapter.rootView.findViewById(R.id.faqBtn);
                offerFaq.setOnClickListener(new FaqClickListener(view, 3));
                offerAdapter.dialogBuilder.setView(offerAdapter.rootView);
                offerAdapter.dialog = offerAdapter.dialogBuilder.create();
                offerAdapter.dialog.show();
                break;
            case 6:
                // The CPX instance comes from second and the activity from first, the order set by
                // the two-argument constructor below.
                CPXResearch.a((CPXResearch) second, (Activity) first, view);
                break;
            default:
                // Any unknown kind reaches this branch, so first and second must then hold these
                // two types.
                l1_2.a((l1_2)first, (Function0) second, view);
        }

    }

    /**
     * Shortcut for kind 6 that fixes first to the activity and second to the CPX instance.
     */
    public OfferClickListener(CPXResearch research, Activity activity) {
        this.kind = 6;
        this.second = research;
        this.first = activity;
    }
}
