/*
 * Photo grid screen: takes a BaseQuickAdapter with a layout manager, a reset call and a button
 * background by resource id, and has a PhotoPresenter.IPhotoCallBack setter and getter.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.presenter.PhotoPresenter;

public interface IPhotoView extends IBaseView {

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void reset();

    void setPhotoCallBack(PhotoPresenter.IPhotoCallBack callBack);

    PhotoPresenter.IPhotoCallBack getCallBack();

    void setBtnBgDrawable(int resId);
}
