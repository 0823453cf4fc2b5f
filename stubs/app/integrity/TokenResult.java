// Stand-in for the Play Integrity token response.
package app.integrity;

public final class TokenResult {
    private final String token;

    public TokenResult(String token) {
        this.token = token;
    }

    public String token() {
        return token;
    }
}
