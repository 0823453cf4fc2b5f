package app.device;

/**
 * The RegionInfo contains additional information
 * about the device's geographical context
 */
public interface RegionInfo {

    /**
     * Identifier of the device's time zone.
     */
    String timeZoneId();

    /**
     * Language of the device's locale.
     */
    String language();
}
