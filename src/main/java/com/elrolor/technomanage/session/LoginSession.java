/*
 * Keeps a LoginModel under a key in the private loginSession preferences file, stored as Gson JSON
 * and read back into a new object.
 */
package com.elrolor.technomanage.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.elrolor.technomanage.model.LoginModel;

public class LoginSession {


    //    Setter
    public void setPreferences(Context context, String key, LoginModel loginModel) {
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("loginSession", 0);
        SharedPreferences.Editor editor=prefs.edit();
        String jsonLogin = gson.toJson(loginModel);
        editor.putString(key, jsonLogin);
        // commit writes to disk synchronously before returning, so a read right after sees the new
        // value.
        editor.commit();
    }

//    Getter
    public LoginModel getPreferences(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("loginSession", 0);
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        // A missing key yields an empty string, and Gson returns null for empty input, so callers
        // get null when no login is stored.
        LoginModel obj = gson.fromJson(json, LoginModel.class);
        return obj;
    }
}
