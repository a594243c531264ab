/*
 * Declares a service-list screen that takes service entries, toggles two views with int visibility
 * arguments, exposes its edit view and opens search or service-number screens.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.view.View;

import com.valteren.newchat.bean.SchoolServiceBean;

import java.util.List;

public interface ISchoolServiceView extends IBaseView {

    void setEtServiceVisible(int visible);

    void setTvServiceVisible(int visible);

    void setListData(List<SchoolServiceBean> data);

    void jumpSearchServiceActivity();

    void jumpServiceNumberActivity(Bundle bundle);

    View getEtView();
}
