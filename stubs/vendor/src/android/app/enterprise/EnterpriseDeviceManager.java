/*
 * STAND-IN (stubs/vendor) for the device maker's enterprise (MDM) service class
 * android.app.enterprise.EnterpriseDeviceManager, reached through
 * getSystemService("enterprise_policy"): holds the restriction policy MDMChecker reads.
 */
package android.app.enterprise;

public class EnterpriseDeviceManager {
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }
}
