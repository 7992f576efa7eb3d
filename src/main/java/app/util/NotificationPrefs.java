/*
 * Keeps app state in one private SharedPreferences file, "BK_PREF". That state is cached API list
 * responses stored as Gson JSON strings, a push token with an int state, and boolean flags under
 * keys the caller supplies. Each save method serializes its model under a fixed key and commits
 * synchronously. The matching load method reads that key and returns null when it is absent or
 * empty, and otherwise parses it back into the same class. A save and load pair only round-trips
 * while both use the same key and model class. The boolean setters use apply, so their disk writes
 * are asynchronous.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixriren.demo.model.SongsCategory;
import com.ixriren.demo.model.TrafficControlResponse;
import com.ixriren.demo.model.getapilist.GetListResponse;

import com.google.gson.Gson;

public class NotificationPrefs {
    /**
     * These key strings are the only link between each save and load pair. Renaming one leaves
     * already stored data unread. Image, song, sticker and magazine lists share the SongsCategory
     * type but stay apart only through their distinct keys.
     */
    private static String listDataKey = "list_data";
    private static String songListDataKey = "song_list_data";
    private static String imageListDataKey = "image_list_data";
    private static String stickersListDataKey = "stickers_list_data";
    private static String trafficListDataKey = "traffic_list_data";
    private static String magazineListDataKey = "magazine_list_data";
    private static String firebaseTokenKey = "firebaseToken";
    private static String tokenStateKey = "isToken";

    public static String getFirebaseToken(Context context) {
        // Returns an empty string, not null, when no token was ever saved.
        return getPrefs(context).getString(firebaseTokenKey, "");
    }

    /**
     * Logs the full stored JSON at debug level. Malformed stored text makes Gson throw
     * JsonSyntaxException instead of returning null.
     */
    public static GetListResponse loadListResponse(Context context) {
        String json = getPrefs(context).getString(listDataKey, "");
        Log.d("TAG", "getLoginData: " + json);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, GetListResponse.class);
        }
        return null;
    }

    public static SongsCategory getImageListData(Context context) {
        String json = getPrefs(context).getString(imageListDataKey, "");
        Log.d("TAG", "getLoginData: " + json);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, SongsCategory.class);
        }
        return null;
    }

    public static SongsCategory getMagazineListData(Context context) {
        String json = getPrefs(context).getString(magazineListDataKey, "");
        Log.d("TAG", "getLoginData: " + json);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, SongsCategory.class);
        }
        return null;
    }

    /**
     * Same lookup as getSongFlag: a missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getBoolean(key, false);
    }

    /**
     * getPrefs and getPrefsEditor must keep naming the same file, or writes would land where reads
     * never look.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("BK_PREF", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getPrefsEditor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BK_PREF", Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }

    public static SongsCategory getSongListData(Context context) {
        String json = getPrefs(context).getString(songListDataKey, "");
        Log.d("TAG", "getLoginData: " + json);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, SongsCategory.class);
        }
        return null;
    }

    public static SongsCategory getStickersListData(Context context) {
        String json = getPrefs(context).getString(stickersListDataKey, "");
        Log.d("TAG", "getLoginData: " + json);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, SongsCategory.class);
        }
        return null;
    }

    /**
     * Returns 0 when no state was ever saved.
     */
    public static int getTokenState(Context context) {
        return getPrefs(context).getInt(tokenStateKey, 0);
    }

    public static TrafficControlResponse getTrafficListData(Context context) {
        String json = getPrefs(context).getString(trafficListDataKey, "");
        Log.d("TAG", "getLoginData: " + json);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, TrafficControlResponse.class);
        }
        return null;
    }

    /**
     * ToastHelper passes both the Hindi and English keys. Missing keys read as false.
     */
    public static boolean getSongFlag(Context context, String key){
        SharedPreferences preferences = getPrefs(context);
        return preferences.getBoolean(key,false);
    }
    public static boolean isLocalNotificationsEnabled(Context context) {
        SharedPreferences preferences = getPrefs(context);
        // Defaults to true, unlike the other boolean reads, so local notifications count as on
        // until setLocalNotificationsEnabled stores false.
        return preferences.getBoolean("isLocalNotificationsEnabled", true);
    }

    public static void saveFirebaseToken(Context context, String token) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(firebaseTokenKey, token);
        // commit writes to disk before returning, which blocks the calling thread. Its success
        // result is ignored.
        editor.commit();
    }

    public static void saveSongListData(Context context, SongsCategory songListResponse) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        // Saving a null model stores the text "null". That string is not empty, so getSongListData
        // parses it, and Gson gives back null.
        editor.putString(songListDataKey, new Gson().toJson(songListResponse, SongsCategory.class));
        editor.commit();
    }

    public static void saveListResponse(Context context, GetListResponse listResponse) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(listDataKey, new Gson().toJson(listResponse, GetListResponse.class));
        editor.commit();
    }
    public static void saveImageListData(Context context, SongsCategory imageListResponse) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(imageListDataKey, new Gson().toJson(imageListResponse, SongsCategory.class));
        editor.commit();
    }

    public static void setLocalNotificationsEnabled(Context context, boolean isLocalNotificationsEnabled) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean("isLocalNotificationsEnabled", isLocalNotificationsEnabled);
        editor.commit();
    }
    public static void saveMagazineListData(Context context, SongsCategory magazineListResponse) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(magazineListDataKey, new Gson().toJson(magazineListResponse, SongsCategory.class));
        editor.commit();
    }

    /**
     * apply updates the in-memory value at once and writes to disk later. A read right after this
     * call already sees the new value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = getPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply(); // Or editor.commit(); for synchronous save
    }
    public static void saveStickersListData(Context context, SongsCategory stickersListResponse) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(stickersListDataKey, new Gson().toJson(stickersListResponse, SongsCategory.class));
        editor.commit();
    }

    /**
     * Stored under the same key that getTokenState reads with default 0.
     */
    public static void saveTokenState(Context context, int tokenState) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putInt(tokenStateKey, tokenState);
        editor.commit();
    }

    public static void saveTrafficListData(Context context, TrafficControlResponse trafficControlResponse) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString(trafficListDataKey, new Gson().toJson(trafficControlResponse, TrafficControlResponse.class));
        editor.commit();
    }

    /**
     * Same effect as putBoolean.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        // Save the state in SharedPreferences
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
