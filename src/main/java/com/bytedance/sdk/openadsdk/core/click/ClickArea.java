/*
 * Holds six public boolean flags named for click regions, all starting true, with a text form
 * listing each flag.
 */
package com.bytedance.sdk.openadsdk.core.click;

public class ClickArea {
    /**
     * Callers set these fields directly, so any flag left unset stays true.
     */
    public boolean clickUpperContentArea = true;
    public boolean clickUpperNonContentArea = true;
    public boolean clickLowerContentArea = true;
    public boolean clickLowerNonContentArea = true;
    public boolean clickButtonArea = true;
    public boolean clickVideoArea = true;

    @Override
    public String toString() {
        // A fresh instance prints every flag as true, in declaration order.
        return "ClickArea{clickUpperContentArea=" + this.clickUpperContentArea + ", clickUpperNonContentArea=" + this.clickUpperNonContentArea + ", clickLowerContentArea=" + this.clickLowerContentArea + ", clickLowerNonContentArea=" + this.clickLowerNonContentArea + ", clickButtonArea=" + this.clickButtonArea + ", clickVideoArea=" + this.clickVideoArea + '}';
    }
}
