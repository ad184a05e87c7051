package com.dralevo.mveditvideo.common;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Folder names of the saved creations, and the preferences the screens share.
 */
public class Constant {
    public static String dpMaker_folder_name = "DpMaker";
    public static String photoframe_folder_name = "PhotoFrame";

    public String sharedPreferenceReturningString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
