/*
 * Shows a photo list with a send button. initSubViews finds the button and the list, then calls
 * the presenter's init, which supplies the adapter and layout manager through setAdapter. The
 * presenter refreshes the list through updateView, both when reset is called and whenever the
 * fragment becomes visible. It can also change the send button image through setBtnBgDrawable. A
 * tap on the send button calls the presenter's send, and the IPhotoCallBack stored by
 * setPhotoCallBack is read back through getCallBack.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.PhotoPresenter;
import com.valteren.newchat.view.IPhotoView;
import com.valteren.newchat.widget.SpaceItemDecoration;

/**
 * 拍照
 */

public class PhotoFragment extends BaseFragment<IPhotoView,PhotoPresenter> implements IPhotoView{
    private RecyclerView rv_list;
    private ImageButton ib_send;
    /**
     * Host-supplied callback; it stays null until setPhotoCallBack runs.
     */
    private PhotoPresenter.IPhotoCallBack photoCallBack;
    public static PhotoFragment instantiation(int position){
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected PhotoPresenter initPresenter() {
        return new PhotoPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        ib_send = mView.findViewById(R.id.btn_send);
        rv_list = mView.findViewById(R.id.rv_list);
        // addItemDecoration adds to the list's decorations, so running initSubViews again would
        // stack a second spacing.
        rv_list.addItemDecoration(new SpaceItemDecoration(5));
        // init follows the view lookups, because setAdapter and setBtnBgDrawable write to these
        // views.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.send();
            }
        });
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void reset() {
        // Shares the refresh path with the visibility check below.
        mPresenter.updateView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists; without the mView check,
        // updateView would run before the views are found.
        if(isVisibleToUser && mView != null){
            mPresenter.updateView();
        }
    }

    @Override
    public void setPhotoCallBack(PhotoPresenter.IPhotoCallBack callBack) {
        this.photoCallBack = callBack;
    }

    @Override
    public PhotoPresenter.IPhotoCallBack getCallBack() {
        return photoCallBack;
    }

    @Override
    public void setBtnBgDrawable(int resId) {
        // Changes the button's image content through setImageResource.
        ib_send.setImageResource(resId);
    }


}
