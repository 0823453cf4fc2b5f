// Stand-in for the CPX Research SDK's configuration builder.
package com.makeopinion.cpxresearchlib.models;

public final class CPXConfigurationBuilder {
    private final String appId;
    private final String userId;
    private final String secureHash;
    private final CPXStyleConfiguration style;

    public CPXConfigurationBuilder(String appId, String userId, String secureHash, CPXStyleConfiguration style) {
        this.appId = appId;
        this.userId = userId;
        this.secureHash = secureHash;
        this.style = style;
    }

    public CPXConfiguration build() {
        return new CPXConfiguration(appId, userId, secureHash, style);
    }
}
