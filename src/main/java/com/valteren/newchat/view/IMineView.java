/*
 * Lets a presenter fill the profile page from a PeopleInfoBean or single fields, and open scan,
 * settings, phone, visit, fans, detail, block-list and feedback screens.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.bean.PeopleInfoBean;

public interface IMineView extends IBaseView{


    void setUserName(String result);

    void setHead(String head);

    void setEnterprise(String enterprise);

    void jumpScanActivity();

    void jumpSystemSettingActivity();

    void jumpChangePhoneActivity();

    /**
     * Visit, fans and detail jumps take a Bundle. The others take no argument.
     */
    void jumpVisitActivity(Bundle bundle);

    void jumpFansActivity(Bundle bundle);

    void jumpPeopleDetailActivity(Bundle bundle);

    void jumpBlackListActivity();

    void jumpFeedBackActivity();

    /**
     * Fills the page from one bean, while the single-field setters update name, head or enterprise
     * alone.
     */
    void setData(PeopleInfoBean infoBean);
}
