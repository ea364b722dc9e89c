/*
 * Reads account values stored as strings in the private SharedPreferences file
 * "pt_sdk_account_pre". getTokenKey supplies the key "token", and a missing key yields null.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountStorage {

    private static final String LOG_TAG = AccountStorage.class.getSimpleName();

    
    public static String getTokenKey() {
        return "token";
    }
    public static String getAccountString(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("pt_sdk_account_pre", Context.MODE_PRIVATE);
        if (pref != null) {
            return pref.getString(key,null);
        }
        return null;
    }
}
