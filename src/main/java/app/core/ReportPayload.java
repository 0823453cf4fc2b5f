/*
 * Builds device, OS and app descriptions from one EventOptions when constructed. toJson writes
 * each one under its key and skips any field that was later set to null.
 */
package app.core;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device, OS and app context of a report.
 */
public final class ReportPayload implements JsonObjectSource{
    public DeviceInfo device;
    public OsInfo os;
    public TopUpScreen app;

    public ReportPayload(EventOptions scope) {
        this.device = new DeviceInfo(scope);
        this.os = new OsInfo(scope);
        this.app = new TopUpScreen(scope);
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (device != null) {
            json.put("device", device.toJson());
        }
        if (os != null) {
            json.put("os", os.toJson());
        }
        if (app != null) {
            json.put("app", app.toJson());
        }
        return json;
    }
}
