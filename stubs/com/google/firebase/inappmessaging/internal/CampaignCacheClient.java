// Stand-in for Firebase In-App Messaging's campaign cache: it caches nothing.
package com.google.firebase.inappmessaging.internal;

import k5.CampaignItem;

public class CampaignCacheClient {
    public static boolean c(CampaignCacheClient client, CampaignItem campaign) {
        return false;
    }
}
