/*
 * Lets the user replace their avatar. An action sheet offers the camera or the album, ImageUtils
 * returns the cropped photo to imageCallBack, and the first photo's path is uploaded through
 * chatModel. When the upload succeeds, two requests start with the returned image. setPicture
 * stores the large and thumbnail URLs in the profile and shows the picture, while updateHeadIcon
 * sends the bean to the mine model and hides the loading indicator. Both write a thumbnail URL to
 * shared preferences under "picture_min".
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.IEditProfileModel;
import com.valteren.newchat.model.IMineModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.EditProfileModelImpl;
import com.valteren.newchat.model.impl.MineModelImpl;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IHeadBrowseView;
import com.valteren.newchat.widget.ActionSheet;

import java.util.List;

public class HeadBrowsePresenter extends BasePresenterImpl<IHeadBrowseView> {

    private IMineModel         mineModel         = new MineModelImpl(getContext());
    private IChatModel         chatModel         = new ChatModelImpl(getContext());
    private IEditProfileModel  editProfileModel  = new EditProfileModelImpl(getContext());

    public HeadBrowsePresenter(Context context) {
        super(context);
    }

    /**
     * 展示头像菜单
     */
    public void showAddPhotoMenu() {
        new ActionSheet(getContext())
                .addMenuItem(getContext().getResources().getString(R.string.text_shoot), ActionSheet.SheetItemColor.Black)
                .addMenuItem(getContext().getResources().getString(R.string.text_album), ActionSheet.SheetItemColor.Black)
                .setMenuListener(new ActionSheet.MenuListener() {
                    @Override
                    public void onItemSelected(int position, String item) {
                        // The choice is matched on the item text against the same string resources
                        // used to build the menu, so the labels and these comparisons must stay in
                        // step.
                        if (item.equals(getContext().getResources().getString(R.string.text_shoot))) {
                            ImageUtils.getInstance().openCropCamera(imageCallBack);
                        } else if (item.equals(getContext().getResources().getString(R.string.text_album))) {
                            ImageUtils.getInstance().selectSingleCropPhoto(imageCallBack);
                        }
                    }
                }).show();
    }

    /**
     * One callback serves both camera and album picks.
     */
    private ImageUtils.IImageCallBack imageCallBack = new ImageUtils.IImageCallBack() {
        @Override
        public void onSuccess(List<PhotoInfo> resultList) {
            // Only the first photo is used; a null or empty result is dropped without any message.
            if (resultList != null && resultList.size() > 0) {
                String photoUrl = resultList.get(0).getPhotoPath();
                uploadPicture(photoUrl);
            }
        }

        // A failed pick or crop is ignored, so the view gets no message and no loading change.
        @Override
        public void onFailure(String errorMsg) {

        }
    };

    /**
     * paths is the local file path of the single cropped photo.
     */
    private void uploadPicture(String paths) {
        chatModel.doPostHeader(paths, new OnResponseListener<ImageContentBean>() {
            @Override
            public void onSuccess(ImageContentBean bean) {
                //设置头像大图和缩略图
                setPicture(bean.getFdfs_url(), bean.getFdfs_url_s());
                //上传成功后更新头像
                updateHeadIcon(bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                // Both failure branches that touch the loading indicator hide it. On success, only
                // updateHeadIcon hides it.
                getView().showFailing(msg);
                getView().hideLoading();
            }
        });
    }

    public void setPicture(String picture, String pictureMin) {
        // setPicture's success or failure does not affect updateHeadIcon; the two requests run
        // independently.
        editProfileModel.setPicture(Constants.getUserInfo("itcode", getContext()), picture, pictureMin, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                // updateHeadIcon writes the same key. If the two responses carry different
                // thumbnail URLs, the one that arrives last is kept.
                SharedPreferencesUtils.getInstance(getContext()).put("picture_min", pictureMin);
                getView().setHeadPicture(picture);
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * 上传头像
     */
    public void updateHeadIcon(ImageContentBean bean) {
        // This is the branch that ends the loading state after a successful upload; setPicture
        // never touches it.
        mineModel.updateHeadIcon(Constants.getUserInfo("itcode", getContext()),
                bean,
                new OnResponseListener<ImageContentBean>() {
                    @Override
                    public void onSuccess(ImageContentBean bean) {
                        // This bean is the one in the server response, which shadows the
                        // parameter, so the stored thumbnail is the returned URL.
                        SharedPreferencesUtils.getInstance(getContext()).put("picture_min", bean.getFdfs_url_s());
                        getView().hideLoading();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                        getView().hideLoading();
                    }
                });
    }
}
