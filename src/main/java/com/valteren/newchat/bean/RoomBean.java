/*
 * Stores settings for one room as a LitePal row: a top value and a disturbing flag, along with
 * mUserId.
 */
package com.valteren.newchat.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 群hid 置顶id 勿扰
 */

public class RoomBean extends DataSupport {
    private long          id;
    /**
     * Uniqueness is on roomId alone, not paired with mUserId, so the table can hold only one row
     * per room even if different users save settings for it.
     */
    @Column(unique = true)
    private String        roomId;
    private int        top;
    private boolean        disturbing;
    private String mUserId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isDisturbing() {
        return disturbing;
    }

    public void setDisturbing(boolean disturbing) {
        this.disturbing = disturbing;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
