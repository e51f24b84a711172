/*
 * Sends one HTTP request and parses the reply body as a JSON object. makeHttpRequest form-encodes
 * the parameter map, then either writes it as a POST body or appends it as a query string for GET.
 * It reads the error stream if the server supplied one, or else the normal stream, and passes the
 * joined text to JSONObject. The connection, builders and result live in instance fields that each
 * call overwrites, so an instance holds only the state of its latest request.
 */
package com.elrolor.technomanage.apiHandler;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectHandler {

    JSONObject jObj = null;

    StringBuilder sbParams;
    String paramsString;
    URL urlObj;
    HttpURLConnection conn;
    DataOutputStream wr;
    StringBuilder result;
    String charset = "UTF-8";

    public JSONObject makeHttpRequest(String url, String method, HashMap<String ,String> params,String basicAuth) {

        // Reset on every call, so a reply that fails to parse returns null instead of an earlier
        // call's object.
        jObj = null;

        Log.e("TM","API call url " + url );

        sbParams = new StringBuilder();
        // i counts the pairs already written, so "&" goes only between pairs; e.g. {a=1, b=x y}
        // gives "a=1&b=x+y", since URLEncoder turns a space into "+". Only values are encoded,
        // keys are appended as they are, and the order follows HashMap iteration.
        int i=0;
        for (String key : params.keySet()) {
            try {
                if (i != 0) {
                    sbParams.append("&");
                }
                sbParams.append(key).append("=")
                        .append(URLEncoder.encode(params.get(key), charset));

            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            i++;

        }

        if(method.equals("POST")){

            //request method is POST
            try{
                urlObj = new URL(url);

                conn = (HttpURLConnection) urlObj.openConnection();

                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept-Charset", charset);
                // Content-Type and Authorization are set only when a basicAuth header value is
                // passed.
                if (basicAuth != null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Authorization", basicAuth);
                }
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);

                conn.connect();

                paramsString = sbParams.toString();

                wr = new DataOutputStream(conn.getOutputStream());
                // writeBytes writes the low byte of each char, which is enough here because the
                // encoded parameters are ASCII.
                wr.writeBytes(paramsString);
                wr.flush();
                wr.close();

            }catch (IOException e){
                e.printStackTrace();
            }
        }else if(method.equals("GET")){
            //request method is GET

            if (sbParams.length() != 0) {
                url += "?" + sbParams.toString();
            }

            try {
                urlObj = new URL(url);

                conn = (HttpURLConnection) urlObj.openConnection();

                conn.setDoOutput(false);

                conn.setRequestMethod("GET");

                conn.setRequestProperty("Accept-Charset", charset);

                if (basicAuth != null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Authorization", basicAuth);
                }

                conn.setConnectTimeout(15000);

                conn.connect();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        try {

            InputStream in;
            InputStream error;
            // getErrorStream is non-null only for an error status with a body, so error replies
            // are read and parsed the same way as successes.
            error = conn.getErrorStream();

            if(error != null){
                in = error;
            }else{
                in = conn.getInputStream();
            }

            BufferedReader rd = new BufferedReader(new InputStreamReader(
                    in));
            result = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line body is joined into one line before
            // parsing.
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }

            Log.e("JSON Parser","result: "+ result.toString());

        } catch (IOException e) {
            e.printStackTrace();
            // After a read failure the result is empty, so the parse below throws JSONException
            // and the method returns null.
            result = new StringBuilder();
        }

        conn.disconnect();

        try {
            jObj = new JSONObject(result.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        // return JSON Object
        return jObj;

    }

}
