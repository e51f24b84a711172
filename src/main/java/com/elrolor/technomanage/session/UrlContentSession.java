/*
 * Saves and reads text by key in the private urlContent preferences file, storing it as a JSON
 * string literal.
 */
package com.elrolor.technomanage.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UrlContentSession {


    //    Setter
    public void setPreferences(Context context, String key, String content) {
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("urlContent", 0);
        SharedPreferences.Editor editor=prefs.edit();
        // toJson quotes and escapes the text, so a"b is stored as "a\"b". A null content is stored
        // as the text null and later reads back as null.
        String json = gson.toJson(content);
        editor.putString(key, json);
        editor.commit();
    }

//    Getter
    public String getPreferences(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("urlContent", 0);
        // Returns the stored text decoded from JSON, or "" for an unknown key.
        String json = prefs.getString(key, "");
        return json.isEmpty() ? json : new Gson().fromJson(json, String.class);
    }

}
