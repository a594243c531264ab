/*
 * Keeps the current user's ExternalCircleBean feed in LitePal and pages through it newest first,
 * ten rows at a time. save stamps each item with the owner id and inserts it. findLastTime reports
 * the newest creation_date held. findHistory returns the page older than a given date.
 */
package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.ExternalCircleBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeDiscoverHelper extends DBHelper {
    private static HomeDiscoverHelper instance;

    public static HomeDiscoverHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HomeDiscoverHelper(context);
        }
        return instance;
    }

    private HomeDiscoverHelper(Context context) {
        super(context);
    }

    public void save(List<ExternalCircleBean> mItems) {
        for (int i = 0; i < mItems.size(); i++) {
            ExternalCircleBean item = mItems.get(i);
            item.setmUserId(getUserId());
            save(item);
        }
    }

    private void save(ExternalCircleBean item) {
        item.save();
    }

    public List<ExternalCircleBean> findHistory(long creation_date) {
        List<ExternalCircleBean> mItems;
        // Zero means the first page, so the cutoff becomes now and is inclusive. Any other value
        // is the oldest date already shown and is exclusive. For example, passing 1500 returns up
        // to ten rows dated below 1500.
        if (creation_date == 0) {
            long time = System.currentTimeMillis();
            mItems = DataSupport.where("mUserId = ? and creation_date <= ?", getUserId(),
                    "" + time).order("creation_date desc").limit(10).find(ExternalCircleBean.class);
        } else {
            mItems = DataSupport.where("mUserId = ? and creation_date < ?", getUserId(),
                    "" + creation_date).order("creation_date desc").limit(10).find(ExternalCircleBean.class);
        }
        return mItems;
    }

    //find latest item creation time
    public long findLastTime() {
        ExternalCircleBean bean = DataSupport.where("mUserId = ?", getUserId())
                .order("creation_date desc")
                .findFirst(ExternalCircleBean.class);
        // Returns 0 when nothing is stored, which is the same value findHistory treats as "first
        // page".
        return bean != null ? bean.getCreation_date() : 0;
    }

}
