package app.device;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The DefaultRegionInfo uses Java's {@link Locale} and {@link TimeZone}, to
 * gather information about the device's geographical context.
 */
public class DefaultRegionInfo implements RegionInfo {

    @Override
    public String timeZoneId() {
        // Read on every call, so later changes to the default are picked up.
        return TimeZone.getDefault().getID();
    }

    @Override
    public String language() {
        // Only the language code is returned, without a country, for example "en".
        return Locale.getDefault().getLanguage();
    }
}
