/*
 * Album browser contract: takes AlbumBean items, exposes a support LoaderManager through
 * getLoadermanagment, and has an ICallBack setter and getter.
 */
package com.valteren.newchat.view;

import android.support.v4.app.LoaderManager;

import com.valteren.newchat.bean.AlbumBean;
import com.valteren.newchat.interfaces.ICallBack;

import java.util.List;

public interface IImageBrowseView extends IBaseView {

    void setListData(List<AlbumBean> mItems);

    LoaderManager getLoadermanagment();

    ICallBack getCallBack();

    void setCallBack(ICallBack callBack);
}
