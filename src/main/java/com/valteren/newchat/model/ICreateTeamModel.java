package com.valteren.newchat.model;

import com.valteren.newchat.bean.BaseBean;

import java.util.Map;

public interface ICreateTeamModel {

    /**
     * picture and pictureMin are the full and small URLs of the uploaded cover; entryDeadline and
     * createOn are epoch milliseconds.
     */
    void createTeam(String teamLeaderId, String describe, String picture, String pictureMin, int memberLimit, int status,
                    long entryDeadline, boolean isTimeNo, String object, String check, long createOn, int joinCount,
                    OnResponseListener listener);

    /**
     * A null params map asks for every template.
     */
    void getDescribeTemplates(Map<String, Object> params, OnResponseListener<BaseBean> listener);
}
