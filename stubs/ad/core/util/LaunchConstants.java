/*
 * Stand-in for the ad SDK's launch constants (the SDK's class is missing here).
 */
package ad.core.util;

public class LaunchConstants {
    /** The shortest package name, "a.b". */
    public static final int minPackageLength = 3;
    /** The request code of a call-to-action started without a result. */
    public static final String noRequestCode = "-1";
}
