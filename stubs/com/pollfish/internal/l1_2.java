// Stand-in for a Pollfish survey-panel view: its click runs the action it was given.
package com.pollfish.internal;

import android.view.View;

import kotlin.jvm.functions.Function0;

public class l1_2 {
    public static void a(l1_2 panel, Function0 action, View view) {
        action.invoke();
    }
}
