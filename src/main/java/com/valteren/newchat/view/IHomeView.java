/*
 * Lets a presenter switch the home page by int, show an unread count, open the release screen and
 * finish.
 */
package com.valteren.newchat.view;

public interface IHomeView extends IBaseView{

    void setFragment(int frgmentPager);

    void jumpReleaseDynamicActivity();

    /**
     * Takes the unread count as a plain int.
     */
    void setUnread(int unread);

    void finishActivity();
}
