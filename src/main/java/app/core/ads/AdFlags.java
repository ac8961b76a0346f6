/*
 * Shared static strings for ad flags and ad unit ids, read and written from anywhere.
 */
package app.core.ads;

public class AdFlags {
    public static String adEnabledFlag = "false";
    public static String nativeAdUnitId = "";
    public static String interstitialAdUnitId = "";
    public static String adLoadedFlag = "false";
}
