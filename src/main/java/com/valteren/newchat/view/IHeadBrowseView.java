/*
 * Lets a presenter show a head picture from a URL and read the screen's geometry and self flag.
 * The same flag gates the alter-head option.
 */
package com.valteren.newchat.view;

public interface IHeadBrowseView extends IBaseView{

    void setAlterHeadVisible(boolean isSelf);

    void setHeadPicture(String url);

    boolean getIsSelf();

    String getUrl();

    /**
     * Width, height, left and top are returned as ints, together giving the picture's starting
     * rectangle.
     */
    int getWidth();

    int getHeight();

    int getLeft();

    int getTop();

    void finishActivity();
}
