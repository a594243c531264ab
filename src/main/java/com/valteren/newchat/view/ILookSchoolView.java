/*
 * Paged school screen: selects a page, sets the top bar title by resource id and its right
 * button's click and visibility, takes a PagerAdapter, and opens group chat.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;

public interface ILookSchoolView extends IBaseView {

    void setFragment(int position);

    void setTopbarTitle(int resId);

    void setTopbarRightClick();

    void setTopbarRightBtnVisible(boolean isShow);

    void setViewPagerAdapter(PagerAdapter adapter);

    void jumpGroupChatActivity(Bundle bundle);
}
