/*
 * Other-files list screen: takes FileBean items and a separate list of path strings, with an
 * ICallBack setter and getter.
 */
package com.valteren.newchat.view;

import com.valteren.newchat.bean.FileBean;
import com.valteren.newchat.interfaces.ICallBack;

import java.util.List;

public interface IOtherBrowseView extends IBaseView {

    void setListData(List<FileBean> mItems);

    void setListPathData(List<String> mItems);

    ICallBack getCallBack();

    void setCallBack(ICallBack callBack);
}
