/*
 * Backs an image pager with indicator dots. init adds one dot per image and shows the starting
 * position, and changeDot moves the highlight to the page shown. savePicture downloads the current
 * image into the app's file folder, broadcasts a media scan for it and reports the outcome through
 * the view.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.model.IFileDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FileDetailModelImpl;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.view.IPictureBrowseView;

import java.io.File;

public class PictureBrowsePresenter extends BasePresenterImpl<IPictureBrowseView> {

    /**
     * Together with old_position, tracks which dot is highlighted; both start at 0.
     */
    private int current_position = 0;

    private int old_position = current_position;

    private IFileDetailModel fileDetailModel;

    public PictureBrowsePresenter(Context context) {
        super(context);
        fileDetailModel = new FileDetailModelImpl(getContext());
    }

    public void init(){
        getView().addDots(getView().getListImage().size());
        getView().setShowPosition(getView().getShowPosition());
    }

    public void changeDot(int position){
        current_position = position;
        ((ImageView) getView().getDotLayout().getChildAt(current_position)).setSelected(true);
        if (old_position != current_position) {//取消旧的position的选中
            ((ImageView) getView().getDotLayout().getChildAt(old_position)).setSelected(false);
        }
        // Remembered so the next change knows which dot to clear.
        old_position = position;
    }

    public void savePicture(){
        String mPath = ((ImageBean) getView().getListImage().get(getView().getCurrentPosition())).getPath();
        // Takes the last path segment including its leading slash; for a path ending in /b.jpg,
        // /b.jpg is passed to getFilePath.
        final File fileSave = new File(FileUtils.getFilePath(getContext(),mPath.substring(mPath.lastIndexOf("/"))));
        fileDetailModel.downloadFile(mPath, fileSave.getAbsolutePath(), fileSave.getName(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                Uri uri = Uri.fromFile(fileSave);
                // Asks the media scanner to index the saved file.
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                // showFailing also carries the success message.
                getView().showFailing(getContext().getResources().getString(R.string.text_save_photo_ok));
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }
}
