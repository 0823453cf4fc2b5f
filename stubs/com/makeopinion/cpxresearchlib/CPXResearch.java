// Stand-in for the CPX Research survey SDK: the survey list is a plain VIEW intent for its page.
package com.makeopinion.cpxresearchlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.makeopinion.cpxresearchlib.models.CPXConfiguration;

public final class CPXResearch {
    static final String SURVEYS_URL = "https://cpx-research.example/surveys";

    public static final Companion Companion = new Companion();

    private final CPXConfiguration configuration;

    private CPXResearch(CPXConfiguration configuration) {
        this.configuration = configuration;
    }

    public void openSurveyList(Activity activity) {
        Uri page = Uri.parse(SURVEYS_URL).buildUpon()
                .appendQueryParameter("app_id", configuration.appId)
                .appendQueryParameter("ext_user_id", configuration.userId)
                .appendQueryParameter("secure_hash", configuration.secureHash)
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }

    /** The survey widget's click handler. */
    public static void a(CPXResearch research, Activity activity, View view) {
        research.openSurveyList(activity);
    }

    public static final class Companion {
        private Companion() {}

        public CPXResearch init(CPXConfiguration configuration) {
            return new CPXResearch(configuration);
        }
    }
}
