/*
 * Combines one user's profile, a PeopleInfoBean, with that user's list of HomePageBean posts under
 * fc_msg_list; both stay null until set.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 个人主页
 */
public class PeopleDetailBean {
    private PeopleInfoBean user;
    private List<HomePageBean> fc_msg_list;

    public PeopleInfoBean getUser() {
        return user;
    }

    public void setUser(PeopleInfoBean user) {
        this.user = user;
    }

    public List<HomePageBean> getFc_msg_list() {
        return fc_msg_list;
    }

    public void setFc_msg_list(List<HomePageBean> fc_msg_list) {
        this.fc_msg_list = fc_msg_list;
    }
}
