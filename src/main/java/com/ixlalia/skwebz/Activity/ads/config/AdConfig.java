/*
 * Keeps one JSONObject in a static field and exposes each backend setting through a string getter
 * keyed by its JSON name. load replaces the whole object, so keys from an earlier call are gone;
 * the tests rely on this to switch networks between cases.
 */
package com.ixlalia.skwebz.Activity.ads.config;

import org.json.JSONObject;

/**
 * The backend's settings answer, kept for the whole process. SplashScreen fills it; until then
 * getConfigStatus() is empty.
 */
public class AdConfig {

    /**
     * Starts as an empty object rather than null, so getters called before load return "" instead
     * of throwing.
     */
    private static JSONObject settings = new JSONObject();

    public static void load(JSONObject backendSettings) {
        // The reference is kept as is: later changes to the passed object show through every
        // getter.
        settings = backendSettings;
    }

    private static String get(String key) {
        // A missing key gives ""; numbers and booleans come back as text, so a stored 5 reads as
        // "5".
        return settings.optString(key, "");
    }

    public static String getConfigStatus() {
        return get("success");
    }

    public static String getAdNetwork() {
        return get("ad_network");
    }

    public static String getBannerNetwork() {
        return get("banner_network");
    }

    public static String getUnityGameId() {
        return get("unity_game_id");
    }

    public static String getAdmobInterstitialId() {
        return get("admob_interstitial_id");
    }

    public static String getFacebookInterstitialId() {
        return get("facebook_interstitial_id");
    }

    public static String getFacebookBannerId() {
        return get("facebook_banner_id");
    }

    public static String getFacebookPlacementId() {
        return get("facebook_placement_id");
    }

    public static String getPollfishKey() {
        return get("pollfish_key");
    }

    public static String getMinRedeemCoins() {
        return get("min_redeem");
    }

    public static String getCheckinCoins() {
        return get("checkin_coins");
    }

    public static String getVideoCoins() {
        return get("video_coins");
    }

    public static String getShowInterstitial() {
        return get("show_interstitial");
    }

    public static String getRewardFlag() {
        return get("reward_flag");
    }
}
