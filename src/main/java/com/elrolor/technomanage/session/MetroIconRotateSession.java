/*
 * Stores a _3DRotationType under a key in the private rotate preferences file and reads it back
 * through Gson.
 */
package com.elrolor.technomanage.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.technomanage.metroUI._3DRotationType;

import java.lang.reflect.Type;

public class MetroIconRotateSession {

    //    Setter
    public void setPreferences(Context context, String key, _3DRotationType value) {
        SharedPreferences prefs = context.getSharedPreferences("rotate", 0);
        SharedPreferences.Editor editor=prefs.edit();
        // Stores the value's toString text rather than Gson output, so the getter can read it back
        // only when that text is valid JSON for _3DRotationType.
        editor.putString(key, value.toString());
        editor.commit();
    }

//    Getter
    public _3DRotationType getPreferences(Context context, String key) {
        _3DRotationType result=null;
        SharedPreferences prefs = context.getSharedPreferences("rotate", 0);
        Gson gson = new Gson();
        String json = prefs.getString(key, "");

        // The TypeToken resolves to plain _3DRotationType here, the same as passing the class.
        Type type = new TypeToken<_3DRotationType>(){}.getType();
        // The stored text is parsed twice, once to test for null and once to assign. For a missing
        // key the empty string parses to null, so null is returned.
        if (gson.fromJson(json, type) != null) {

            result = gson.fromJson(json, type);
        }

        return result;

    }
}
