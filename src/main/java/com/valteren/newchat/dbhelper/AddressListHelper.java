package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.AddressListBean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Caches the account's friend list; a friend's face, when present, is stored as an associated row.
 */
public class AddressListHelper extends DBHelper {
    private static AddressListHelper instance;

    public static AddressListHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AddressListHelper(context);
        }
        return instance;
    }

    private AddressListHelper(Context context) {
        super(context);
    }

    /**
     * The fetched list replaces the cached one, so friends removed elsewhere disappear too.
     */
    public void save(List<AddressListBean> mItems) {
        DataSupport.deleteAll(AddressListBean.class, "mUserId = ?", getUserId());
        for (int i = 0; i < mItems.size(); i++) {
            AddressListBean bean = mItems.get(i);
            // Saved before the friend so the friend's save() can link to the face row.
            if (bean.getFace() != null) {
                bean.getFace().save();
            }
            bean.setmUserId(getUserId());
            bean.save();
        }
    }

    public List<AddressListBean> findAll() {
        // Eager load so each friend comes back with its face.
        List<AddressListBean> mItems = DataSupport.where("mUserId = ?", getUserId()).find(AddressListBean.class, true);
        return mItems;
    }

    public void delete(String friendId) {
        DataSupport.deleteAll(AddressListBean.class, "mUserId = ? and userId = ?", getUserId(), friendId);
    }
}
