/*
 * Single callback through which a JSONObject result is handed to the implementer.
 */
package com.alvania.nandi.fetchdata;

import org.json.JSONObject;

public interface responsedata {
    void response(JSONObject jobj);
}
