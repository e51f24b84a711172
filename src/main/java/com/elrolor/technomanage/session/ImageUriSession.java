/*
 * Saves and reads image Uri strings by key in the private img_uri shared preferences file.
 */
package com.elrolor.technomanage.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class ImageUriSession {

    //    Setter
    public void setPreferences(Context context, String key, Uri imgUriPath) {
        SharedPreferences prefs = context.getSharedPreferences("img_uri", 0);
        SharedPreferences.Editor editor=prefs.edit();
        // Only the Uri's string form is stored, so callers get text back, not a Uri. A null Uri
        // throws here.
        editor.putString(key, imgUriPath.toString());
        editor.commit();
    }

//    Getter
    public String getPreferences(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("img_uri", 0);
        // An unknown key gives an empty string.
        String image_uri = prefs.getString(key, "");
        return image_uri;
    }
}
