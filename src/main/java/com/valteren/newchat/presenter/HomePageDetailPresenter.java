/*
 * Drives a single post's detail screen. It loads the post from the server and fills three lists: a
 * photo grid, a ten-column grid of likers, and a comment list whose header row is the post itself.
 * Taps on those lists become server calls, and their success handlers edit the local copy and
 * refresh the view. The loaded post is kept in mBean, which stays null until getFriendCircleDetail
 * succeeds, so init must run first and most actions rely on that load having finished. The view's
 * isDiscover flag chooses throughout between images given as plain URL strings and images given as
 * ImageContentBean objects.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.CommentDetailAdapter;
import com.valteren.newchat.adapter.ExternalPhotoAdapter;
import com.valteren.newchat.adapter.HomePageDetailPhotoAdapter;
import com.valteren.newchat.adapter.ZanAdapter;
import com.valteren.newchat.bean.HomeLikeBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.HomeReplyBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.ReplyBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IHomePageDetailModel;
import com.valteren.newchat.model.IHomePageModel;
import com.valteren.newchat.model.IMyCollectionModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.HomePageDetailModelImpl;
import com.valteren.newchat.model.impl.HomePageModelImpl;
import com.valteren.newchat.model.impl.MyCollectionModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.tool.ShareManager;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.IHomePageDetailView;
import com.valteren.newchat.widget.ActionSheet;
import com.valteren.newchat.widget.CustomPosPopupWindow;
import com.valteren.newchat.widget.ReplyDialog;
import com.valteren.newchat.widget.floatingediter.EditorCallback;

import java.util.List;

/**
 * Presenter bound to an IHomePageDetailView; it reads its input from that view (info id, reply
 * text, discover flag) and also sends every visible change back through it.
 */
public class HomePageDetailPresenter extends BasePresenterImpl<IHomePageDetailView> {
    private CommentDetailAdapter mCommentAdapter;
    /**
     * Typed as the raw BaseQuickAdapter because it holds either an ExternalPhotoAdapter or a
     * HomePageDetailPhotoAdapter, depending on the discover flag when init runs.
     */
    private BaseQuickAdapter mPhotoAdapter;
    private ZanAdapter mZanAdapter;
    /**
     * Field initializers run after the super(context) call returns, so getContext() here sees the
     * context the base constructor received.
     */
    private IHomePageDetailModel detailModel = new HomePageDetailModelImpl(getContext());
    private IHomePageModel homePageModel = new HomePageModelImpl(getContext());
    private IPeopleDetailOldModel peopleDetailModel = new PeopleDetailOldModelImpl(getContext());
    private IMyCollectionModel collectionModel = new MyCollectionModelImpl(getContext());
    /**
     * The post as last loaded; the like and collect handlers change its fields in place, so it
     * also serves as the local state for the like flag, the like count and the collection id.
     */
    private HomePageBean mBean;
    /**
     * Target of the next comment sent from the screen's own input box; it stays null until
     * buildReplyCommtent runs, and each later call replaces it.
     */
    private ReplyBean replyBean;

    public HomePageDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Builds adapters for the current mode, wires them and the header into the view, starts the
     * detail request and registers click handlers; the request is asynchronous, so the lists start
     * empty and are filled in its success handler.
     */
    public void init() {
        if (getView().isDiscover()) {
            mPhotoAdapter = new ExternalPhotoAdapter(R.layout.item_home_photo, null);
        } else {
            mPhotoAdapter = new HomePageDetailPhotoAdapter(R.layout.item_home_photo, null);
        }
        mZanAdapter = new ZanAdapter(R.layout.item_home_page_detail_zan, null);
        mCommentAdapter = new CommentDetailAdapter(R.layout.item_detail_comment, null);

        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(getContext());
        layoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        // Ten columns per row for the likers grid.
        GridLayoutManager zanGridLayoutManager = new GridLayoutManager(getContext(), 10);
        View headView;
        if (getView().isDiscover()) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_page_detail_head_discover, null);
        } else {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_page_detail_head, null);
        }
        // The same header view goes both to the view and to the comment adapter, so the post body
        // scrolls as the first row of the comment list.
        getView().addHead(headView);
        mCommentAdapter.addHeaderView(headView);
        getView().setAdapter(mPhotoAdapter, mZanAdapter, mCommentAdapter);
        getView().setLayoutManager(zanGridLayoutManager, layoutManagerVertical);
        getFriendCircleDetail();
        mZanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpPraiseActivity();
            }
        });
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A tap on someone else's comment turns the input box into a reply to that person;
                // a tap on the user's own comment, matched against the stored "itcode" value,
                // offers deletion instead. getCust_id must be non-null because equals is called on
                // it.
                final HomeReplyBean bean = (HomeReplyBean) mCommentAdapter.getItem(position);
                if (!bean.getCust_id().equals(Constants.getUserInfo("itcode", getContext()))) {
                    getView().setRequestFocus();
                    DeviceUtils.showKeyboard(getContext());
                    // Only sets the reply target and the input hint; the text is sent later by
                    // sendCommtent.
                    buildReplyCommtent(
                            mBean.getInfo_id(),
                            bean.getCust_id(),
                            bean.getCust_name(),
                            bean.getCust_enterprise()
                    );
                } else {
                    new ActionSheet(getContext())
                            .addMenuItem(getContext().getResources().getString(R.string.text_delete_comment), ActionSheet.SheetItemColor.Red)
                            .setMenuListener(new ActionSheet.MenuListener() {
                                @Override
                                public void onItemSelected(int menuPosition, String item) {
                                    // The position is captured when the comment is tapped.
                                    // deleteReply removes the comment by its reply id when the
                                    // server answers, so the list may reorder in between.
                                    deleteReply(mBean.getInfo_id(), bean.getReply_id(), position);
                                }
                            })
                            .show();
                }
            }
        });
        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the ll_layout child reacts: it toggles the like on that comment, choosing
                // unlike or like from the comment's current flag.
                switch (view.getId()) {
                    case R.id.ll_layout:
                        HomeReplyBean bean = (HomeReplyBean) mCommentAdapter.getItem(position);
                        if (bean.isIs_like()) {
                            replyDiszan(bean, position);
                        } else {
                            replyZan(bean, position);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Replaces the photo click listener so that a tap opens the web photo browser over this URL
     * list at the tapped index; each load calls it again, so the listener always holds the latest
     * list.
     */
    private void webPhotoBrowse(final List<String> imgs) {
        mPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpActivityUtils.getInstance(mContext).jumpPhotoBrowseWebActivity(imgs, position, getView().getRvListView(), mPhotoAdapter);
            }
        });
    }

    /**
     * Same as webPhotoBrowse for ImageContentBean lists, opening the non-web photo browser.
     */
    private void PhotoBrowse(final List<ImageContentBean> data) {
        mPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpActivityUtils.getInstance(mContext).jumpPhotoBrowseActivity(data, position, getView().getRvListView(), mPhotoAdapter);
            }
        });
    }

    /**
     * Requests the post with the user's "itcode" and the view's info id. On success it stores
     * mBean even when the view is gone, but touches the UI only while attached. On failure it
     * shows the message, hides the bottom bar and shows the no-data state.
     */
    public void getFriendCircleDetail() {
        detailModel.getFriendCircleDetail(Constants.getUserInfo("itcode", getContext()), getView().getInfoId(), new OnResponseListener<HomePageBean>() {
            @Override
            public void onSuccess(HomePageBean bean) {
                mBean = bean;
                if (isViewAttached()) {
                    if (getView().isDiscover()) {
                        List<String> mItems = JsonUtils.getArrayBean(bean.getImgs(), String.class);
                        // Column count: one image gets one column, two or four get two (four form
                        // a 2x2 square), and any other count, including zero, three or five, gets
                        // three. For example, five images lay out as a row of three and a row of
                        // two.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                                mItems.size() == 1 ? 1 : (mItems.size() == 2 || mItems.size() == 4) ? 2 : 3);
                        getView().setGridLayoutManager(gridLayoutManager);
                        mPhotoAdapter.setNewData(mItems);
                        webPhotoBrowse(mItems);
                    } else {
                        List<ImageContentBean> mItems = JsonUtils.getArrayBean(bean.getImgs(), ImageContentBean.class);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                                mItems.size() == 1 ? 1 : (mItems.size() == 2 || mItems.size() == 4) ? 2 : 3);
                        getView().setGridLayoutManager(gridLayoutManager);
                        mPhotoAdapter.setNewData(mItems);
                        PhotoBrowse(mItems);
                    }
                    // The likes and comments adapters receive the whole bean and each pick out
                    // their own list from it.
                    getView().setData(bean);
                    mZanAdapter.setData(bean);
                    mCommentAdapter.setData(bean);
                    getView().setBottomLayoutVisible(true);
                    getView().setNoDataVisible(false);
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
                getView().setBottomLayoutVisible(false);
                getView().setNoDataVisible(true);
            }
        });
    }

    /**
     * Posts the target and content held in the bean. On success the server's HomeReplyBean is
     * inserted at index 0, so the newest comment shows first, and every count label is recomputed
     * from the adapter's size. For example, two comments become three and the "no content" layout
     * stays hidden.
     */
    public void writeCommtent(ReplyBean bean) {
        homePageModel.reply(Constants.getUserInfo("itcode", getContext()),
                bean.getInfo_id(),
                bean.getSource_cust_id(),
                bean.getSource_cust_name(),
                bean.getSource_cust_enterprise(),
                bean.getContent(), new OnResponseListener<HomeReplyBean>() {
                    @Override
                    public void onSuccess(HomeReplyBean bean) {
                        // The insert runs even when the view is detached, keeping the adapter in
                        // step with the server.
                        mCommentAdapter.addData(0, bean);
                        if (isViewAttached()) {
                            getView().setTvCommentVisible(mCommentAdapter.getData().size() > 0);
                            getView().setCommentCount(mCommentAdapter.getData().size());
                            getView().setTvCommentCount(mCommentAdapter.getData().size());
                            getView().setLayoutNoContentVisible(mCommentAdapter.getData().size() == 0, false);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // A fixed failure message is shown in place of the server's msg.
                        getView().showFailing("评论失败");
                    }
                });
    }

    public void deleteReply(String infoId, final String replyId, final int position) {
        homePageModel.delReply(Constants.getUserInfo("itcode", getContext()), infoId, replyId, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(Object bean) {
                // This removes by reply id, not by the index captured earlier.
                int index = indexOfReply(replyId);
                // When the reply is no longer in the list, nothing is removed, but the count
                // labels are still recomputed from what remains.
                if (index >= 0) {
                    mCommentAdapter.remove(index);
                }
                if (isViewAttached()) {
                    getView().setTvCommentVisible(mCommentAdapter.getData().size() > 0);
                    getView().setTvCommentCount(mCommentAdapter.getData().size());
                    getView().setLayoutNoContentVisible(mCommentAdapter.getData().size() == 0, false);
                }
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * Linear scan that returns the first index whose reply id equals the given one, or -1 when
     * none does; replyId must be non-null.
     */
    private int indexOfReply(String replyId) {
        for (int i = 0; i < mCommentAdapter.getData().size(); i++) {
            if (replyId.equals(((HomeReplyBean) mCommentAdapter.getItem(i)).getReply_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Likes the post; mBean must already be loaded. On success the flag becomes 1 and the count
     * grows by one, so going from 0 to 1 makes both the count label and the likers grid visible.
     * The appended like entry carries only the user's id.
     */
    public void dianZan() {
        homePageModel.dianZan(Constants.getUserInfo("itcode", getContext()), mBean.getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                mBean.setIs_like(1);
                mBean.setLike_count(mBean.getLike_count() + 1);
                if (isViewAttached()) {
                    getView().setZanCount(mBean.getLike_count());
                    getView().setZan(mBean.getIs_like() == 1);
                    getView().setTvZanVisible(mBean.getLike_count() != 0);
                    getView().setZanListVisible(mBean.getLike_count() > 0);
                }
                HomeLikeBean likeBean = new HomeLikeBean();
                likeBean.setCust_id(Constants.getUserInfo("itcode", getContext()));
                mZanAdapter.addData(likeBean);
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * Reverses dianZan: the flag becomes 0 and the count drops by one, so going from 1 to 0 hides
     * the count label and the likers grid, and the user's entry leaves the likers list.
     */
    public void disDianZan() {
        homePageModel.disDianZan(Constants.getUserInfo("itcode", getContext()), mBean.getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                mBean.setIs_like(0);
                mBean.setLike_count(mBean.getLike_count() - 1);
                if (isViewAttached()) {
                    getView().setZan(mBean.getIs_like() == 1);
                    getView().setZanCount(mBean.getLike_count());
                    getView().setTvZanVisible(mBean.getLike_count() != 0);
                    getView().setZanListVisible(mBean.getLike_count() > 0);
                }
                List<HomeLikeBean> mItems = mZanAdapter.getData();
                // Only the first entry with the user's id is removed. The break is also needed
                // because continuing a for-each after removing from the same list would throw
                // ConcurrentModificationException.
                for (HomeLikeBean item : mItems) {
                    if (item.getCust_id().equals(Constants.getUserInfo("itcode", getContext()))) {
                        mItems.remove(item);
                        break;
                    }
                }
                // Passing the edited list back through setNewData redraws the likers grid.
                mZanAdapter.setNewData(mItems);
            }

            @Override
            public void onFailed(String msg, String tag) {
            }
        });
    }

    /**
     * Likes one comment by its reply id; on success it updates that comment object in place and
     * redraws the whole comment list, so a count of 0 becomes 1.
     */
    public void replyZan(HomeReplyBean bean, final int position) {
        final HomeReplyBean reply = bean;
        detailModel.zan(Constants.getUserInfo("itcode", getContext()), bean.getReply_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                reply.setIs_like(true);
                reply.setLike_count(reply.getLike_count() + 1);
                mCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg, String tag) {
            }
        });
    }

    /**
     * Mirror of replyZan: clears the comment's flag, lowers its count by one and redraws the list.
     */
    public void replyDiszan(HomeReplyBean bean, final int position) {
        final HomeReplyBean reply = bean;
        detailModel.disZan(Constants.getUserInfo("itcode", getContext()), bean.getReply_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                reply.setIs_like(false);
                reply.setLike_count(reply.getLike_count() - 1);
                mCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg, String tag) {
            }
        });
    }

    /**
     * Sends an add-friend request for the post's author; neither outcome changes presenter or view
     * state.
     */
    public void attention() {
        peopleDetailModel.addFriend(Constants.getUserInfo("itcode", getContext()), mBean.getCust_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {

            }

            @Override
            public void onFailed(String msg, String tag) {
            }
        });
    }

    /**
     * Opens the comment dialog aimed at the post itself, with no person as reply target.
     */
    public void showEdit(View view) {
        showEdit(view, mBean.getInfo_id(), null, null, null);
    }

    /**
     * Builds a fresh ReplyBean for the dialog only; replyBean is left untouched. With no target
     * name the prompt is the plain comment text, otherwise the reply text formatted with the name.
     * Submitting arrives in editorCallback.
     */
    public void showEdit(View view, String info_id, String source_cust_id, String source_cust_name, String source_cust_enterprise) {
        ReplyBean item = new ReplyBean();
        item.setInfo_id(info_id);
        item.setSource_cust_id(source_cust_id);
        item.setSource_cust_name(source_cust_name);
        item.setSource_cust_enterprise(source_cust_enterprise);
        item.setPrompt(TextUtils.isEmpty(source_cust_name) ? "评论" : String.format("回复%s", source_cust_name));
        new ReplyDialog(getContext(), item, editorCallback).show();

    }

    /**
     * Points the input box back at the post itself; it does nothing until the post has loaded.
     */
    public void buildReplyCommtent() {
        if (mBean != null)
            buildReplyCommtent(mBean.getInfo_id(), null, null, null);
    }

    /**
     * Replaces replyBean and shows its prompt as the input hint; null target fields mean the
     * comment goes to the post rather than to a person.
     */
    private void buildReplyCommtent(String info_id, String source_cust_id, String source_cust_name, String source_cust_enterprise) {
        replyBean = new ReplyBean();
        replyBean.setInfo_id(info_id);
        replyBean.setSource_cust_id(source_cust_id);
        replyBean.setSource_cust_name(source_cust_name);
        replyBean.setSource_cust_enterprise(source_cust_enterprise);
        replyBean.setPrompt(TextUtils.isEmpty(source_cust_name) ? "评论" : String.format("回复%s", source_cust_name));
        getView().setReplyHint(replyBean.getPrompt());
    }

    /**
     * Sends only when the trimmed text is non-empty. If no target is set yet, the first call only
     * aims the box at the post and leaves the text in place, so a second call sends it. After a
     * send the box is cleared but replyBean is kept, so the next send goes to the same target.
     */
    public void sendCommtent() {
        if (!TextUtils.isEmpty(getView().getReplyTxt().trim())) {
            if (replyBean == null) {
                buildReplyCommtent();
            } else {
                // The untrimmed text is what gets sent.
                replyBean.setContent(getView().getReplyTxt());
                writeCommtent(replyBean);
                getView().clearReplyTxt();
            }
        }
    }

    /**
     * Opens a one-to-one chat with the post's author under the "roomId" and "title" keys.
     */
    public void jumpSingleChatActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", mBean.getCust_id());
        bundle.putString("title", mBean.getCust_name());
        getView().jumpSingleChatActivity(bundle);
    }

    /**
     * Toggles the post's like: an is_like of 0 means not yet liked, and any other value is treated
     * as liked; it does nothing before the post loads.
     */
    public void zan() {
        if (mBean != null) {
            if (mBean.getIs_like() == 0) {
                dianZan();
            } else {
                disDianZan();
            }
        }
    }

    /**
     * Shows one of three menus: the author gets delete, other users in discover mode get a collect
     * toggle, and other users otherwise get the collect toggle plus report. Choices are matched by
     * comparing label text with string resources, so these labels must differ from each other.
     */
    public void showMenu(View view) {
        if (mBean != null && Constants.getUserInfo("itcode", getContext()).equals(mBean.getCust_id())) {
            new CustomPosPopupWindow((Activity) getContext())
                    .addMenuItem(R.mipmap.icon_delete, getContext().getResources().getString(R.string.text_delete))
                    .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                        @Override
                        public void onItemSelected(int position, String item) {
                            if (mBean != null)
                                deleteDynamic(mBean.getInfo_id());
                        }
                    })
                    .showPopupWindow(view);
        } else {
            if (getView().isDiscover()) {
                if (mBean != null) {
                    new CustomPosPopupWindow((Activity) getContext())
                            .addMenuItem(mBean.isShare() ? R.mipmap.icon_my_collect : R.mipmap.icon_collect,
                                    mBean.isShare() ? getContext().getResources().getString(R.string.text_cancel_collect) : getContext().getResources().getString(R.string.text_add_collect))
                            .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                @Override
                                public void onItemSelected(int position, String item) {
                                    // Only one of the two collect labels is put in a given menu,
                                    // chosen from isShare when the menu is built, so only one of
                                    // these branches can match.
                                    if (item.equals(getContext().getResources().getString(R.string.text_add_collect))) {
                                        addCollection(mBean.getInfo_id());
                                    } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {
                                        disCollect(mBean.getCollect_id());
                                    }
                                }
                            })
                            .showPopupWindow(view);
                }
            } else {
                if (mBean != null) {
                    new CustomPosPopupWindow((Activity) getContext())
                            .addMenuItem(mBean.isShare() ? R.mipmap.icon_my_collect : R.mipmap.icon_collect,
                                    mBean.isShare() ? getContext().getResources().getString(R.string.text_cancel_collect) : getContext().getResources().getString(R.string.text_add_collect))
                            .addMenuItem(R.mipmap.icon_report, getContext().getResources().getString(R.string.text_report))
                            .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                @Override
                                public void onItemSelected(int position, String item) {
                                    if (item.equals(getContext().getResources().getString(R.string.text_report))) {
                                        JumpActivityUtils.getInstance(getContext()).jumpWhistleBlowingActivity(mBean.getInfo_id(),
                                                mBean.getCust_id(),
                                                mBean.getMsg_type());
                                    } else if (item.equals(getContext().getResources().getString(R.string.text_add_collect))) {
                                        addCollection(mBean.getInfo_id());
                                    } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {
                                        disCollect(mBean.getCollect_id());
                                    }
                                }
                            })
                            .showPopupWindow(view);
                }
            }
        }
    }

    /**
     * Shows loading and adds the post to the user's collection; on success it marks the post as
     * collected and stores the server's collect id, which disCollect later needs. The success text
     * is shown through showFailing.
     */
    private void addCollection(String info_id) {
        getView().showLoading();
        collectionModel.addCollect(Constants.getUserInfo("itcode", getContext()), info_id, new OnResponseListener<String>() {
            @Override
            public void onSuccess(String collect_id) {
                mBean.setShare(true);
                mBean.setCollect_id(collect_id);
                getView().showFailing(getContext().getResources().getString(R.string.text_collect_success));
                getView().hideLoading();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().hideLoading();
            }
        });
    }

    /**
     * Removes the collection entry by its collect id; on success it clears the flag and sets the
     * id to "0".
     */
    private void disCollect(String collect_id) {
        getView().showLoading();
        collectionModel.disCollect(Constants.getUserInfo("itcode", getContext()), collect_id, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                mBean.setShare(false);
                mBean.setCollect_id("0");
                getView().hideLoading();
                getView().showFailing(getContext().getResources().getString(R.string.text_cancel_success));
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().hideLoading();
            }
        });
    }

    /**
     * Deletes the post; on success the view's setResultFinish runs, and a failure changes nothing.
     */
    private void deleteDynamic(String infoId) {
        homePageModel.deleteDynamic(Constants.getUserInfo("itcode", getContext()), infoId, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                getView().setResultFinish();
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * Opens the report screen with the post id, author and message type under the "messageId",
     * "reportObject" and "reportType" keys.
     */
    public void jumpWhistleBlowingActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("messageId", mBean.getInfo_id());
        bundle.putString("reportObject", mBean.getCust_id());
        bundle.putString("reportType", mBean.getMsg_type());
        getView().jumpWhistleBlowingActivity(bundle);
    }

    /**
     * Opens the full likers page for this post under the "info_id" key.
     */
    public void jumpPraiseActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("info_id", mBean.getInfo_id());
        getView().jumpPraiseActivity(bundle);
    }

    public void jumpPeopleDetailActivity() {
        jumpPeopleDetailActivity(mBean.getCust_id());
    }

    /**
     * Opens a person's profile under the "friendId" key; the no-argument form uses the post's
     * author.
     */
    public void jumpPeopleDetailActivity(String custId) {
        Bundle bundle = new Bundle();
        bundle.putString("friendId", custId);
        getView().jumpPeopleDetailActivity(bundle);
    }

    /**
     * Receives a submit from the dialog opened by showEdit and sends it the same way as the inline
     * path.
     */
    EditorCallback editorCallback = new EditorCallback() {
        @Override
        public void onSubmit(ReplyBean bean) {
            writeCommtent(bean);
        }
    };

    /**
     * Handler for the likes grid; any position other than 19 is used directly as an index into
     * like_list, so it must be below that list's size.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the cell at index 19 opens the full list of likes
        if (position == 19) {
            jumpPraiseActivity();
        } else {
            jumpPeopleDetailActivity(mBean.getLike_list().get(position).getCust_id());
        }
    }

    /**
     * Opens the share menu with the post id, content and author name, using the first image as the
     * thumbnail or "" when there are none. Discover mode uses the URL string itself; otherwise it
     * uses the value of getFdfs_url_s.
     */
    public void share() {
        if (getView().isDiscover()) {
            List<String> arr = JsonUtils.getArrayBean(mBean.getImgs(), String.class);
            ShareManager.getInstance().showMenu(getContext(), mBean.getInfo_id(), mBean.getContent(), mBean.getCust_name(),
                    arr != null && arr.size() > 0 ? arr.get(0) : "");
        } else {
            List<ImageContentBean> arr = JsonUtils.getArrayBean(mBean.getImgs(), ImageContentBean.class);
            ShareManager.getInstance().showMenu(getContext(), mBean.getInfo_id(), mBean.getContent(), mBean.getCust_name(),
                    arr != null && arr.size() > 0 ? arr.get(0).getFdfs_url_s() : "");
        }
    }
}
