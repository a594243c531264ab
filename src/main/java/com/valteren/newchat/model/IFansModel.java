/*
 * One paged query taking a type, search text, page number and regex string, answered through the
 * listener.
 */
package com.valteren.newchat.model;

public interface IFansModel {

    void getFans(String userId, String type, String searchText, int page, String regex, OnResponseListener listener);

}
