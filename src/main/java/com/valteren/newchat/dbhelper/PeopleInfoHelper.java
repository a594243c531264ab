/*
 * Caches PeopleInfoBean profiles keyed by itcode for the current user and serves their faces for
 * avatar lookups. save writes the face first, then deletes any row with the same owner and itcode
 * before inserting, so each person keeps one row. find looks up by itcode, eager-loads, and
 * returns the face or null.
 */
package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.PeopleInfoBean;

import org.litepal.crud.DataSupport;

public class PeopleInfoHelper extends DBHelper {
    private static PeopleInfoHelper instance;

    public static PeopleInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PeopleInfoHelper(context);
        }
        return instance;
    }

    private PeopleInfoHelper(Context context) {
        super(context);
    }

    public void save(PeopleInfoBean bean) {
        if (bean.getFace() != null) {
            bean.getFace().save();
        }
        bean.setmUserId(getUserId());
        DataSupport.deleteAll(PeopleInfoBean.class, "mUserId = ? and itcode = ?", getUserId(), bean.getItcode());
        bean.save();
    }

    public FaceBean find(String userId) {
        PeopleInfoBean bean = DataSupport.where("mUserId = ? and itcode = ?", getUserId(), userId)
                .findFirst(PeopleInfoBean.class, true);
        if (bean != null) {
            return bean.getFace();
        }
        return null;
    }


}
