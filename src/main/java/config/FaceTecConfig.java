package config;

import com.facetec.sdk.FaceTecCustomization;

/**
 * The looks of the FaceTec screens, set on the SDK once it has initialised: the normal one, the
 * one for low light and the one for dimmed screens.
 */
public final class FaceTecConfig {
    public static final FaceTecCustomization customization = new FaceTecCustomization();
    public static final FaceTecCustomization lowLightCustomization = new FaceTecCustomization();
    public static final FaceTecCustomization dynamicDimmingCustomization = new FaceTecCustomization();
}
