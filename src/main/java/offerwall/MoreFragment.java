/*
 * Shows the list of offer-provider cards. onViewCreated wires each card to a listener that holds
 * this fragment and an integer type, and those listeners read the fragment's public context and
 * activity fields. onViewCreated also initializes the AdGate and ayeT SDKs, posts message 1 to
 * MainActivity.handler after two seconds and shows an explanation dialog. It stops early, leaving
 * the cards unwired, when there is no context, no activity or no network. onResume sends the user
 * to Loader when the user id ends in "_0".
 */
package offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Loader;
import com.app.earncashmoney.undefman;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.google.android.material.card.MaterialCardView;

import app.callbacks.NoActionListener;
import app.offers.OffersFragment;

import java.util.HashMap;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;
import ga.ToastHelper;
import net.greward.app.R;

import com.app.earncashmoney.ui.BaseFragment;

public class MoreFragment extends BaseFragment
{
    /**
     * Set in onAttach and set again in onViewCreated. The listeners use it for toasts, strings and
     * intents.
     */
    public Context context;
    /**
     * Assigned only in onViewCreated. onResume finishes it, and the ayeT branch of
     * OfferOptionListener takes its Application.
     */
    public Activity activity;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Matches ids such as "42_0" but not "420". Finishing the activity after starting Loader
        // keeps Back from returning here.
        if(OffersFragment.userId.endsWith("_0"))
        {
            startActivity(new Intent(context, Loader.class));
            activity.finish();
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_more;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The assignment happens inside the test. A null context returns before any card gets a
        // listener.
        if ((context = getContext()) == null)
            return;

        if ((activity = getActivity()) == null)
            return;

        // Without a network the method returns here, so no card is wired, no SDK is initialized
        // and no dialog appears.
        if (!undefman.isNetworkAvailable(context))
        {
            ToastHelper.error(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }

        // Within each listener class the type number picks a branch. OfferOptionListener gets 0 to
        // 4 and MoreOptionListener gets 0 to 2.
        MaterialCardView ios = view.findViewById(R.id.ios);
        ios.setOnClickListener(new OfferOptionListener(this, 0));

        MaterialCardView androidCard = view.findViewById(R.id.android);
        androidCard.setOnClickListener(new MoreOptionListener(this, 0));

        MaterialCardView survey = view.findViewById(R.id.survey);
        survey.setOnClickListener(new OfferOptionListener(this, 1));

        MaterialCardView computer = view.findViewById(R.id.computer);
        computer.setOnClickListener(new MoreOptionListener(this, 1));

        MaterialCardView hang = view.findViewById(R.id.hangmyads);
        hang.setOnClickListener(new OfferOptionListener(this, 2));

        MaterialCardView revu = view.findViewById(R.id.revu);
        revu.setOnClickListener(new MoreOptionListener(this, 2));

        MaterialCardView wannads = view.findViewById(R.id.wannads);
        wannads.setOnClickListener(new OfferOptionListener(this, 3));

        // The SDK is initialized with the context before getInstance is asked for the shared
        // AdGate object.
        AdGateMedia.initializeSdk(context);
        AdGateMedia adGate = AdGateMedia.getInstance();
        // Map.of gives an immutable one-entry map, which is copied into a mutable HashMap. That
        // map is passed to every AdGate wall load from this card.
        HashMap<String, String> params = new HashMap<>(java.util.Map.of("s2", "some_s2"));

        MaterialCardView adgate = view.findViewById(R.id.adgate);
        adgate.setOnClickListener(new AdGateClickListener(this,adgate,adGate,params));

        // Initializes ayeT with the application and the same user id the AdGate load uses. This
        // happens before the ayeT card is wired, so its offer wall can be shown.
        AyetSdk.init(activity.getApplication(), OffersFragment.userId, new UserBalanceCallback() {
            @Override
            public void initializationFailed() {
            }

            @Override
            public void userBalanceInitialized(SdkUserBalance balance) {
                double availableBalance =
                        balance.getAvailableBalance();
                double spendBalance =
                        balance.getSpentBalance();
                double pendingBalance =
                        balance.getPendingBalance();
            }

            @Override
            public void userBalanceChanged(SdkUserBalance balance) {
                double availableBalance =
                        balance.getAvailableBalance();
            }
        });

        MaterialCardView ayet = view.findViewById(R.id.ayet);
        ayet.setOnClickListener(new OfferOptionListener(this, 4));


        // The no-argument Handler posts to the current thread's looper. Two seconds later it sends
        // an empty message with what = 1 to MainActivity.handler.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                MainActivity.handler.sendEmptyMessage(1);
            }
        },2000L);

        TextAlignment gravity = TextAlignment.CENTER;
        // The builder takes an Activity, so the context is cast. The dialog appears each time this
        // view is created, and its OK button uses the shared MORE_NOTICE_OK listener.
        new MaterialDialog.Builder(((Activity) context))
                .setTitle(context.getString(R.string.notification), gravity)
                .setMessage(getString(R.string.explain), gravity)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok), R.drawable.ic_check_white_24dp, NoActionListener.MORE_NOTICE_OK).build().show();

    }

    /**
     * Shows a long toast near the top of the screen, 150 pixels down. The AdGate, HangMyAds and
     * ayeT paths call it before opening a wall.
     */
    public final void showStartingToast()
    {
        Toast toast = ToastHelper.normal(context, R.string.starting, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 150);
        toast.show();
    }
}
