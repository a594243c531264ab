/*
 * Reads and writes a room's config, and both calls need a Context; the write takes a whole
 * RoomBean rather than single fields.
 */
package com.valteren.newchat.model;

import android.content.Context;

import com.valteren.newchat.bean.RoomBean;

public interface IChatSettingModel {

    void getRoomConfig(Context context, String roomId, OnResponseListener listener);

    void upRoomConfig(Context context, RoomBean bean, OnResponseListener listener);
}
