package com.valteren.newchat.model;

public interface IWebViewModel {

    /**
     * Synchronous: the place name is returned directly (empty when unknown), so it must not run on
     * the main thread. The listener may be null.
     */
    String getLocalName(String longitude, String latitude, OnResponseListener listener);
}
