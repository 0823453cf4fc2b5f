// Stand-in for the offer-wall SDK's missing-reward report screen: a plain activity.
package com.offertoro.sdk.ui.activity;

import android.app.Activity;

public class MissingActivity extends Activity {
}
