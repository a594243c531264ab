package com.valteren.newchat.model;

public interface IJPushModel {

    /**
     * Binds the current user's push alias on the server.
     */
    void bindJPush(OnResponseListener onResponseListener);
}
