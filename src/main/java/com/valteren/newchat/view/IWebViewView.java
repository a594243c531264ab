/*
 * Declares a web page screen that reports and loads URLs, sets a title and toggles a no-network
 * layout.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

public interface IWebViewView extends IBaseView {
    String getUrl();

    void load(String url);

    void reload(String url);

    void jumpSystemSetting();

    void setTopBarTitle(String topBarTitle);

    String getTopBarTitle();

    void setNoWifiLayoutVisible(boolean visible);

    void jumpPeopleDetailActivity(Bundle bundle);
}
