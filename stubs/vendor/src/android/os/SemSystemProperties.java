/*
 * STAND-IN (stubs/vendor) for the device maker's android.os.SemSystemProperties: the sales code
 * (CSC) is read from the system property that holds it.
 */
package android.os;

public class SemSystemProperties {
    public static String getSalesCode() {
        return SystemProperties.get("ro.csc.sales_code");
    }
}
