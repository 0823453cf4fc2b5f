// Stand-in for the Play Integrity token request: the nonce and the optional cloud project number.
package app.integrity;

import java.util.Objects;

public final class TokenRequest {
    public final String nonce;
    public final Long cloudProjectNumber;

    public TokenRequest(String nonce, Long cloudProjectNumber) {
        this.nonce = Objects.requireNonNull(nonce, "Null nonce");
        this.cloudProjectNumber = cloudProjectNumber;
    }
}
