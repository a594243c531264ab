/*
 * Lists album images through a CursorLoader on the view's LoaderManager, newest first, and records
 * chosen paths in selectItems so a reload shows the same marks. A tap asks the view's callback
 * first. Only when the callback agrees does the image flip, selectItems follow and the list go
 * back to the view.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.valteren.newchat.bean.AlbumBean;
import com.valteren.newchat.view.IImageBrowseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：相册中的图片，最新的在前，点选后交给上传界面
 */
public class ImageBrowsePresenter extends BasePresenterImpl<IImageBrowseView> {

    /**
     * Chosen paths, so a reload of the album keeps their marks.
     */
    private List<String> selectItems = new ArrayList<>();

    public ImageBrowsePresenter(Context context) {
        super(context);
    }

    /**
     * The album is read through the fragment's LoaderManager; the loader owns the cursor.
     */
    public void initData() {
        // initLoader with id 0 reuses an existing loader of that id, so a repeated initData gets
        // its last result instead of a new query.
        getView().getLoadermanagment().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Only the file path column is read, rows of size 0 are left out, and DATE_ADDED
                // DESC puts the newest first; the path is column 0 because it is the sole
                // projection.
                return new CursorLoader(getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                List<AlbumBean> mItems = new ArrayList<>();
                if (data != null) {
                    // A redelivered cursor may already be past its last row, so it is rewound
                    // before iterating.
                    data.moveToPosition(-1);
                    while (data.moveToNext()) {
                        String path = data.getString(0);
                        // Rows whose file no longer exists are dropped, so the list can be shorter
                        // than the cursor.
                        if (path != null && new File(path).exists()) {
                            AlbumBean bean = new AlbumBean();
                            bean.setPath(path);
                            bean.setSelect(selectItems.contains(path));
                            mItems.add(bean);
                        }
                    }
                }
                getView().setListData(mItems);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * The callback gets the path and the new selection state; if it refuses, the image stays as it
     * was.
     */
    public void setOnItemClick(List<AlbumBean> data, int position) {
        AlbumBean bean = data.get(position);
        if (getView().getCallBack().getResultData(bean.getPath(), !bean.isSelect())) {
            bean.setSelect(!bean.isSelect());
            if (bean.isSelect()) {
                selectItems.add(bean.getPath());
            } else {
                selectItems.remove(bean.getPath());
            }
            getView().setListData(data);
        }
    }
}
