/*
 * Paged visitor query by user id and a number string, replying through the listener.
 */
package com.valteren.newchat.model;

public interface IVisitModel {

    void getVisitor(String userId, String number, int page, OnResponseListener listener);

}
