/*
 * Team-creation form contract: paired setters and getters for member count, action-time flag,
 * entry deadline, object, check type and content, plus an image from a PhotoInfo and
 * setResultActivity.
 */
package com.valteren.newchat.view;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public interface ICreateTeamView extends IBaseView {

    void setPeopleNum(String num);

    void setActionTime(boolean time);

    void setEntryDeadline(String time);

    String getEntryDeadline();

    void setGroupObject(String object);

    void setGroupCheck(String type);

    void setContent(String centent);

    String getContent();

    String getPeopleNum();

    boolean getActionTime();

    String getObject();

    String getCheck();

    void setImage(PhotoInfo photoInfo);

    void setResultActivity();
}
