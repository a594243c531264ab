/*
 * File-detail screen: supplies its MessageBean, sets preview, download button, status, file-name
 * and title texts, and finishes with a MessageBean.
 */
package com.valteren.newchat.view;

import com.valteren.newchat.bean.MessageBean;

public interface IFileDetailView extends IBaseView {

    MessageBean getMessageBean();

    void setPreViewTxt(int txt);

    void setBtnDownTxt(String txt);

    void setDownStatusTxt(int txt);

    void setFileNameTxt(String fileName);

    void setTitleName(String name);

    void finishActivity(MessageBean bean);
}
