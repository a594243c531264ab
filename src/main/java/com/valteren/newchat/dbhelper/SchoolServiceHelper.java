/*
 * Stores SchoolServiceBean rows for the current user and looks one up by its pn value. Each save
 * stamps the owner id and inserts without removing earlier rows. After repeated saves, find
 * therefore returns whichever matching row LitePal finds first, or null if there is none.
 */
package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.SchoolServiceBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SchoolServiceHelper extends DBHelper {
    private static SchoolServiceHelper instance;

    public static SchoolServiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SchoolServiceHelper(context);
        }
        return instance;
    }

    private SchoolServiceHelper(Context context) {
        super(context);
    }

    public void save(List<SchoolServiceBean> mItems) {
        for (int i = 0; i < mItems.size(); i++) {
            SchoolServiceBean bean = mItems.get(i);
            save(bean);
        }
    }

    public void save(SchoolServiceBean bean) {
        bean.setmUserId(getUserId());
        bean.save();
    }

    public SchoolServiceBean find(String pn) {
        SchoolServiceBean bean = DataSupport.where("mUserId = ? and pn = ?", getUserId(), pn)
                .findFirst(SchoolServiceBean.class);
        return bean;
    }


}
