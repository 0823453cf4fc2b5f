// Stand-in for the CPX Research SDK's configuration.
package com.makeopinion.cpxresearchlib.models;

public final class CPXConfiguration {
    public final String appId;
    public final String userId;
    public final String secureHash;
    public final CPXStyleConfiguration style;

    CPXConfiguration(String appId, String userId, String secureHash, CPXStyleConfiguration style) {
        this.appId = appId;
        this.userId = userId;
        this.secureHash = secureHash;
        this.style = style;
    }
}
