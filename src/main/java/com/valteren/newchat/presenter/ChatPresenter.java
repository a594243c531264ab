/*
 * Drives one chat screen: it puts the attachment menu and the message list into the view, loads
 * history page by page, and sends, retracts, deletes and translates messages through the chat
 * model. An outgoing message is built from the view's room data, saved to the local message store,
 * appended to the list, and then sent. Files, audio and pictures are uploaded first and sent once
 * a remote path comes back. Incoming messages reach notifyAllActivity through the listener
 * registry and are added only when they belong to this room. init must run first, because it
 * creates the adapter and layout manager that most other methods use.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.FileDetailActivity;
import com.valteren.newchat.activity.message.FileUploadActivity;
import com.valteren.newchat.activity.message.RecentChatActivity;
import com.valteren.newchat.activity.message.fragment.FaceFragment;
import com.valteren.newchat.activity.message.fragment.PhotoFragment;
import com.valteren.newchat.activity.message.fragment.RecordFragment;
import com.valteren.newchat.adapter.ChatAdapter;
import com.valteren.newchat.adapter.ChatMenuAdapter;
import com.valteren.newchat.application.MyApplication;
import com.valteren.newchat.bean.ContentBean;
import com.valteren.newchat.bean.GroupEntryBean;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.MenuBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.MessageDetailBean;
import com.valteren.newchat.bean.UrlBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.interfaces.IListenerNofity;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.tool.ListenerManager;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.utils.SoundUtil;
import com.valteren.newchat.view.IChatView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Generic over the view type. Besides presenting, it is the callback target for camera capture
 * (onSuccess/onFailure), voice recording (onRecordComplete), photo picking (onPhotoComplete) and
 * message broadcasts (notifyAllActivity).
 */
public abstract class ChatPresenter<V extends IChatView> extends BasePresenterImpl<V> implements IListenerNofity, ImageUtils.IImageCallBack, RecordPresenter.IRecordCallBack, PhotoPresenter.IPhotoCallBack {
    private IChatModel chatModel = new ChatModelImpl(getContext());
    private ChatAdapter mAdapter;
    private ChatMenuAdapter chatMenuAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The menu icons in display order. onItemClickMenu matches a tapped icon against these
     * indexes: 0 voice panel, 1 photo panel, 2 camera, 3 collection, 4 face panel.
     */
    int[] userResId = {R.mipmap.icon_voice, R.mipmap.icon_photo, R.mipmap.icon_take_photo,R.mipmap.icon_collection,R.mipmap.icon_face};
    /**
     * Zero-based history page. The request offset is current_page * limit, so page 2 asks for rows
     * 20 to 29.
     */
    private int current_page = 0;
    private int limit = 10;
    /**
     * -1 means no panel has been chosen yet. Because menu_old starts equal to it, the first tap on
     * any panel icon always counts as a change of panel.
     */
    private int menu_position = -1;
    private int menu_old = menu_position;
    private MessageHelper messageHelper = MessageHelper.getInstance(getContext());
    /**
     * Keeps the animation of the voice bubble that is playing, so a later tap can stop it and
     * rewind it to its first frame.
     */
    private AnimationDrawable animationDrawable = null;
    public ChatPresenter(Context context) {
        super(context);
    }

    /**
     * Order matters. getMenuList also sets the title. The list adapter and layout manager must
     * exist before the click handlers are attached, before incoming messages can arrive through
     * the registry, and before history is loaded into the list.
     */
    public void init() {
        chatMenuAdapter = new ChatMenuAdapter(R.layout.item_chat_menu, getMenuList());
        chatMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click passes the icon resource, not the grid position, so dispatch depends
                // on the icon and not on where it sits.
                onItemClickMenu(chatMenuAdapter.getItem(position).getImageResId());
            }
        });
        // Five columns, one for each entry in userResId.
        getView().setChatMenuAdapter(chatMenuAdapter, LayoutManagerUtils.getGridLayoutManager(getContext(), 5));
        mAdapter = new ChatAdapter(null, this);
        layoutManager = LayoutManagerUtils.getLayoutVertical(mContext);
        getView().setChatAdapter(mAdapter, layoutManager);
        onClick();
        registerMsgListener();
        getHistoryMessage();
    }

    public void getGroupEntry() {
        chatModel.getGroupEntry(Constants.getUserInfo("itcode", getContext()),getView().getRoomId(), new OnResponseListener<GroupEntryBean>() {
            @Override
            public void onSuccess(GroupEntryBean bean) {
                // The title gets the member count appended, for example "Team" with 12 users
                // becomes "Team(12)".
                getView().setTopBarTitle(getView().getTitleName() + "(" + bean.getUser_count() + ")");
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    public void getHistoryMessage() {
        // Asks for limit rows starting at page * limit. The page counter is changed only through
        // setCurrent_page.
        chatModel.getHistoryMessage(getView().getRoomId(), getCurrent_page() * limit, limit, new OnResponseListener<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> bean) {
                // The first page replaces the list and jumps to the newest row. Later pages hold
                // older messages, so they are put in front at index 0 without scrolling.
                if (getCurrent_page() == 0) {
                    if (null == bean || bean.size() == 0) {
                        // An empty page falls back to the detail request.
                        getHistoryDetail();
                    } else {
                        mAdapter.setNewData(bean);
                        scrollStackBottom();
                        getView().setRefresh(false);
                    }
                } else {
                    if (null == bean || bean.size() == 0) {
                        getHistoryDetail();
                    } else {
                        mAdapter.addData(0, bean);
                        getView().setRefresh(false);
                    }
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
                getView().setRefresh(false);
            }
        });
    }

    private void getHistoryDetail() {
        // Runs only for pages after the first. The cursor is the send time of the last message
        // stored for the room, or the current time if the store has none.
        if (getCurrent_page()!=0){
            MessageBean bean = messageHelper.findLastTime(getView().getRoomId());
            String lastTime;
            if (bean!=null){
                lastTime = bean.getSendTime()+"";
            }else {
                lastTime = System.currentTimeMillis()+"";
            }
            chatModel.getHistoryDetail(Constants.getUserInfo("itcode", getContext()), getView().getRoomId(), lastTime, new OnResponseListener<List<MessageDetailBean>>() {
                @Override
                public void onSuccess(List<MessageDetailBean> bean) {
                    if (null == bean || bean.size() == 0) {
                        // The reply can arrive after the screen has gone, so the view is touched
                        // only while it is attached.
                        if (isViewAttached()) {
                            getView().showFailing(getContext().getResources().getString(R.string.text_no_more_message));
                            getView().setRefresh(false);
                        }
                    } else {
                        // Non-empty results are converted, stored and put in front of the list by
                        // buildMessageBean.
                        buildMessageBean(bean);
                    }
                }
    
                @Override
                public void onFailed(String msg, String tag) {
                    if (isViewAttached()) {
                        getView().showFailing(msg);
                        getView().setRefresh(false);
                    }
                }
            });
        }
    }

    public void translate(final MessageBean bean) {
        // bean.getPosition() is used below to find the row's views.
        chatModel.translate(bean.getContent().getTxt(), new OnResponseListener<String>() {
            @Override
            public void onSuccess(String translation) {
                if (!TextUtils.isEmpty(translation)){
                    View line_translate = mAdapter.getViewByPosition(getView().getRvListView(), bean.getPosition(), R.id.line_translation);
                    TextView tv_translate = (TextView) mAdapter.getViewByPosition(getView().getRvListView(), bean.getPosition(), R.id.tv_translation);
                    // getViewByPosition gives null for a row that is not laid out. The translation
                    // is then dropped rather than kept for later.
                    if (line_translate != null && tv_translate != null) {
                        line_translate.setVisibility(View.VISIBLE);
                        tv_translate.setVisibility(View.VISIBLE);
                        tv_translate.setText(translation);
                    }
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /**
     * Converts the detail records on an IO thread and stores them. Then, on the main thread, it
     * stops the refresh indicator and puts the records in front of the list. Nothing is emitted
     * through onNext. mItems is filled on the worker and read only in onCompleted, which observeOn
     * delivers after the worker has finished.
     */
    private void buildMessageBean(List<MessageDetailBean> items) {
        final List<MessageBean> mItems = new ArrayList<>();
        Observable.create(new Observable.OnSubscribe<List<MessageDetailBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageDetailBean>> subscriber) {
                for (MessageDetailBean item : items) {
                    // Each record becomes a plain text message. Its date fills both of the first
                    // two time arguments.
                    ContentBean contentBean = new ContentBean("txt",item.getMessage());
                    MessageBean bean = new MessageBean(item.getDate(), item.getDate(), item.getUserId(), Constants.getUserInfo("itcode", getContext()),item.getRecvId(),item.getRecvName(), item.getName(), getView().getRoomId(), item.getE(), getView().getRecvType(), false, "chat", item.getMsg_source(), getView().getGt(), 0, contentBean, "txt");
                    mItems.add(bean);
                }
                //保存信息到本地数据库
                messageHelper.save(mItems);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageDetailBean>>() {
            @Override
            public void onCompleted() {
                getView().setRefresh(false);
                mAdapter.addData(0, mItems);
            }

            @Override
            public void onError(Throwable e) {
    
            }

            @Override
            public void onNext(List<MessageDetailBean> messageBeans) {
    
            }
        });
    }

    public void getUrlTitleImage(final List<MessageBean> mItems, final int position) {
        // The item at position gets its link preview. The whole list is then reset to mItems, so
        // callers are expected to pass the adapter's own data.
        chatModel.getUrlTitleImage(Constants.getUserInfo("itcode", getContext()), getView().getRecvType(), mItems.get(position), new OnResponseListener<UrlBean>() {
            @Override
            public void onSuccess(UrlBean bean) {
                mItems.get(position).setUrl_img(bean);
                mAdapter.setNewData(mItems);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    public void sendMsg() {
        // Input that is empty or only whitespace is ignored. The text sent is the untrimmed
        // content.
        if (!TextUtils.isEmpty(getView().getContent().trim())) {
            // The last argument is the index the row will take once appended. With 7 rows already
            // shown, the new row gets 7.
            MessageBean item = new MessageBean(getContext(), getView().getRoomId(), getView().getTitleName(), getView().getRecvType(), getView().getGt(), "txt", buildContentBean(getView().getContent()), mAdapter.getItemCount());
            messageHelper.save(item);
            mAdapter.addData(item);
            scrollStackBottom();
            getView().clearContent();
            // The row is saved, shown and the input cleared before the network call, so a failure
            // leaves a visible row for retry.
            sendMsg(item);
        }
    }

    /**
     * Also used to resend a failed text row from the retry icon. When the permission is denied,
     * nothing happens and the row keeps its current status.
     */
    public void sendMsg(final MessageBean item) {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                chatModel.sendMsg(item, new OnResponseListener<MessageBean>() {
                    @Override
                    public void onSuccess(MessageBean bean) {
                        // indexOf gives -1 when the row was removed or the list replaced before
                        // the reply. The update is then skipped.
                        int index = mAdapter.getData().indexOf(item);
                        if (index >= 0) {
                            // Status 2 marks a sent row. The send time is replaced with the one
                            // returned by the model.
                            item.setStatus(2);
                            item.setSendTime(bean.getSendTime());
                            mAdapter.setData(index, item);
                        }
                        scrollStackBottom();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // The row is found by its entry, not by the failure tag (its stored
                        // position, which is stale for rows read back from the store).
                        int index = mAdapter.getData().indexOf(item);
                        if (index >= 0) {
                            // Status 3 marks a failed row, which the adapter shows with the retry
                            // icon handled in onClick.
                            item.setStatus(3);
                            mAdapter.setData(index, item);
                        }
                        scrollStackBottom();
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
     * The iv_close handler passes the upload's file name as the tag.
     */
    public void cancelRequest(String tag){
        chatModel.cancelRequestUrl(tag);
    }

    /**
     * The server is asked to delete by send time, in a one-element list. The local store and the
     * list change only after success.
     */
    public void deleteMsg(final MessageBean item) {
        final List<Long> items = new ArrayList<>();
        items.add(item.getSendTime());
        chatModel.deleteMsg(Constants.getUserInfo("itcode", getContext()), item.getRecvId(), items, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(Object bean) {
                // The adapter row is found again by entry, because its index may have moved while
                // the request was running.
                messageHelper.deleteItem(item);
                int index = mAdapter.getData().indexOf(item);
                if (index >= 0) {
                    mAdapter.remove(index);
                }
            }
    
            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached()) {
                    getView().showFailing(msg);
                }
            }
        });
    }

    /**
     * On success, the row is removed from the store and the list just as deleteMsg does. On
     * failure the row stays.
     */
    public void withdraw(final MessageBean item){
        chatModel.withdraw(Constants.getUserInfo("itcode",getContext()), getView().getRoomId(), getView().getRecvType(), item, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                messageHelper.deleteItem(item);
                int index = mAdapter.getData().indexOf(item);
                if (index >= 0) {
                    mAdapter.remove(index);
                }
            }
    
            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    private ContentBean buildContentBean(String content) {
        return new ContentBean("txt", content);
    }

    /**
     * Public because the retry handler and doPostPicture wrap a local file through it.
     */
    public ImageContentBean buildFileBean(File file) {
        return new ImageContentBean(file);
    }

    /**
     * mins is the recording length that onRecordComplete passes in.
     */
    private ImageContentBean buildAudioBean(File file, int mins) {
        return new ImageContentBean(file, mins);
    }

    /**
     * Besides building one menu entry per icon, this sets the top bar title, since init calls it
     * first. Entries carry no label.
     */
    protected List<MenuBean> getMenuList() {
        getView().setTopBarTitle(getView().getTitleName());
        List<MenuBean> mItems = new ArrayList<>();
        for (int i = 0; i < userResId.length; i++) {
            MenuBean item = new MenuBean(userResId[i], null);
            mItems.add(item);
        }
        return mItems;
    }

    public void showKeybord(){
        // The field takes focus first so the keyboard has a target. The list then scrolls so the
        // newest row stays in view above it.
        getView().getEvLayout().requestFocus();
        DeviceUtils.showKeyboard(getContext(), getView().getEvLayout());
        scrollStackBottom();
    }
    public void scrollStackBottom() {
        // The 200 ms delay lets rows just added be laid out before the jump. The timer emits once
        // and completes, and the scroll runs on the main thread in onCompleted.
        Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                layoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }
    /**
     * Closes both the keyboard and the attachment panel. A tap on a message body does this.
     */
    public void hideAllLayout() {
        DeviceUtils.hideKeyboard(getContext(),getView().getEvLayout());
        getView().setFlMenuContentVisible(false);
    }

    public void hideMenuContent(){
        getView().setFlMenuContentVisible(false);
    }

    public void hideKeyboard(){
        DeviceUtils.hideKeyboard(getContext(), getView().getEvLayout());
    }

    public void jumpChooseUserActivity() {
        Bundle bundle=new Bundle();
        // For the "u" receive type no group id is passed. Otherwise the room id goes as groupId.
        if (!getView().getRecvType().equals("u")){
            bundle.putString("groupId",getView().getRoomId());
        }
        getView().jumpChooseUserActivity(bundle);
    }
    
    public void jumpRecentChatActivity(MessageBean bean){
        Bundle bundle=new Bundle();
        Intent i=new Intent(getContext(), RecentChatActivity.class);
        // The whole message is passed, so MessageBean must be serializable or parcelable as Intent
        // extras require.
        i.putExtra("bean",bean);
        getView().jumpRecentChatActivity(i);
    }
    
    public void jumpWebViewActivity(MessageBean bean){
        Bundle bundle=new Bundle();
        // For link messages the text itself is the url.
        bundle.putString("url",bean.getContent().getTxt());
        getView().jumpWebViewActivity(bundle);
    }

    public void jumpFileDetailActivity(MessageBean bean){
        Intent i = new Intent(getContext(), FileDetailActivity.class);
        i.putExtra("bean",bean);
        getView().jumpFileDetailActivity(i);
    }
    public void jumpPeopleDetailActivity(MessageBean bean){
        Bundle bundle = new Bundle();
        // The sender's user id identifies whose profile to open.
        bundle.putString("friendId",bean.getUserId());
        getView().jumpPeopleDetailActivity(bundle);
    }
    /**
     * Items 2 (camera), 3 (collection) and send file close the panel and return early. menu_old
     * is not updated for them, so the next tap still compares against the last panel shown.
     */
    private void onItemClickMenu(int resId) {
        if (resId == userResId[0]) {
            menu_position = 0;
        } else if (resId == userResId[1]) {
            menu_position = 1;
        } else if (resId == userResId[2]) {
            menu_position = 2;
            getView().setFlMenuContentVisible(false);
            openCamera();
            return;
        } else if (resId == userResId[3]){
            menu_position = 3;
            getView().setFlMenuContentVisible(false);
            JumpActivityUtils.getInstance(getContext()).jumpMyCollectActivity(true);
            return;
        } else if (resId == userResId[4]) {
            menu_position = 4;
        } else if (resId == R.mipmap.type_btn_zhantie_default) {
            // 发送文件：选好的文件经 onActivityResult 的 1002 发出
            getView().setFlMenuContentVisible(false);
            JumpActivityUtils.getInstance(getContext()).jumpResultActivity(FileUploadActivity.class, 1002);
            return;
        }
        
        // A different panel from last time: bind its callback and switch to it. The fragment array
        // has three slots, so menu index 4 (face) maps to fragment 2. For example, tapping voice
        // and then photo gives menu_old 0 and menu_position 1, and the photo fragment is shown.
        if (menu_old != menu_position) {
            switch (menu_position) {
                case 0:
                    RecordFragment recordFragment = (RecordFragment) getView().getFragments()[0];
                    recordFragment.setRecordCallBack(this);
                    getView().setFragment(0);
                    break;
                case 1:
                    PhotoFragment photoFragment = (PhotoFragment) getView().getFragments()[1];
                    photoFragment.setPhotoCallBack(this);
                    getView().setFragment(1);
                    break;
                case 4:
                    FaceFragment faceFragment = (FaceFragment) getView().getFragments()[2];
                    faceFragment.setEtView(getView().getEtView());
                    getView().setFragment(2);
                    break;
            }
            getView().setFlMenuContentVisible(true);

            scrollStackBottom();
        } else {
            // The same icon tapped again toggles the panel. The photo panel is reset whenever it
            // reopens, so earlier picks are cleared.
            if (!getView().isMenuContentVisible()) {
                if (menu_position == 1){
                    PhotoFragment photoFragment = (PhotoFragment) getView().getFragments()[1];
                    photoFragment.reset();
                }
                getView().setFlMenuContentVisible(true);

                scrollStackBottom();
            } else {
                getView().setFlMenuContentVisible(false);
            }
        }
        // Every path that reaches here hides the keyboard, so panel and keyboard never show
        // together after a menu tap.
        hideKeyboard();
        menu_old = menu_position;
    }

    public void playAudio(ImageView iv, final MessageBean url) {
        // Any tap while audio is playing only stops it, even a tap on another bubble. The stored
        // animation is stopped and rewound to frame 0.
        if (SoundUtil.getInstance().isPlay()) {
            SoundUtil.getInstance().stopPlayer();
            if (animationDrawable!=null){
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        } else {
            // The background must be an AnimationDrawable, or this cast throws.
            animationDrawable = (AnimationDrawable) iv.getBackground();
            String path = url.getUrl().getFdfs_url();
            SoundUtil.getInstance().playRecorder(getContext(), path, new SoundUtil.IOnCompletionListener() {
                @Override
                public void onComplete() {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            });
            // The animation starts only if the player reports it is playing once playRecorder
            // returns.
            if (SoundUtil.getInstance().isPlay()) {
                animationDrawable.start();
            }
            // The message is marked as played (1) and written back to the store, keyed by its
            // client timestamp.
            url.setIsPlay(1);
            messageHelper.update(url, url.getClient_ts());
        }
    }
    
    public void openCamera() {
        // The result comes back through onSuccess or onFailure below.
        ImageUtils.getInstance().openCamera(this);
    }
    
    /**
     * The row is stored and shown first. The local file is then uploaded, the first returned path
     * is added to the url, and the item is sent. An upload
     * failure only shows the message; the row's status is not changed.
     */
    public void doPostFile(final String contentType, ImageContentBean faceBean) {
        // The row index is the current item count, the same scheme as sendMsg.
        final MessageBean item = new MessageBean(getContext(), getView().getRoomId(), getView().getTitleName(), getView().getRecvType(), getView().getGt(), contentType, faceBean, mAdapter.getItemCount());
        messageHelper.save(item);
        mAdapter.addData(item);
        scrollStackBottom();
        chatModel.doPostFile(item.getUrl().getLocal(), new OnResponseListener<List<String>>() {
            @Override
            public void onSuccess(List<String> bean) {
                // This assumes the upload returns at least one path. The file keeps its name, size
                // and duration (mins) for the receiver.
                item.getUrl().setFdfs_url(bean.get(0));
                sendMsg(item);
            }
            
            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
    
            @Override
            public void onProgress(long progress) {
                // Only file rows have a progress bar. The row is found by its stored position, and
                // no update happens while it is off screen.
                if (contentType.equals("file")){
                    ProgressBar progressBar = (ProgressBar) mAdapter.getViewByPosition(getView().getRvListView(), item.getPosition(), R.id.pb_file);
                    if (progressBar!=null){
                        progressBar.setProgress((int) progress);
                    }
                }
            }
        });
    }
    
    public void doPostPicture(String path){
        // Works like doPostFile, except that on success the whole url content is replaced by the
        // first returned entry before sending.
        final ImageContentBean faceBean = buildFileBean(new File(path));
        final MessageBean item = new MessageBean(getContext(), getView().getRoomId(), getView().getTitleName(), getView().getRecvType(), getView().getGt(), "img", faceBean, mAdapter.getItemCount());
        messageHelper.save(item);
        mAdapter.addData(item);
        scrollStackBottom();
        chatModel.doPostPicture(item.getUrl().getLocal(), new OnResponseListener<List<ImageContentBean>>() {
            @Override
            public void onSuccess(List<ImageContentBean> bean) {
                // Assumes the upload returns at least one entry.
                item.setUrl(bean.get(0));
                sendMsg(item);
            }
            
            @Override
            public void onFailed(String msg, String tag) {
                // On failure the message is shown and the row's status is left as it is.
                getView().showFailing(msg);
            }
        });
    }

    public void jumpCreateCollectActivity(List<Long> items){
        Bundle bundle=new Bundle();
        // The send times identify the chosen messages. Collection selection mode is switched off
        // once the jump is made.
        bundle.putString("groupId",getView().getRoomId());
        bundle.putSerializable("sendTime",(Serializable) items);
        getView().jumpGroupCollectionCreateActivity(bundle);
        mAdapter.setShowCollection(false);
    }
    public void alterBean(MessageBean bean){
        // A local path is copied into the adapter row at the bean's position. An empty path
        // changes nothing.
        if (!TextUtils.isEmpty(bean.getUrl().getLocal())){
            mAdapter.getItem(bean.getPosition()).getUrl().setLocal(bean.getUrl().getLocal());
            mAdapter.notifyDataSetChanged();
        }
    }
    public void registerMsgListener() {
        // While registered, the registry delivers broadcasts to notifyAllActivity.
        // unRegisterMsgListener removes it again.
        ListenerManager.getInstance().registerListener(this);
    }
    public void unRegisterMsgListener() {
        ListenerManager.getInstance().unRegisterListener(this);
    }
    @Override
    public void notifyAllActivity(Object bean) {
        MessageBean item = (MessageBean) bean;
        // Messages for other rooms are ignored.
        if (item.getRoomId().equals(getView().getRoomId())) {
            if (item.getMsg_source().equals("sys")) {
                // A system recall notice removes the recalled row: the scan runs from newest to
                // oldest and removes the first row whose send time equals the withdraw time. The
                // notice itself is still added below.
                if (item.getContent().getTxt().contains(getContext().getResources().getString(R.string.text_recall_msg))) {
                    for (int i = mAdapter.getItemCount() - 1; i >= 0; i--) {
                        MessageBean msgBean = mAdapter.getItem(i);
                        if (msgBean.getSendTime() == item.getWirhdrawTime()) {
                            mAdapter.remove(i);
                            break;
                        }
                    }
                }
            }

            mAdapter.addData(item);
            //判断当前显示的是否是最后一页全部信息，如果是，则滚动到底部，否则，显示更新提示
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int count = mAdapter.getItemCount() - 1;
            if (lastPosition != count) {
                // count is the index of the new last row. If the row before it was visible, the
                // user was at the bottom, so the list follows. For example, with 20 rows count is
                // 19: last visible 18 gives 0 and scrolls, while last visible 15 gives a badge of
                // "3".
                if (count - lastPosition - 1 == 0) {
                    getView().setNewUnreadMsgVisible(View.GONE);
                    scrollStackBottom();
                } else {
                    getView().setNewUnreadMsgVisible(View.VISIBLE);
                    getView().setNewUnreadMsgTxt(count - lastPosition - 1 + "");
                }
            }else {
                getView().setNewUnreadMsgVisible(View.GONE);
                scrollStackBottom();
            }
            // Runs for every message in this room, since the open screen counts as read.
            updateUnread();
        }
    }

    public void updateUnread(){
        ContentValues values = new ContentValues();
        // Sets the room's unread counter in the store to 0.
        values.put("unRead", 0);
        messageHelper.updateUnRead(values, getView().getRoomId());
    }
    /**
     * The view attaches this to the list. When scrolling stops with the last row visible, the
     * unread badge is hidden.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    int lastPositioin = layoutManager.findLastVisibleItemPosition();
                    if (lastPositioin == mAdapter.getItemCount() - 1) {
                        getView().setNewUnreadMsgVisible(View.GONE);
                    }
                    break;
            }
        }
    };
    public int getCurrent_page() {
        return current_page;
    }
    
    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }
    
    public void stopPalyer(){
        // Stops only if something is playing. The bubble animation is not touched here.
        if (SoundUtil.getInstance().isPlay()){
            SoundUtil.getInstance().stopPlayer();
        }
    }
    
    @Override
    public void onRecordComplete(String path, int voiceTime) {
        // An empty path, for example a cancelled recording, sends nothing.
        if (!TextUtils.isEmpty(path)) {
            doPostFile("audio", buildAudioBean(new File(path), voiceTime));
        }
    }
    
    
    private void onClick() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // Child clicks are dispatched by view id: image preview, sender profile, retry,
                // cancel upload, or file detail.
                if (view.getId() == R.id.iv_img){
                    jumpPictureBrowseActivity(adapter.getData(), (MessageBean) adapter.getItem(position));
                } else if (view.getId() == R.id.iv_head){
                    jumpPeopleDetailActivity((MessageBean) adapter.getItem(position));
                } else if (view.getId()==R.id.iv_fail){
                    MessageBean bean = (MessageBean) adapter.getItem(position);
                    // A text retry resends the same row. File and image retries upload again from
                    // the local path through doPostFile or doPostPicture, which add a new row.
                    // Other content types do nothing.
                    if (bean.getContentType().equals("txt")){
                        sendMsg(bean);
                    }else if (bean.getContentType().equals("file")){
                        doPostFile(bean.getContentType(), buildFileBean(new File(bean.getUrl().getLocal())));
                    }else if (bean.getContentType().equals("img")){
                        doPostPicture(bean.getUrl().getLocal());
                    }
                } else if (view.getId()==R.id.iv_close){
                    MessageBean bean = (MessageBean) adapter.getItem(position);
                    // The upload is cancelled by its file name, which is the tag used for that
                    // request.
                    cancelRequest(new File(bean.getUrl().getLocal()).getName());
                } else if (view.getId()==R.id.fl_menu){
                    jumpFileDetailActivity((MessageBean) adapter.getItem(position));
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the message body closes the keyboard and the attachment panel.
                hideAllLayout();
            }
        });
    }
    /**
     * Builds the gallery only from image messages. The start index is the clicked image's place
     * among them, matched by send time, so if several share a send time the last match wins.
     */
    public void jumpPictureBrowseActivity(List<MessageBean> items, MessageBean clickItem) {
        List<ImageBean> mdata = new ArrayList<>();
        int count = 0;
        int position = 0;
        for (MessageBean bean : items) {
            if (bean.getContentType().equals("img")) {
                ImageBean imageBean = new ImageBean();
                imageBean.setName(bean.getUrl().getName());
                // With no small remote path, the local file is used for both sizes. A remote path
                // containing "http" is used as it is; otherwise the host is prepended, so host "h"
                // and path "a/b" become "h/a/b".
                if (TextUtils.isEmpty(bean.getUrl().getFdfs_url_s())) {
                    imageBean.setPath(bean.getUrl().getLocal());
                    imageBean.setPath_s(bean.getUrl().getLocal());
                } else {
                    if (bean.getUrl().getFdfs_url_s().contains("http")) {
                        imageBean.setPath(bean.getUrl().getFdfs_url());
                        imageBean.setPath_s(bean.getUrl().getFdfs_url_s());
                    } else {
                        imageBean.setPath(bean.getUrl().getHost() + "/" + bean.getUrl().getFdfs_url());
                        imageBean.setPath_s(bean.getUrl().getHost() + "/" + bean.getUrl().getFdfs_url_s());
                    }
                }
                mdata.add(imageBean);
                if (bean.getSendTime() == clickItem.getSendTime()) {
                    position = count;
                }
                count++;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", (Serializable) mdata);
        bundle.putInt("position", position);
        // The start index goes in the bundle as "position".
        getView().jumpPictureBrowseActivity(bundle);
        ((Activity)getContext()).overridePendingTransition(0, 0);
    }
    private List<PhotoInfo> mPhotoList = new ArrayList<>();
    @Override
    public void onSuccess(List<PhotoInfo> resultList) {
        if (resultList!=null){
            mPhotoList.addAll(resultList);
            for (int i = 0; i < resultList.size(); i++) {
                doPostPicture(resultList.get(i).getPhotoPath());
            }
        }
        MyApplication.isCamera=false;
    }
    @Override
    public void onFailure(String errorMsg) {
        Toast.makeText(getContext(),errorMsg, Toast.LENGTH_SHORT).show();
        MyApplication.isCamera=false;
    }
    @Override
    public void onPhotoComplete(List<String> paths) {
        // Each picked path becomes its own picture message, and the panel closes once all of them
        // have been queued.
        for (String path : paths) {
            doPostPicture(path);
        }
        getView().setFlMenuContentVisible(false);
    }
    
}
