/*
 * Adds nothing to the base presenter beyond typing it for an IFaceView.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.view.IFaceView;

/**
 * 表情面板：表情由界面直接写入输入框
 */
public class FacePresenter extends BasePresenterImpl<IFaceView> {

    public FacePresenter(Context context) {
        super(context);
    }
}
