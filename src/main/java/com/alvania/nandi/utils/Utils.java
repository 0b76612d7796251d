package com.alvania.nandi.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.alvania.nandi.Database.AppController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: network check, alerts, toasts and date text.
 */
public class Utils {

    private static final String TAG = "Utils";

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Replaces every occurrence of from with to, e.g. ("MG Road null", "null", "") gives "MG Road ".
     */
    public static String replaceString(String s, String from, String to) {
        return s.replace(from, to);
    }

    /**
     * Shows an alert whose one button only closes it. context must be an activity.
     */
    public static void ShowAlert(String title, String message, String button, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Toasts through the application context, so it needs no activity.
     */
    public static void toastMessage(String message) {
        Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-formats a date text, e.g. ("yyyy-MM-dd", "dd MMM, yyyy", "2024-05-01") gives
     * "01 May, 2024". Text that does not parse gives "".
     */
    public String getFormateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        String outputDate = "";
        SimpleDateFormat dfInput = new SimpleDateFormat(inputFormat);
        SimpleDateFormat dfOutput = new SimpleDateFormat(outputFormat);
        try {
            Date parsed = dfInput.parse(inputDate);
            outputDate = dfOutput.format(parsed);
        } catch (ParseException e) {
            Log.e(TAG, "ParseException - dateFormat " + inputDate);
        }
        return outputDate;
    }

    /**
     * "PM" (any case) gives Calendar.PM; anything else gives Calendar.AM.
     */
    public int getAmPm(String marker) {
        if ("PM".equalsIgnoreCase(marker.trim())) {
            return Calendar.PM;
        }
        return Calendar.AM;
    }

    /**
     * Today's day name in English, e.g. "Monday".
     */
    public static String getCurrentDay() {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }
}
