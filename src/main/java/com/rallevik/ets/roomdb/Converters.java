/*
 * Room type converters that store Date values and JSONObject values as strings. Dates go through
 * one fixed day-first pattern in both directions. A null JSONObject is stored as an empty string
 * and is read back as null, while malformed JSON is logged and also read back as null.
 */
package com.rallevik.ets.roomdb;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.rallevik.ets.custom.StringManipulationHelper;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.utils.CrashlyticsLogUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Converters {

    @TypeConverter
    public static Date fromDateString(String value) {
        // The pattern must stay identical to the one used when writing, or stored dates will not
        // parse back.
        return Utility.getDateFromFormattedString(value, "dd/MM/yyyy HH:mm:ss");
    }

    @TypeConverter
    public static String dateToTimestamp(Date date) {
        // A null date is stored as an empty string instead of null.
        if (date == null)
            return "";
        else
            return StringManipulationHelper.getFormattedDateString(date, "dd/MM/yyyy HH:mm:ss");
    }


    @TypeConverter
    public static String jsonToString(JSONObject json) {

        if (json == null)
            return "";
        else
            return json.toString();
    }

    @TypeConverter
    public static JSONObject stringToJsonObject(String rawJson) {

        if (TextUtils.isEmpty(rawJson))
            return null;

        try {
            return new JSONObject(rawJson);
        } catch (JSONException e) {
            // A parse failure is reported to Crashlytics and the method falls through to return
            // null.
            CrashlyticsLogUtil.logException(e);
        }

        return null;
    }
}
