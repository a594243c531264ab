/*
 * Backs a compose screen for publishing a post with text and up to four photos, shown in a
 * four-column grid. init must run first: it creates the photo list and adapter that every later
 * call uses, and wires the delete and add-photo clicks. Photos from the camera or album arrive
 * through imageCallBack. Each change goes through setData, which refreshes the grid and enables or
 * greys the send button via sendChange. publish uploads any photos first and then posts the text
 * with the returned picture data, or posts the text alone when there are no photos.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ReleaseDynamicAdapter;
import com.valteren.newchat.bean.PictureBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.IReleaseDynamicModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.ReleaseDynamicModelImpl;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.view.IReleaseDynamicView;
import com.valteren.newchat.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

public class ReleaseDynamicPresenter extends BasePresenterImpl<IReleaseDynamicView> {
    private ReleaseDynamicAdapter mAdapter;
    private List<PhotoInfo> mItems;
    private GridLayoutManager gridLayoutManager;
    private int spanCount = 4;
    /**
     * The cap is enforced in imageCallBack; the photo selectors below pass a literal 4 of their
     * own.
     */
    private final int mPhotoCount = 4;
    private IChatModel chatModel;
    private IReleaseDynamicModel releaseDynamicModel;
    /**
     * Holds the picture data returned by the upload and is sent with the post; it stays empty
     * until an upload succeeds.
     */
    private JSONArray mFaceBeans;

    public ReleaseDynamicPresenter(Context context) {
        super(context);
        chatModel = new ChatModelImpl(getContext());
        releaseDynamicModel = new ReleaseDynamicModelImpl(getContext());
        mFaceBeans = new JSONArray();
    }

    public void init() {
        mItems = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mAdapter = new ReleaseDynamicAdapter(R.layout.item_release_dynamic, null);
        getView().setLayoutManager(gridLayoutManager);
        getView().setAdapter(mAdapter);
        // The send button starts disabled and grey; setData then evaluates it again once the empty
        // list is bound.
        sendChange(false);
        getView().setRightTextColor(getContext().getResources().getColor(R.color.c_999999));
        setData(mItems);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // position indexes mItems directly, and the whole list is then bound again
                        // through setData.
                        mItems.remove(position);
                        setData(mItems);
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tile whose PhotoInfo has an empty path opens the add menu; taps on real
                // photos do nothing here.
                if (TextUtils.isEmpty(((PhotoInfo) mAdapter.getItem(position)).getPhotoPath())) {
                    showAddPhotoMenu();
                }
            }
        });
    }

    private void showAddPhotoMenu() {
        new ActionSheet(getContext()).
                addMenuItem(getContext().getResources().getString(R.string.text_shoot), ActionSheet.SheetItemColor.Black).
                addMenuItem(getContext().getResources().getString(R.string.text_album), ActionSheet.SheetItemColor.Black)
                .setMenuListener(new ActionSheet.MenuListener() {
                    @Override
                    public void onItemSelected(int position, String item) {
                        // The choice is matched by its displayed text, so the two menu strings
                        // must differ.
                        if (item.equals(getContext().getResources().getString(R.string.text_shoot))) {
                            ImageUtils.getInstance().openCamera(imageCallBack);
                        } else if (item.equals(getContext().getResources().getString(R.string.text_album))) {
                            ImageUtils.getInstance().selectMutiPhoto(4, mItems, imageCallBack);
                        }
                    }
                }).show();
    }


    public void openCamera() {
        ImageUtils.getInstance().openCamera(imageCallBack);
    }

    public void selectPhoto() {
        ImageUtils.getInstance().selectMutiPhoto(4, mItems, imageCallBack);
    }

    private ImageUtils.IImageCallBack imageCallBack = new ImageUtils.IImageCallBack() {
        @Override
        public void onSuccess(List<PhotoInfo> resultList) {
            // Items past the cap are dropped without notice: with 3 photos held and 2 returned,
            // only the first of the two is added.
            for (PhotoInfo item : resultList) {
                if (mItems.size() < mPhotoCount)
                    mItems.add(item);
            }
            setData(mItems);
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    };

    private void setData(List<PhotoInfo> mItems) {
        mAdapter.setNewData(mItems);
        // The flag passed on is true when text has been typed or the adapter has any item.
        sendChange(getView().getContent().length() > 0 || mAdapter.getItemCount() > 0);
    }

    private void uploadPicture(List<String> paths) {
        chatModel.doPostPictures(paths, new OnResponseListener<List<PictureBean>>() {
            @Override
            public void onSuccess(List<PictureBean> bean) {
                // The contents are replaced, not appended, so a repeated publish sends only the
                // latest upload's pictures.
                mFaceBeans.clear();
                mFaceBeans.addAll(bean);
                publishDynamic();
                // hideLoading is called here as soon as the post request starts, and
                // publishDynamic calls it again on its own result.
                getView().hideLoading();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
                getView().hideLoading();
            }
        });
    }

    public void publish() {
        List<String> mPaths = new ArrayList<>();
        getView().showLoading();
        // With photos, publishDynamic is reached only through a successful upload; a failed upload
        // never posts.
        if (mItems != null && mItems.size() > 0) {
            for (PhotoInfo item : mItems) {
                mPaths.add(item.getPhotoPath());
            }
            uploadPicture(mPaths);
        } else {
            publishDynamic();
        }
    }

    private void publishDynamic() {
        // Sends the user's itcode, the current text and mFaceBeans as they stand at this call.
        releaseDynamicModel.publish(Constants.getUserInfo("itcode", getContext()), getView().getContent(), mFaceBeans, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                getView().hideLoading();
                getView().finishActivity();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().hideLoading();
                getView().showFailing(msg);
            }
        });
    }

    public void finishActivity() {
        getView().finishActivity();
    }

    /**
     * 通过此方法给发送按键设置样式
     */
    public void sendChange(boolean b) {
        // The button is enabled when b is true or the adapter holds more than one item. For
        // example, sendChange(false) with two items still enables it, while one item alone does
        // not.
        if (b || mAdapter.getItemCount() > 1) {
            getView().setRightClickEnable(true);
            getView().setRightTextColor(getContext().getResources().getColor(R.color.c_06b569));
        } else {
            getView().setRightClickEnable(false);
            getView().setRightTextColor(getContext().getResources().getColor(R.color.c_999999));
        }
    }

}
