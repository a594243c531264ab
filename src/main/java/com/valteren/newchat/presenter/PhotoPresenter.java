/*
 * Shows the device's images in a four-column grid, newest first, and tracks which ones the user
 * picks. init binds the adapter, reads the media store into mItems on an IO thread and hands that
 * list to the adapter on the main thread. Taps toggle selection and switch the send button between
 * its green and grey icons. send collects the selected paths from mItems for the view's callback,
 * and updateView clears the selection.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.PhotoAdapter;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IPhotoView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoPresenter extends BasePresenterImpl<IPhotoView> {

    private PhotoAdapter mAdapter;

    /**
     * Filled on the IO thread and then handed to the adapter, so it is the list the grid shows;
     * send reads the selection flags from it.
     */
    private List<ImageBean> mItems = new ArrayList<>();

    /**
     * Selected paths, used only to decide the send button icon; send reads the beans' flags
     * instead.
     */
    private List<String> paths = new ArrayList<>();

    public PhotoPresenter(Context context) {
        super(context);
    }

    public void init(){
        mAdapter = new PhotoAdapter(R.layout.item_photo,null);
        getView().setAdapter(mAdapter,LayoutManagerUtils.getGridLayoutManager(getContext(),4));

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Sorted by date_added descending so the newest images come first. If the cursor
                // is null the stream neither completes nor errors, and the grid stays empty.
                Cursor mCursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        null, null, "date_added desc");
                if(mCursor != null){
                    mItems.clear();
                    while (mCursor.moveToNext()){
                        // Only the DATA column is read, which gives each image's file path.
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        ImageBean bean = new ImageBean();
                        bean.setPath_s(path);
                        mItems.add(bean);
                    }
                    mCursor.close();
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        mAdapter.setNewData(mItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the query, such as a denied storage permission, shows the
                        // permission prompt.
                        getView().showFailing(getString(R.string.text_please_permission));
                    }

                    // Nothing is emitted here; the results travel through mItems and onCompleted.
                    @Override
                    public void onNext(String s) {

                    }
                });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageBean mBean = mAdapter.getItem(position);
                // Flips the flag and puts the bean back into the adapter so that row redraws.
                mBean.setSelect(!mBean.isSelect());
                mAdapter.setData(position,mBean);
                if(mBean.isSelect()){
                    // The contains checks keep paths free of duplicates, so its size counts
                    // distinct selected images.
                    if(!paths.contains(mBean.getPath_s()))
                        paths.add(mBean.getPath_s());
                }else{
                    if(paths.contains(mBean.getPath_s()))
                        paths.remove(mBean.getPath_s());
                }

                if(paths.size()>0){
                    getView().setBtnBgDrawable(R.mipmap.icon_send_green);
                }else{
                    getView().setBtnBgDrawable(R.mipmap.icon_send_hui);
                }
            }
        });
    }

    /**
     * Empties the tracked paths and greys the send button alongside the adapter's own updateData.
     */
    public void updateView(){
        paths.clear();
        mAdapter.updateData();
        getView().setBtnBgDrawable(R.mipmap.icon_send_hui);
    }

    public void send(){
        List<String> items = new ArrayList<>();
        for (ImageBean b:mItems){
            if(b.isSelect())
                items.add(b.getPath_s());
        }
        // Nothing is passed to the callback when no image is selected.
        if(items.size() != 0)
            getView().getCallBack().onPhotoComplete(items);
    }

    /**
     * Implemented by whatever receives the chosen paths; the view exposes it through getCallBack.
     */
    public interface IPhotoCallBack{
        void onPhotoComplete(List<String> result);
    }
}
