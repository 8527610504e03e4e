/*
 * Stores one first-run flag in a private SharedPreferences file, reached through a lazily created
 * shared instance. getFIRST returns true until saveFIRST has been called once and false from then
 * on.
 */
package com.ralrotor.freegaydatingchatguide.us;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimePref {

    private static String FIRST = "first_pref";
    /**
     * Built from the first Context passed to getInstance; contexts passed later are ignored.
     */
    public static FirstTimePref firsttime;
    private static String PREF_NAME = "first";
    private SharedPreferences sharedPreferences;
    private Context context;


    public FirstTimePref(Context context) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static FirstTimePref getInstance(Context context) {
        if (firsttime == null) {
            firsttime = new FirstTimePref(context);
        }
        return firsttime;
    }
    public void saveFIRST() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST, false);
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    public boolean getFIRST() {
        return sharedPreferences.getBoolean(FIRST, true);
    }

}
