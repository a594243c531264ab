/*
 * Recording screen: sets progress, the progress background and the button image by resource id,
 * and prompt text, exposes the ImageButton, and has a RecordPresenter.IRecordCallBack setter and
 * getter.
 */
package com.valteren.newchat.view;

import android.widget.ImageButton;

import com.valteren.newchat.presenter.RecordPresenter;

public interface IRecordView extends IBaseView {

    void setProgress(int progress);

    void setProgressBackground(int resId);

    void setIbImgStatus(int resId);

    void setPromptTxt(String str);

    ImageButton getIbView();

    void setRecordCallBack(RecordPresenter.IRecordCallBack callBack);

    RecordPresenter.IRecordCallBack getCallBack();
}
