package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.constant.Constants;

/**
 * Base of the LitePal helpers: every row is tagged with the signed-in account (itcode).
 */
public class DBHelper {
    protected Context mContext;

    public DBHelper(Context context) {
        this.mContext = context;
    }

    public String getUserId() {
        return Constants.getUserInfo("itcode", mContext);
    }
}
