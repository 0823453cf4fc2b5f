package net.greward.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;
import com.app.earncashmoney.ui.splash.Loader;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app from its launcher against the server stand-in and walks
 * the screens a user reaches, printing what each shows and saving a screenshot to target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalk extends AppTestSupport {
    @Test
    public void walk() throws Exception {
        Activity loader = Robolectric.buildActivity(Loader.class).setup().get();
        Auth auth = Robolectric.buildActivity(Auth.class, shadowOf(loader).getNextStartedActivity()).setup().get();
        show("Sign-in", auth);
        auth.loginButton.performClick();
        // The first click comes with the e-mail field still empty, so the refusal toast is printed
        // before a real address is typed.
        pump(300);
        System.out.println("  (empty e-mail) toast: " + toast());
        ((EditText) auth.findViewById(R.id.email_input)).setText(System.getProperty("walk.email", "demo@example.com"));
        auth.loginButton.performClick();
        pump(2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(auth).getNextStartedActivity())
                .setup().get();
        pump(1500);
        show("Coins", main);
        main.findViewById(R.id.tab_more).performClick();
        pump(500);
        show("More", main);
        // cards and names are parallel arrays: index i pairs a card's id with the title used for
        // its printout and file name, so both must keep the same order and length.
        int[] cards = {R.id.android, R.id.computer, R.id.hangmyads, R.id.ios, R.id.survey};
        String[] names = {"Android offers", "Computer offers", "Hang offers", "iOS offers", "Surveys"};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            pump(300);
            Intent list = shadowOf(main).getNextStartedActivity();
            // The target class is known only from the intent at runtime, so the cast cannot be
            // checked at compile time.
            @SuppressWarnings("unchecked")
            Class<? extends AppCompatActivity> type =
                    (Class<? extends AppCompatActivity>) Class.forName(list.getComponent().getClassName());
            AppCompatActivity screen = Robolectric.buildActivity(type, list).setup().get();
            pump(1500);
            show(names[i], screen);
        }
        // The tabs switch content inside the same MainActivity, so no new activity has to be built
        // for them.
        main.findViewById(R.id.tab_history).performClick();
        pump(1500);
        show("History", main);
        main.findViewById(R.id.tab_redeem).performClick();
        pump(1500);
        show("Redeem", main);
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + " ==" + text);
        // An exact 1080x2200 measure and layout gives every screenshot the same size as the bitmap
        // drawn into below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts transparent, so it is painted white before the view is
        // drawn.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Spaces become underscores, so "Android offers" is saved as Android_offers.png; PNG is
        // lossless, so the quality argument of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name.replace(' ', '_') + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collect(View view, StringBuilder text) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so that each text takes one printed line.
            text.append("\n  ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Buttons and EditTexts are TextViews, so their labels and typed text show up in the
        // printout too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }
}
