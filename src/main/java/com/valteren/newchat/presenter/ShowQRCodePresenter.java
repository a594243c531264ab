/*
 * Builds a QR-code image URL for a group, loads that image into the view when the network is
 * available, and can later download the same image into the picture directory and announce it to
 * the media scanner. The url field links the two steps. initData must run first, because
 * saveQRCodeImage treats a null or empty url as a network error and downloads nothing.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.model.IFileDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FileDetailModelImpl;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.NetUtils;
import com.valteren.newchat.view.IShowQRCodeView;

import java.io.File;

public class ShowQRCodePresenter extends BasePresenterImpl<IShowQRCodeView> {

    private IFileDetailModel fileDetailModel;
    private String url = null;

    public ShowQRCodePresenter(Context mContext) {
        super(mContext);
        fileDetailModel = new FileDetailModelImpl(getContext());
    }

    public void initData(){
        // The encoded text is the literal groupid, a colon, then the group id, so group id 42
        // makes the request end with text=groupid:42. The url is set even when offline, so a later
        // save still tries the download.
        url = String.format("%s%s:%s", "http://qr.liantu.com/api.php?text=","groupid",getView().getGroupId());
        if (NetUtils.isNetworkAvailable(getContext())){
            LoadImage.display(getContext(),url, R.mipmap.icon_img_bg,getView().getIvQrCode());
        }else {
            getView().showFailing(getContext().getResources().getString(R.string.text_network_error));
        }
        // The title is set whether or not the image loaded.
        getView().setTitleStr(getView().getGroupName());
    }

    public void saveQRCodeImage(){

        if (!TextUtils.isEmpty(url)){
            // The file is named after the group id, so saving the same group again targets the
            // same file, for example 42.jpg for group 42.
            final File filePath = new File(FileUtils.getSDPath()+FileUtils.getDirectory()+FileUtils.Pic_Directory,getView().getGroupId()+".jpg");
            fileDetailModel.downloadFile(url, filePath.getAbsolutePath(), filePath.getName(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    Uri localUri = Uri.fromFile(filePath);
                    // A media-scanner broadcast for the new file lets gallery apps index it.
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    getContext().sendBroadcast(localIntent);
                    getView().showFailing(getContext().getResources().getString(R.string.text_save_photo_ok));
                }

                @Override
                public void onFailed(String error, String code) {
                    getView().showFailing(getContext().getResources().getString(R.string.text_network_error));
                }
            });


        }else {
            getView().showFailing(getContext().getResources().getString(R.string.text_network_error));
        }

    }
}
