/*
 * Single list fetch with no parameters, answered only through the listener.
 */
package com.valteren.newchat.model;

public interface ISystemMessageModel {


    void getApprovalList(OnResponseListener listener);

}
