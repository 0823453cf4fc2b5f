/*
 * Covers the footer of the Redeem tab: the social WebView's URL and the uid and uname headers it
 * loads with, the video and social links, the support button whose FAQ dialog opens either the FAQ
 * page or an e-mail, a server message posted through RedeemFragment.messageHandler, and the rate
 * button, which starts MainActivity again and finishes the current one.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import app.redeem.RedeemFragment;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;

import java.util.Map;

import org.junit.Test;

public class RedeemFooterTest extends RedeemTestSupport {
    private String opened() {
        // The next started intent as action and data joined by a space; it throws
        // NullPointerException when nothing was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getAction() + " " + next.getData();
    }

    @Test
    public void footerLinksMessagesAndSocialPage() {
        openRedeem("footer@example.com");
        WebView social = main.findViewById(R.id.txt_social_boom);
        assertEquals(server.baseUrl() + "wv_socialboom", shadowOf(social).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(social).getLastAdditionalHttpHeaders();
        assertEquals(String.valueOf(Auth.userId), headers.get("uid"));
        assertEquals("footer@example.com", headers.get("uname"));

        main.findViewById(R.id.footer_yt).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://www.youtube.com/@app-host.example", opened());
        main.findViewById(R.id.footer_fb).performClick();
        assertTrue(opened().startsWith(Intent.ACTION_VIEW + " https://www.facebook.com/"));
        main.findViewById(R.id.footer_email).performClick();
        assertEquals("FAQs | For faster support, please visit our FAQs page first", dialogText());
        // The positive answer opens the FAQ page, and the second visit answers false to get the
        // mailto intent.
        press(true);
        assertEquals(Intent.ACTION_VIEW + " https://app-host.example/faqs", opened());
        main.findViewById(R.id.footer_email).performClick();
        press(false);
        assertEquals(Intent.ACTION_SENDTO + " mailto:support@app-host.example", opened());

        Message message = new Message();
        Bundle data = new Bundle();
        // The handler takes a JSON string under the json key and shows its message field in a
        // dialog titled Message.
        data.putString("json", "{\"message\":\"Server says hi\"}");
        message.setData(data);
        RedeemFragment.messageHandler.sendMessage(message);
        pump(100);
        assertEquals("Message | Server says hi", dialogText());

        main.findViewById(R.id.footer_rate).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Rating starts MainActivity anew and finishes this instance.
        assertTrue(main.isFinishing());
    }
}
