/*
 * Caches the current user's groups in LitePal and replaces any earlier copy of each group when
 * saving. For each bean, the face is saved first, then the owner is stamped, old rows are removed
 * and the bean is inserted. findAll eager-loads the faces.
 */
package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.MyGroupBean;

import java.util.List;

import org.litepal.crud.DataSupport;

public class GroupHelper extends DBHelper {
    private static GroupHelper instance;

    public static GroupHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GroupHelper(context);
        }
        return instance;
    }

    private GroupHelper(Context context) {
        super(context);
    }

    public void save(List<MyGroupBean> mItems) {
        for (int i = 0; i < mItems.size(); i++) {
            MyGroupBean bean = mItems.get(i);
            if (bean.getFace() != null) {
                bean.getFace().save();
            }
            bean.setmUserId(getUserId());
            // Deleting by owner and groupId before inserting means that saving the same list twice
            // leaves one row per group, not two.
            DataSupport.deleteAll(MyGroupBean.class, "mUserId = ? and groupId = ?", getUserId(), bean.getGroupId());
            bean.save();
        }
    }

    public List<MyGroupBean> findAll() {
        List<MyGroupBean> mItems = DataSupport.where("mUserId = ?", getUserId()).find(MyGroupBean.class, true);
        return mItems;
    }
}
