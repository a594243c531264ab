/*
 * Caches PeopleDetailOldBean profiles for the current user and answers avatar lookups. save writes
 * the face before the profile so the link can be stored, then inserts the profile without removing
 * earlier rows for the same userId. find eager-loads the first matching profile and returns only
 * its face, or null when none is stored.
 */
package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.PeopleDetailOldBean;

import org.litepal.crud.DataSupport;

public class PeopleDetailHelper extends DBHelper {
    private static PeopleDetailHelper instance;

    public static PeopleDetailHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PeopleDetailHelper(context);
        }
        return instance;
    }

    private PeopleDetailHelper(Context context) {
        super(context);
    }

    public void save(PeopleDetailOldBean bean) {
        if (bean.getFace() != null) {
            bean.getFace().save();
        }
        bean.setmUserId(getUserId());
        bean.save();
    }

    public FaceBean find(String userId) {
        PeopleDetailOldBean bean = DataSupport.where("mUserId = ? and userId = ?", getUserId(), userId)
                .findFirst(PeopleDetailOldBean.class, true);
        if (bean != null) {
            return bean.getFace();
        }
        return null;
    }


}
