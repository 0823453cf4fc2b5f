// Stand-in for the Adjoe SDK's error-report options: the device facts the report reads.
package io.adjoe.sdk;

import android.graphics.Point;

import app.core.EventOptions;

public class EventOptionsImpl implements EventOptions {
    public Double batteryLevel;
    public Point screenSize = new Point();
    public Boolean charging;
    public String deviceType;
}
