/*
 * Lets a presenter read entered notice text and the group id, then close the screen.
 */
package com.valteren.newchat.view;

public interface IGroupAfficheView extends IBaseView{

    String getEditContent();

    void finishActivity();

    String getGroupId();

    /**
     * A second text getter, separate from getEditContent. Each implementation decides which field
     * each one reads.
     */
    String getEtContent();
}
