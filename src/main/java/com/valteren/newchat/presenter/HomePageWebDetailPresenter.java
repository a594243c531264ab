/*
 * Handles like and share on a single post's detail page. init copies the like flag and count from
 * the view and sets the heart icon. zan picks dianZan or disDianZan from the stored flag, and both
 * change the count, flag and icon only when the server call succeeds.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IHomePageModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.HomePageModelImpl;
import com.valteren.newchat.tool.ShareManager;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.view.IHomePageWebDetailView;

import java.util.List;

public class HomePageWebDetailPresenter extends BasePresenterImpl<IHomePageWebDetailView> {

    /**
     * The flag is 1 when liked, as read from the view in init; zan checks only for 0.
     */
    private int isLike = 0;
    private int zanCount = 0;
    private IHomePageModel homePageModel = new HomePageModelImpl(getContext());

    public HomePageWebDetailPresenter(Context context) {
        super(context);
    }

    public void init() {
        isLike = getView().getIsLike();
        zanCount = getView().getZanCount();
        if (isLike == 1) {
            getView().setZanImg(R.mipmap.icon_heart_active);
        } else {
            getView().setZanImg(R.mipmap.icon_heart_nonmal);
        }
    }

    /**
     * 点赞
     */
    public void dianZan() {

        homePageModel.dianZan(Constants.getUserInfo("itcode", getContext()), getView().getInfoId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                zanCount++;
                getView().setZanCount(zanCount);
                isLike = 1;
                getView().setZanImg(R.mipmap.icon_heart_active);
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });

    }

    /**
     * 取消点赞
     */
    public void disDianZan() {
        homePageModel.disDianZan(Constants.getUserInfo("itcode", getContext()), getView().getInfoId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                zanCount--;
                getView().setZanCount(zanCount);
                isLike = 0;
                getView().setZanImg(R.mipmap.icon_heart_nonmal);
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * The branch follows local state, which changes only on success, so a failed call leaves the
     * next tap doing the same action.
     */
    public void zan() {
        if (isLike == 0) {
            dianZan();
        } else {
            disDianZan();
        }
    }

    public void share() {
        // The share thumbnail is the first image in the view's image JSON, or an empty string when
        // there are none.
        List<String> arr = JsonUtils.getArrayBean(getView().getImgs(), String.class);
        ShareManager.getInstance().showMenu(
                getContext(),
                getView().getInfoId(),
                getView().getContent(),
                getView().getCust_name(),
                arr != null && arr.size() > 0 ? arr.get(0) : "");
    }
}
