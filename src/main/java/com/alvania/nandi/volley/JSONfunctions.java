package com.alvania.nandi.volley;

import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET of a JSON object; call it off the main thread.
 */
public class JSONfunctions {

    /**
     * Returns the parsed reply, or null when the request fails or the reply is not a JSON object.
     */
    public static JSONObject getJSONfromURL(String url) {
        JSONObject jArray = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            jArray = new JSONObject(sb.toString());
        } catch (Exception e) {
            Log.e("log_tag", "Error fetching " + url + ": " + e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return jArray;
    }
}
