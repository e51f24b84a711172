package com.elrolor.technomanage.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.elrolor.technomanage.BuildConfig;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reads the server's site setting android_version and, when it names a newer version than this
 * build's VERSION_NAME, shows CustomAlert's update alert. The reply is read as
 * {"ApiStatus":{"Status":"true",..},"SiteSetting":{"Name":"android_version","Value":"3.2"}}.
 * A failed request, a false status or a reply of another shape shows nothing.
 */
public class PlaystoreVersion extends AsyncTask<Void, Void, JSONObject> {

    Context context;

    public PlaystoreVersion(Context context) {
        this.context = context;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            // The setting is public, so no access token is sent.
            return new JsonObjectHandler().makeHttpRequest(AppConstant.appversionURL, "GET", new HashMap<String, String>(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
            if (apiStatus.optString("Status").equals("true")) {
                String server_version = jsonObject.optJSONObject("SiteSetting").optString("Value");
                if (isNewer(server_version, BuildConfig.VERSION_NAME)) {
                    new CustomAlert().updateCheckerAlert(context, "A new version (" + server_version
                            + ") of the app is available. Please update.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dotted version names number by number, a missing part counting as 0: "3.10" is newer
     * than "3.9", and "3.1.0" equals "3.1". A part that is not a number throws
     * NumberFormatException.
     */
    static boolean isNewer(String server, String local) {
        String[] s = server.trim().split("\\.");
        String[] l = local.trim().split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? Integer.parseInt(s[i]) : 0;
            int b = i < l.length ? Integer.parseInt(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }
}
