package com.valteren.newchat.view;

/**
 * getFeecBackContent is checked for emptiness; getMessage and getContact are what get sent.
 */
public interface IFeedBackView extends IBaseView {

    void setTopBarRightColor(int colorResId);

    String getFeecBackContent();

    String getMessage();

    String getContact();

    void finishActivity();
}
