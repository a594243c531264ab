/*
 * Saves userId's signature text and reports back through the listener.
 */
package com.valteren.newchat.model;

public interface ISetSignatureModel {

    void setSignature(String userId, String signature, OnResponseListener listener);
}
