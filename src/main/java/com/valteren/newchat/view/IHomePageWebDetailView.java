/*
 * Lets a presenter read a web post's id, content, author name, images and URL. It reads and writes
 * zan and comment counts and reads the like state.
 */
package com.valteren.newchat.view;

public interface IHomePageWebDetailView extends IBaseView{
    String getInfoId();

    String getContent();

    String getCust_name();

    String getImgs();

    void setZanImg(int ImageId);

    void setZanCount(int zan);

    void setCommtentCount(int commtentCount);

    int getZanCount();

    int getCommentCount();

    /**
     * Like state comes back as an int, not a boolean.
     */
    int getIsLike();

    String getUrl();
}
