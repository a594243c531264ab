/*
 * Persists ApprovalBean rows for the current user and reads them back with their associated rows
 * eager-loaded (the true flag). save writes the option row before the approval so that the link
 * can be recorded.
 */
package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.ApprovalBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ApprovalHelper extends DBHelper {
    private static ApprovalHelper instance;

    public static ApprovalHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ApprovalHelper(context);
        }
        return instance;
    }

    private ApprovalHelper(Context context) {
        super(context);
    }

    public void save(ApprovalBean bean) {
        bean.setmUserId(getUserId());
        // The option must be non-null; no check guards this dereference.
        bean.getOption().save();
        bean.save();
    }

    public List<ApprovalBean> findAll() {
        List<ApprovalBean> mItems = DataSupport.where("mUserId = ?", getUserId()).find(ApprovalBean.class, true);
        return mItems;
    }
}
