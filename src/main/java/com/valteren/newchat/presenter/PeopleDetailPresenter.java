/*
 * Drives a person's profile screen: it builds a header plus a list of that person's posts, loads
 * the profile and posts from the server, and turns taps into server calls or screen jumps through
 * the view interface. init must run first, because it creates the adapter and layout manager that
 * the click handlers and the scroll listener use; getFriendDetail then fills mBean and the list.
 * Most actions compare the viewed id (the view's friend id or mBean's itcode) with the stored
 * "itcode" user value to choose owner-only or visitor-only behaviour. List rows change only inside
 * server success callbacks, by mutating the row bean and setting it back at its adapter position.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.HomeAlumniCircleAdapter;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.HomeReplyBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.PeopleDetailBean;
import com.valteren.newchat.bean.PeopleInfoBean;
import com.valteren.newchat.bean.ReplyBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.ICommentCallBack;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.IHomePageModel;
import com.valteren.newchat.model.IPeopleDetailModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.HomePageModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.tool.ShareManager;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IPeopleDetailView;
import com.valteren.newchat.widget.ActionSheet;
import com.valteren.newchat.widget.ReplyDialog;
import com.valteren.newchat.widget.floatingediter.EditorCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：人物页
 */

public class PeopleDetailPresenter extends BasePresenterImpl<IPeopleDetailView> implements ICommentCallBack {
    /**
     * Used for post-level calls: deleting posts, posting and deleting replies, liking and
     * unliking.
     */
    private IHomePageModel homePageModel;//公共模块
    /**
     * Loads the profile together with its posts, and saves the background wall.
     */
    private IPeopleDetailModel peopleDetailModel;//人物模块
    /**
     * Sends the follow, unfollow and block requests.
     */
    private IPeopleDetailOldModel peopleDetailOldModel;
    /**
     * Created in init; every list update and row lookup in this class goes through it.
     */
    private HomeAlumniCircleAdapter mAdapter;//适配器
    /**
     * Only used here to upload the chosen cover image.
     */
    private IChatModel chatModel;//聊天模块
    /**
     * Null until the first successful getFriendDetail, which is why the jump, menu and scroll
     * handlers test it before reading it.
     */
    private PeopleInfoBean mBean;//人物基本信息
    /**
     * Kept so the scroll listener can ask for the first visible position; assigned in init.
     */
    private LinearLayoutManager layoutManager;//布局
    /**
     * All four models are built once with the presenter's context and reused for every request.
     */
    public PeopleDetailPresenter(Context context) {
        super(context);
        homePageModel = new HomePageModelImpl(getContext());
        peopleDetailModel = new PeopleDetailModelImpl(getContext());
        peopleDetailOldModel = new PeopleDetailOldModelImpl(getContext());
        chatModel = new ChatModelImpl(getContext());

    }

    /***
     * 初始化
     */
   public void init(){
       // The back icon starts white because the top bar starts transparent over the header;
       // onScrolled swaps it to the dark icon once the header scrolls away.
       getView().setTopBarBackImg(R.mipmap.icon_back_white);
       layoutManager =  LayoutManagerUtils.getLayoutVertical(getContext());
       // Starts with no data; rows arrive later through setData after getFriendDetail succeeds.
       mAdapter = new HomeAlumniCircleAdapter(R.layout.item_home_alumni_circle, null);
       // The header is inflated with no parent, handed to the view so it can bind its widgets,
       // then registered as the adapter header so it scrolls as the list's first row.
       View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_people_detail_head, null);
       getView().addHead(headView);
       mAdapter.addHeaderView(headView);
       getView().setAdapter(mAdapter,layoutManager);
       // Visitor versus owner: if the friend id differs from the logged-in itcode, chat and follow
       // are shown and edit hidden; when they match, the background becomes clickable and only
       // edit is shown.
       if(!getView().getFriendId().equals(Constants.getUserInfo("itcode", getContext()))){
           getView().setIvChatVisible(true);
           getView().setIvAttentionVisible(true);
           getView().setIvEditVisible(false);
           getView().setRightBitmap(R.mipmap.icon_me_setting_white);
       }else{
           //点击背景
           getView().setBackgroundClick();
           getView().setIvAttentionVisible(false);
           getView().setIvChatVisible(false);
           getView().setIvEditVisible(true);
       }
       // Child-view taps on a post row; the position given is used directly as an index with
       // mAdapter.getItem.
       mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
           @Override
           public void onItemChildClick(BaseQuickAdapter adapter, View view, final int adapterposition) {
               switch (view.getId()){
                   case R.id.iv_more:
                       final HomePageBean homePageBean= (HomePageBean)mAdapter.getItem(adapterposition);
                       // The poster is compared with the current user: one's own post gets a
                       // single delete item, anyone else's post gets a single report item carrying
                       // the post id, poster and message type.
                       if(Constants.getUserInfo("itcode",getContext()).equals(homePageBean.getCust_id())){
                           new ActionSheet(getContext())
                                   .addMenuItem(getContext().getResources().getString(R.string.text_delete), ActionSheet.SheetItemColor.Red)
                                   .setMenuListener(new ActionSheet.MenuListener() {
                                       @Override
                                       public void onItemSelected(int position, String item) {
                                           // adapterposition is fixed when the sheet is built and
                                           // handed on to deleteDynamic, which captures the row
                                           // bean from it.
                                           deleteDynamic(homePageBean.getInfo_id(),adapterposition);
                                       }
                                   })
                                   .show();
                       }else{
                           new ActionSheet(getContext())
                                   .addMenuItem(getContext().getResources().getString(R.string.text_report), ActionSheet.SheetItemColor.Red)
                                   .setMenuListener(new ActionSheet.MenuListener() {
                                       @Override
                                       public void onItemSelected(int position, String item) {
                                           jumpWhistleBlowingActivity(homePageBean.getInfo_id(),homePageBean.getCust_id(),homePageBean.getMsg_type());
                                       }
                                   })
                                   .show();
                       }
                       break;
                   case R.id.iv_share:
                       //分享
                       HomePageBean pageBean = (HomePageBean) mAdapter.getItem(adapterposition);
                       // Images are held as a JSON string on the bean; the share uses the first
                       // image's getFdfs_url_s value, or an empty string when the parsed list is
                       // null or empty.
                       List<ImageContentBean> arr = JsonUtils.getArrayBean(pageBean.getImgs(),
                               ImageContentBean.class);
                       ShareManager.getInstance().showMenu(getContext(), pageBean.getInfo_id(), pageBean.getContent(),pageBean.getCust_name(),
                               (arr != null && arr.size() > 0) ? arr.get(0).getFdfs_url_s() : "");
                       break;
                   case R.id.ll_revert:
                       //回复（去详情页面）
                       jumpHomePageDetailActivity((HomePageBean)mAdapter.getItem(adapterposition));
                       break;
                   case R.id.ll_zan:
                       //点赞
                       if(((HomePageBean)mAdapter.getItem(adapterposition)).getIs_like()==0){
                           dianZan(adapterposition);
                       }else{
                           disDianZan(adapterposition);
                       }
                       break;
                   case R.id.tv_zan:
                       jumpPraiseActivity((HomePageBean)mAdapter.getItem(adapterposition));
                       break;
               }
           }
       });
       // Tapping the body of a row opens the same detail screen as the reply button.
       mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               jumpHomePageDetailActivity((HomePageBean)mAdapter.getItem(position));
           }
       });
    }

    /***
     * 头像点击跳转
     */
    public void jumpHeadBrowseActivity(View view){
        // Does nothing until the profile is loaded and has a face image; the last argument tells
        // the browser whether the viewed profile is the user's own.
        if(mBean!=null&&mBean.getFace()!=null) {
            JumpActivityUtils.getInstance(getContext()).jumpHeadBrowseActivity(mBean.getFace().getFdfs_url(),view,getView().getFriendId().equals(Constants.getUserInfo("itcode", getContext())));
        }
    }

    /***
     * 获取人物详情
     */
    public void getFriendDetail() {
        // The current user and the viewed friend id are sent with false for the third argument. On
        // success mBean is stored even when the view is detached, so later handlers still have the
        // profile.
        peopleDetailModel.getFriendDetail(Constants.getUserInfo("itcode", getContext()),getView().getFriendId(),false, new OnResponseListener<PeopleDetailBean>() {
            @Override
            public void onSuccess(PeopleDetailBean bean) {
                mBean=bean.getUser();
                if(isViewAttached()){
                    getView().setData(bean.getUser());
                }
                // For a blacklisted user the list is left untouched: neither rows nor the empty
                // layout are set.
                if(!bean.getUser().isIs_blackList()){
                    setData(bean.getFc_msg_list());
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                // On failure the empty layout is shown with true as the second flag, while the
                // empty-data path in setData passes false.
                if(isViewAttached()){
                    getView().showFailing(msg);
                    getView().setEmptyLayoutVisible(true, true);
                }
            }
        });
    }

    /***
     * 主页数据
     * @param mItems
     */
    private void setData(List<HomePageBean> mItems){
        // Null and empty lists both show the empty layout; otherwise the adapter's data is
        // replaced as a whole.
        if(mItems==null||mItems.size()==0){
            getView().setEmptyLayoutVisible(true,false);
        }else{
            mAdapter.setNewData(mItems);
        }
    }

    /**
     * Called when a reply inside a row is tapped: a reply written by someone else opens the editor
     * aimed at that writer, while one's own reply offers a single delete item.
     */
    @Override
    public void callback(View view, String info_id, String reply_id, String source_cust_id, String source_cust_name, String source_cust_enterprise, final int adapter_position, final int reply_position) {
        if(!source_cust_id.equals(Constants.getUserInfo("itcode", getContext()))) {
            showEdit(view, info_id, source_cust_id, source_cust_name, source_cust_enterprise,adapter_position);
        }else{
            new ActionSheet(getContext())
                    .addMenuItem(getContext().getResources().getString(R.string.text_delete_comment),  ActionSheet.SheetItemColor.Red)
                    .setMenuListener(new ActionSheet.MenuListener() {
                        @Override
                        public void onItemSelected( int position,  String item) {
                            deleteReply(info_id,reply_id,adapter_position,reply_position);
                        }
                    })
                    .show();
        }
    }

    /***
     * 删除动态
     * @param infoId
     * @param position
     */
    private void deleteDynamic(String infoId, final int position){
        // The captured row is removed only after the server confirms the deletion.
        final HomePageBean homePageBean = mAdapter.getItem(position);
        homePageModel.deleteDynamic(Constants.getUserInfo("itcode", getContext()),infoId, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                // The row is looked up again by indexOf on the captured bean, so the right row is
                // removed even if positions shifted while the request ran; an index of -1 removes
                // nothing.
                int index = mAdapter.getData().indexOf(homePageBean);
                if (index >= 0) {
                    mAdapter.remove(index);
                }
                // After removal, the empty layout is shown once the adapter reports no items.
                if(mAdapter.getItemCount()==0){
                    getView().setEmptyLayoutVisible(true,false);
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                // On failure the row stays and only the message is shown.
                getView().showFailing(msg);
            }
        });
    }

    /**
     * Bridges the ReplyDialog submit back into writeCommtent; built at construction so showEdit
     * can pass it to each dialog.
     */
    EditorCallback editorCallback= new EditorCallback() {
        @Override
        public void onSubmit(final ReplyBean bean) {
            writeCommtent(bean);
        }
    };

    /***
     * 评论
     * @param bean
     */
    public void writeCommtent(final ReplyBean bean){
        // Posts the reply with the current user as author. On success the returned reply is
        // appended to the row at bean.getPosition(), the position that showEdit stored, creating
        // the reply list if it was null.
        homePageModel.reply(Constants.getUserInfo("itcode", getContext()),bean.getInfo_id(),bean.getSource_cust_id(),bean.getSource_cust_name(),bean.getSource_cust_enterprise(),bean.getContent(), new OnResponseListener<HomeReplyBean>() {
            @Override
            public void onSuccess(HomeReplyBean item) {
                HomePageBean homePageBean=mAdapter.getItem(bean.getPosition());
                if(mAdapter.getItem(bean.getPosition()).getReply_list()==null){
                    mAdapter.getItem(bean.getPosition()).setReply_list(new ArrayList<HomeReplyBean>());
                }
                // The count is set to size + 1 before the add, so it equals the new list size.
                // Example: 2 replies gives count 3, then the list holds 3.
                homePageBean.setReply_count(mAdapter.getItem(bean.getPosition()).getReply_list().size() + 1);
                homePageBean.getReply_list().add(item);
                // Setting the same bean back at its position makes the adapter redraw that row.
                mAdapter.setData(bean.getPosition(),homePageBean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /***
     * 删除回复
     * @param infoId
     * @param replyId
     * @param position
     */
    public void deleteReply(String infoId, String replyId, final int position, final int reply_position){
        // On success the count is set to size - 1 before removing the reply at reply_position in
        // the row's reply list. Example: 3 replies gives count 2, then the list holds 2.
        homePageModel.delReply(Constants.getUserInfo("itcode", getContext()),infoId,replyId, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(Object bean) {
                HomePageBean homePageBean=mAdapter.getItem(position);
                homePageBean.setReply_count(mAdapter.getItem(position).getReply_list().size() - 1);
                homePageBean.getReply_list().remove(reply_position);
                mAdapter.setData(position, homePageBean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /***
     * 点赞
     * @param position
     */
    public void dianZan(final int position){
        // Liking sets is_like to 1 and raises the count by one, e.g. 4 becomes 5; failures are
        // ignored, so the row keeps its old state.
        homePageModel.dianZan(Constants.getUserInfo("itcode", getContext()),mAdapter.getItem(position).getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                HomePageBean homePageBean=  mAdapter.getItem(position);
                homePageBean.setIs_like(1);
                homePageBean.setLike_count(homePageBean.getLike_count()+1);
                mAdapter.setData(position, homePageBean);
            }

            @Override
            public void onFailed(String msg, String tag) {
            }
        });
    }

    /***
     * 取消点赞
     * @param position
     */
    public void disDianZan(final int position){
        // The mirror of dianZan: is_like becomes 0 and the count drops by one, e.g. 5 becomes 4;
        // failures are ignored here too.
        homePageModel.disDianZan(Constants.getUserInfo("itcode", getContext()),mAdapter.getItem(position).getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                HomePageBean homePageBean=  mAdapter.getItem(position);
                homePageBean.setIs_like(0);
                homePageBean.setLike_count(homePageBean.getLike_count()-1);
                mAdapter.setData(position, homePageBean);
            }

            @Override
            public void onFailed(String msg, String tag) {
            }
        });
    }

    /***
     * 弹出评论框
     * @param view
     * @param info_id
     * @param source_cust_id
     * @param source_cust_name
     * @param source_cust_enterprise
     * @param position
     */
    public void showEdit(View view, final String info_id, final String source_cust_id, final String source_cust_name, final String source_cust_enterprise, final int position) {
        // The ReplyBean carries the target and the row position through the dialog; the position
        // comes back in onSubmit, which is how writeCommtent finds the row to update.
        ReplyBean item=new ReplyBean();
        item.setInfo_id(info_id);
        item.setSource_cust_id(source_cust_id);
        item.setSource_cust_name(source_cust_name);
        item.setSource_cust_enterprise(source_cust_enterprise);
        // An empty target name gives a plain comment prompt; otherwise the name is formatted into
        // a reply prompt.
        item.setPrompt(TextUtils.isEmpty(source_cust_name)?"评论":String.format("回复%s",source_cust_name));
        item.setPosition(position);
        new ReplyDialog(getContext(),item,editorCallback).show();
    }

    /***
     * 关注
     */
    public void attention() {
        // Chooses between follow and unfollow from mBean's is_friend flag; does nothing before the
        // profile has loaded.
        if (mBean == null) {
            return;
        }
        if (mBean.isIs_friend()) {
            delFriend();
        }else{
            addFriend();
        }
    }

    /***
     * 加好友
     */
    public void addFriend() {
        // The follow request runs only after the view's permission request reports granted; a
        // denial does nothing.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.addFriend(Constants.getUserInfo("itcode", getContext()), getView().getFriendId(),new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // Updating the local flag makes the next attention call unfollow instead
                        // of following again.
                        mBean.setIs_friend(true);
                        getView().setIvAttentionStatus( R.mipmap.icon_yet_attention);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });

    }

    /***
     * 删好友
     */
    private void delFriend() {
        // Runs only after permissions are granted; on success it clears the local friend flag so
        // the next attention call follows again.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.delFriend(Constants.getUserInfo("itcode", getContext()), getView().getFriendId(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        mBean.setIs_friend(false);
                        getView().setIvAttentionStatus(R.mipmap.icon_attention);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });

    }


    /**
     * 添加黑名单
     */
    private void addBlackList() {
        // Blocking runs only after permissions are granted; on success the screen is closed
        // instead of being updated.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.addBlackList(Constants.getUserInfo("itcode", getContext()),getView().getFriendId(), new  OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        getView().finishActivity();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });

    }


    /**
     * 关注
     * @param type
     */
    public void jumpFansActivity(String type) {
        // Only opens on the user's own profile; the bundle passes the profile's itcode as friendId
        // and the list type given by the caller.
        if(mBean!=null&&mBean.getItcode().equals(Constants.getUserInfo("itcode", getContext()))) {
            Bundle bundle = new Bundle();
            bundle.putString("friendId", mBean.getItcode());
            bundle.putString("type", type);
            getView().jumpFansActivity(bundle);
        }
    }

    /**
     * 访客
     */
    public void jumpVisitActivity() {
        // Like jumpFansActivity, this opens only on the user's own profile and passes the itcode
        // as friendId.
        if(mBean!=null&&mBean.getItcode().equals(Constants.getUserInfo("itcode", getContext()))) {
            Bundle bundle = new Bundle();
            bundle.putString("friendId", mBean.getItcode());
            getView().jumpVisitActivity(bundle);
        }
    }

    /**
     * 皮肤
     */
    public void jumpThemeActivity() {
        // Theme selection is offered only on the user's own profile.
        if(mBean!=null&&mBean.getItcode().equals(Constants.getUserInfo("itcode", getContext()))) {
            JumpActivityUtils.getInstance(mContext).jumpThemeActivity();
        }
    }

    /**
     * 编辑个人信息
     */
    public void jumpEditProfileActivity() {
        // Forwards straight to the view with no profile check.
        getView().jumpEditProfileActivity();
    }
    /**
     * 拉黑/举报菜单
     */
    public void showMenu() {
        // Position 0 is the block item and position 1 the report item; reporting a person passes
        // no message id and the type "people".
        new ActionSheet(getContext())
                .addMenuItem(getContext().getResources().getString(R.string.text_pull_blacklist),  ActionSheet.SheetItemColor.Black)
                .addMenuItem(getContext().getResources().getString(R.string.text_report), ActionSheet.SheetItemColor.Red)
                .setMenuListener(new ActionSheet.MenuListener() {
                    @Override
                    public void onItemSelected( int position,  String item) {
                        if (position == 0) {
                            addBlackList();
                        } else if (position == 1 && mBean != null) {
                            // The report needs mBean for the person's itcode, so it does nothing
                            // before the profile loads.
                            jumpWhistleBlowingActivity(null,mBean.getItcode(), "people");
                        }
                    }
                })
                .show();
    }
    /**
     * 私聊
     */
    public void jumpSingleChatActivity() {
        // The chat room id is the person's itcode and the title is their user name.
        if(mBean!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", mBean.getItcode());
            bundle.putString("title", mBean.getUserName());
            getView().jumpSingleChatActivity(bundle);
        }
    }

    /***
     * 点赞列表
     * @param bean
     */
    private void jumpPraiseActivity(HomePageBean bean){
        // The like list is keyed only by the post's info_id.
        Bundle bundle=new Bundle();
        bundle.putString("info_id",bean.getInfo_id());
        getView().jumpPraiseActivity(bundle);
    }

    /***
     * 跳转到详情
     * @param bean
     */
    void jumpHomePageDetailActivity(HomePageBean bean){
        // Opens the post detail by info_id with false as the second argument.
        JumpActivityUtils.getInstance(getContext()).jumpHomePageDetailActivity(bean.getInfo_id(),false);
    }

    /**
     * 举报
     * @param infoId
     * @param custId
     * @param msg_type
     */
    public void jumpWhistleBlowingActivity(String infoId,String custId,String msg_type) {
        // infoId is null when a person rather than a post is reported; the message type becomes
        // reportType.
        Bundle bundle = new Bundle();
        bundle.putString("messageId", infoId);//信息id
        bundle.putString("reportObject", custId);
        bundle.putString("reportType", msg_type);
        getView().jumpWhistleBlowingActivity(bundle);
    }

    /**
     * 添加背景
     */
    public void showAddPhotoMenu() {
        // The choice is matched by the item's text against the same string resources, not by
        // position; both paths report back to imageCallBack.
        new ActionSheet(getContext())
                .addMenuItem(getContext().getResources().getString(R.string.text_shoot),  ActionSheet.SheetItemColor.Black)
                .addMenuItem(getContext().getResources().getString(R.string.text_album),  ActionSheet.SheetItemColor.Black)
                .setMenuListener(new ActionSheet.MenuListener() {
                    @Override
                    public void onItemSelected(int position,  String item) {
                        if (item.equals(getContext().getResources().getString(R.string.text_shoot)))
                        ImageUtils.getInstance().openCropCamera(imageCallBack);
                        else if (item.equals(getContext().getResources().getString(R.string.text_album))) {
                            ImageUtils.getInstance().selectSingleCropPhoto(imageCallBack);
                        }
                    }
                })
                .show();
    }

    /**
     * Only the first selected photo's path is used; failures and empty results do nothing.
     */
    private ImageUtils.IImageCallBack imageCallBack = new ImageUtils.IImageCallBack() {

        @Override
        public void onSuccess(List<PhotoInfo> resultList) {
            if (resultList != null && resultList.size() > 0) {
                checkFileMD5(resultList.get(0).getPhotoPath());
            }
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    };

    /**
     * 上传文件
     */
    private void checkFileMD5(String paths) {
        // Loading is shown here and hidden on this upload's failure or on either outcome of
        // setBackgroundWall, so the spinner spans both steps of the chain upload then save.
        getView().showLoading();
        chatModel.doPostCover(paths, new OnResponseListener<ImageContentBean>() {

            @Override
            public void onSuccess(ImageContentBean bean) {
                setBackgroundWall(bean);
            }

            @Override
            public void onFailed(String message, String tag) {
                getView().showFailing(message);
                getView().hideLoading();
            }
        });
    }

    /**
     * 设置背景墙
     */
    private  void setBackgroundWall(ImageContentBean bean) {
        // Saves the uploaded image as the current user's wall; on success the returned image's
        // getFdfs_url value becomes the screen background.
        peopleDetailModel.setBackgroundWall(Constants.getUserInfo("itcode", getContext()), bean, new OnResponseListener<ImageContentBean>() {
            @Override
            public void onSuccess(ImageContentBean bean) {
                getView().setLayoutBackground(bean.getFdfs_url());
                getView().hideLoading();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
                getView().hideLoading();
            }
        });
    }

    /**
     * Switches the top bar between two styles by scroll position: over the header it is
     * transparent with white icons, past it it is white with dark icons.
     */
    public RecyclerView.OnScrollListener onScrollListener= new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Depends on layoutManager from init, so the listener must only be attached after init
            // has run.
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
            // A first visible position above 0 means the header row has scrolled out of view.
            // Example: at position 3 the bar turns white, while at 0 it turns back to transparent.
            if (pastVisiblesItems > 0) {
                // With mBean null neither branch runs, so only the shared styling below changes.
                if(mBean!=null&&mBean.getItcode().equals(Constants.getUserInfo("itcode", getContext()))){
                    getView().setTopBarEditVisible(true);
                }else if(mBean!=null&&!mBean.getItcode().equals(Constants.getUserInfo("itcode", getContext()))){
                    getView().setTopBarRightVisible(true);
                    getView().setRightBitmap(R.mipmap.icon_me_setting);
                }
                getView().setTopBarHeadVisible(true);
                getView().setTopbarBackgroundColor(R.color.white);
                getView().setTopBarBackImg(R.mipmap.icon_return);
            }else{
                getView().setTopbarBackgroundColor(R.color.transparent);
                getView().setTopBarEditVisible(false);
                getView().setTopBarHeadVisible(false);
                getView().setTopBarBackImg(R.mipmap.icon_back_white);
                // On return to the header, only visitors get the settings icon back, in white to
                // suit the transparent bar.
                if(mBean!=null&&!mBean.getItcode().equals(Constants.getUserInfo("itcode", getContext()))){
                    getView().setTopBarRightVisible(true);
                    getView().setRightBitmap(R.mipmap.icon_me_setting_white);
                }
            }
        }
    };

}
