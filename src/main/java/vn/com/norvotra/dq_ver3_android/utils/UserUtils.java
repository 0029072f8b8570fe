/*
 * Persists a token and two gateway lists in the app-config SharedPreferences from App. The token
 * sits under one fixed key, while each list is stored as JSON under a key built from App's
 * accountInfo, one for local gateways and one with a "_Cache_GW" suffix for a cache. Lists are
 * written with Gateway.listToString and read back with Gson, so both must agree on the JSON shape.
 * Writes use apply(), which updates memory at once and saves to disk in the background.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.norvotra.dq_ver3_android.App;
import vn.com.norvotra.dq_ver3_android.models.Gateway;

public class UserUtils {
    public static final String TAG = "UserUtils";
    public static String getAWSToken() {
        SharedPreferences pref = App.getInstance().getAppConfigPreference();
        // Returns null when no token has been saved.
        return pref.getString("PREF_AWS_TOKEN", null);
    }

    public static void saveAWSToken(String token) {
        L.dLog(TAG, "saveAWSToken");
        // Trims before storing; a null token throws here.
        App.getInstance().getAppConfigPreference().edit().putString("PREF_AWS_TOKEN", token.trim()).apply();
    }

    public static void clearAWSToken() {
        App.getInstance().getAppConfigPreference().edit().remove("PREF_AWS_TOKEN").apply();
    }

    public static void saveLocalGateway(List<Gateway> gateways) {
        L.writeLog(TAG, "saveLocalGateway (" + gateways.size() + ")");
        SharedPreferences pref = App.getInstance().getAppConfigPreference();
        String result = Gateway.listToString(gateways, Gateway.class);
        // The key is accountInfo itself, so each account keeps its own list and a list saved under
        // another accountInfo is not read back.
        pref.edit().putString(App.getInstance().accountInfo, result).apply();
    }

    public static List<Gateway> getLocalGateway() {
        SharedPreferences pref = App.getInstance().getAppConfigPreference();
        // A missing key gives "", which Gson turns into null, so the method then returns an empty
        // list.
        String json = pref.getString(App.getInstance().accountInfo, "");

        Type gatewayListType = new TypeToken<List<Gateway>>() {
        }.getType();
        List<Gateway> data = new Gson().fromJson(json, gatewayListType);
        List<Gateway> locals = new ArrayList<>();
        if (data != null) {
            locals.addAll(data);
            // Every returned gateway is marked local whatever its stored flag; the change stays in
            // memory and is not saved back.
            for (int i = 0; i < locals.size(); i++) {
                if (!locals.get(i).isIsLocal()){
                    locals.get(i).setIsLocal(true);
                }
            }
        }
        L.writeLog(TAG, "getLocalGateway (" + locals.size() + ")");
        return locals;
    }

    public static void saveCacheGateway(List<Gateway> gateways) {
        L.writeLog(TAG, "saveCacheGateway (" + gateways.size() + ")");
        SharedPreferences pref = App.getInstance().getAppConfigPreference();
        String result = Gateway.listToString(gateways, Gateway.class);
        pref.edit().putString(App.getInstance().accountInfo + "_Cache_GW", result).apply();
    }

    public static List<Gateway> getCacheGateway() {
        SharedPreferences pref = App.getInstance().getAppConfigPreference();
        String json = pref.getString(App.getInstance().accountInfo +"_Cache_GW", "");

        Type gatewayListType = new TypeToken<List<Gateway>>() {
        }.getType();
        List<Gateway> data = new Gson().fromJson(json, gatewayListType);
        if (data != null) {
            L.writeLog(TAG, "getCacheGateway (" + data.size() + ")");
        } else {
            L.writeLog(TAG, "getCacheGateway (Null)");
        }
        // Unlike getLocalGateway, this returns null when nothing is cached, so callers must check
        // for it.
        return data;
    }
}
