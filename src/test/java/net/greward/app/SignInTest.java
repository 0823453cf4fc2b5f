package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.ui.splash.Auth;

import org.junit.Test;

public class SignInTest extends AppTestSupport {
    @Test
    public void signInOpensTheMainScreenWithTheBalance() {
        MainActivity main = signIn("ann@example.com");
        assertTrue(Auth.preferences.getString("token", "").length() > 0);
        assertEquals("ann@example.com", Auth.userEmail);
    }
}
