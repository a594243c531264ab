/*
 * Stores and loads the current user's AppInfoBean rows through LitePal, using a lazily created
 * shared instance. Each save stamps the bean with the owner id from getUserId(), copies its id
 * into appId, and then writes it. find returns every row for that owner.
 */
package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.AppInfoBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AppHelper extends DBHelper {
    private static AppHelper instance;

    public static AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper(context);
        }
        return instance;
    }

    private AppHelper(Context context) {
        super(context);
    }

    public void save(List<AppInfoBean> mItems) {
        for (int i = 0; i < mItems.size(); i++) {
            save(mItems.get(i));
        }
    }

    public void save(AppInfoBean bean) {
        bean.setmUserId(getUserId());
        bean.setAppId(bean.getId());
        bean.save();
    }

    public List<AppInfoBean> find() {
        List<AppInfoBean> mItems = DataSupport.where("mUserId = ?", getUserId()).find(AppInfoBean.class);
        return mItems;
    }

}
