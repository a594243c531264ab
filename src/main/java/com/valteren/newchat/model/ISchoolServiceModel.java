/*
 * Fetches a SchoolServiceBean list by user id and saves such a list, both through listeners.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.SchoolServiceBean;

import java.util.List;

public interface ISchoolServiceModel {

    void getSchoolServiceList(String userId, OnResponseListener listener);

    void saveDB(List<SchoolServiceBean> list, OnResponseListener listener);
}
