/*
 * Declares a service-number detail screen that reports its pn value and title, takes a
 * SchoolServiceBean and attention text, and can open another screen or close.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.bean.SchoolServiceBean;

public interface IServiceNumberDetailView extends IBaseView{
    String getPn();

    void setTitleName(String type);

    void setAttention(String txt);

    void setData(SchoolServiceBean data);

    void jumpServiceNumberActivity(Bundle bundle);

    void finishActivity();

    String getTitleName();
}
