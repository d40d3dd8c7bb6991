/*
 * Detects a change in a permission's rationale status by comparing a flag stored under the
 * permission's name in shared preferences with the system's current answer.
 */
package com.melvitix.rdmapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PermissionUtils {

    public static boolean neverAskAgainSelected(Activity activity, String permission) {
        boolean prevShouldShowStatus = getRatinaleDisplayStatus(activity, permission);
        boolean currShouldShowStatus = activity.shouldShowRequestPermissionRationale(permission);
        // A stored true that is now false returns true, and equal values return false.
        return prevShouldShowStatus != currShouldShowStatus;
    }

    public static boolean getRatinaleDisplayStatus(Context context, String permission) {
        SharedPreferences genPrefs = context.getSharedPreferences("GENERIC_PREFERENCES", Context.MODE_PRIVATE);
        return genPrefs.getBoolean(permission, false); //default is false;
    }

}
