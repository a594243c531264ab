/*
 * Holds per-room records, notably the pin value top, and keeps the message table in step with it.
 * update upserts the room by owner and roomId, then copies top onto every message of that room
 * asynchronously through MessageHelper. MessageHelper.save also reads top through find.
 */
package com.valteren.newchat.dbhelper;

import android.content.ContentValues;
import android.content.Context;

import com.valteren.newchat.bean.RoomBean;

import org.litepal.crud.DataSupport;

public class RoomHelper extends DBHelper {
    private static RoomHelper instance;

    public static RoomHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RoomHelper(context);
        }
        return instance;
    }

    private RoomHelper(Context context) {
        super(context);
    }

    public void save(RoomBean bean) {
        bean.save();
    }

    public RoomBean find(String roomId) {
        // find and delete match on roomId alone, across rows of any owner, whereas update also
        // filters by mUserId.
        RoomBean bean = DataSupport.where("roomId = ?", roomId)
                .findFirst(RoomBean.class);
        return bean;
    }

    public void update(RoomBean bean) {
        bean.saveOrUpdate("mUserId = ? and roomId = ?", getUserId(), bean.getRoomId());

        ContentValues values = new ContentValues();
        values.put("top", bean.getTop());
        MessageHelper.getInstance(mContext).updateAll(values, bean.getRoomId());
    }

    public void delete(String roomId) {
        DataSupport.deleteAll(RoomBean.class, "roomId = ?", roomId);
    }
}
