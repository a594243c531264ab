package com.valteren.newchat.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.PeopleInfoHelper;
import com.valteren.newchat.dbhelper.UserFaceHelper;
import com.valteren.newchat.presenter.ChatPresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.TimeUtils;
import com.valteren.newchat.widget.ActionSheet;
import com.valteren.newchat.widget.ChatMorePopWindows;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the popup listener so that each ChatMorePopWindows created on a long press can report
 * the chosen action back to onChatMore.
 */
public class ChatAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> implements ChatMorePopWindows.IChatMoreListener {
    /**
     * Receives every action the rows trigger: audio playback, URL preview fetching, opening links,
     * translating, forwarding, withdrawing, collecting and deleting.
     */
    private ChatPresenter mPresenter;
    /**
     * When true, every non-system row shows a selection box and tapping it toggles the message in
     * sendTimes.
     */
    private boolean isShowCollection = false;
    /**
     * Send times serve as the message keys for the collect action; the list is filled by selection
     * taps and by the "collect" menu entry.
     */
    private List<Long> sendTimes = new ArrayList<>();//收藏选择的数据
    /**
     * Avatar lookups for other users try faceHelper first and fall back to peopleInfoHelper.
     */
    private UserFaceHelper faceHelper;
    private PeopleInfoHelper peopleInfoHelper;
    /**
     * View type codes: 1 is a system row, sent kinds are even and received kinds odd; every value
     * must differ from the others because onCreateDefViewHolder picks the holder by equality.
     */
    private static final int MIDDLE_SYS = 1;
    private static final int SEND_TXT = 2, FROM_TXT = 3;
    private static final int SEND_IMAGE = 4, FROM_IMAGE = 5;
    private static final int SEND_FILE = 6, FROM_FILE = 7;
    private static final int SEND_AUDIO = 8, FROM_AUDIO = 9;
    private static final int SEND_URL = 10, FROM_URL = +11;
    private static final int SEND_NFT = 12, FROM_NFT = 13;

    /**
     * Both database helpers are fetched once here and reused on every bind.
     */
    public ChatAdapter(List<MessageBean> data, ChatPresenter chatPresenter) {
        super(data);
        mPresenter = chatPresenter;
        faceHelper = UserFaceHelper.getInstance(mContext);
        peopleInfoHelper = PeopleInfoHelper.getInstance(mContext);
    }

    /**
     * Rebinds every row so the selection boxes appear or disappear; when switched off, each row
     * that binds also clears its message's select flag.
     */
    public void setShowCollection(boolean isShowCollection) {
        this.isShowCollection = isShowCollection;
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so changes made by the caller change the adapter's selection list
     * too.
     */
    public List<Long> getSendTimes() {
        return sendTimes;
    }

    /**
     * Empties only the list of times; the select flags on the messages stay set until their rows
     * bind again with selection hidden.
     */
    public void clear() {
        sendTimes.clear();
    }

    /**
     * Chained comparisons pick the holder class and layout for the code from getDefItemViewType.
     * An unmatched code falls back to the base implementation, whose plain BaseViewHolder matches
     * none of the branches in convert.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return SEND_TXT == viewType ? new SendTxtHolder(getItemView(R.layout.item_chat_send_txt, parent)) :
                FROM_TXT == viewType ? new FromTxtHolder(getItemView(R.layout.item_chat_from_txt, parent)) :

                        SEND_IMAGE == viewType ? new SendImageHolder(getItemView(R.layout.item_chat_send_image, parent)) :
                                FROM_IMAGE == viewType ? new FromImageHolder(getItemView(R.layout.item_chat_from_image, parent)) :

                                        SEND_FILE == viewType ? new SendFileHolder(getItemView(R.layout.item_chat_send_file, parent)) :
                                                FROM_FILE == viewType ? new FromFileHolder(getItemView(R.layout.item_chat_from_file, parent)) :

                                                        SEND_AUDIO == viewType ? new SendAudioHolder(getItemView(R.layout.item_chat_send_audio, parent)) :
                                                                FROM_AUDIO == viewType ? new FromAudioHolder(getItemView(R.layout.item_chat_from_audio, parent)) :

                                                                        MIDDLE_SYS == viewType ? new SysHolder(getItemView(R.layout.item_chat_middle_sys, parent)) :
                                                                                SEND_URL == viewType ? new SendUrlHolder(getItemView(R.layout.item_chat_send_url, parent)) :
                                                                                        FROM_URL == viewType ? new FromUrlHolder(getItemView(R.layout.item_chat_from_url, parent)) :

                                                                                                SEND_NFT == viewType ? new SendNftHolder(getItemView(R.layout.item_chat_send_nft, parent)) :
                                                                                                        FROM_NFT == viewType ? new FromNftHolder(getItemView(R.layout.item_chat_from_nft, parent)) :
                                                                                                                super.onCreateDefViewHolder(parent, viewType);

    }


    /**
     * Dispatch is by the holder's runtime class. No concrete holder extends another, so the order
     * of the checks does not change the outcome.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        if (helper instanceof SendTxtHolder) {
            ((SendTxtHolder) helper).setData(helper, item);
        } else if (helper instanceof FromTxtHolder) {
            ((FromTxtHolder) helper).setData(helper, item);
        } else if (helper instanceof SendImageHolder) {
            ((SendImageHolder) helper).setData(helper, item);
        } else if (helper instanceof FromImageHolder) {
            ((FromImageHolder) helper).setData(helper, item);
        } else if (helper instanceof SendFileHolder) {
            ((SendFileHolder) helper).setData(helper, item);
        } else if (helper instanceof FromFileHolder) {
            ((FromFileHolder) helper).setData(helper, item);
        } else if (helper instanceof SysHolder) {
            ((SysHolder) helper).setData(helper, item);
        } else if (helper instanceof SendUrlHolder) {
            ((SendUrlHolder) helper).setData(helper, item);
        } else if (helper instanceof FromUrlHolder) {
            ((FromUrlHolder) helper).setData(helper, item);
        } else if (helper instanceof SendNftHolder) {
            ((SendNftHolder) helper).setData(helper, item);
        } else if (helper instanceof FromNftHolder) {
            ((FromNftHolder) helper).setData(helper, item);
        } else if (helper instanceof SendAudioHolder) {
            ((SendAudioHolder) helper).setData(helper, item);
        } else if (helper instanceof FromAudioHolder) {
            ((FromAudioHolder) helper).setData(helper, item);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // System messages are decided first, so they never reach the user comparison.
        if (mData.get(position).getMsg_source().equals("sys")) {
            return MIDDLE_SYS;
        } else {
            // The current user is identified by the stored "itcode" value; equality means the
            // message was sent from this account.
            if (mData.get(position).getUserId().equals(Constants.getUserInfo("itcode", mContext))) {
                if ((mData.get(position).getContentType()).equals("txt")) {
                    if (mData.get(position).getContent().getTxt().startsWith("http://") ||
                            mData.get(position).getContent().getTxt().startsWith("https://")) {
                        return SEND_URL;
                    }
                    return SEND_TXT;
                } else if ((mData.get(position).getContentType()).equals("img")) {
                    return SEND_IMAGE;
                } else if ((mData.get(position).getContentType()).equals("nft")) {
                    return SEND_NFT;
                } else if ((mData.get(position).getContentType()).equals("audio")) {
                    return SEND_AUDIO;
                } else if ((mData.get(position).getContentType()).equals("file")) {
                    return SEND_FILE;
                }
            } else {
                if ((mData.get(position).getContentType()).equals("txt")) {
                    if (mData.get(position).getContent().getTxt().startsWith("http://") ||
                            mData.get(position).getContent().getTxt().startsWith("https://")) {
                        return FROM_URL;
                    }
                    return FROM_TXT;
                } else if ((mData.get(position).getContentType()).equals("img")) {
                    return FROM_IMAGE;
                } else if ((mData.get(position).getContentType()).equals("nft")) {
                    return FROM_NFT;
                } else if ((mData.get(position).getContentType()).equals("audio")) {
                    return FROM_AUDIO;
                } else if ((mData.get(position).getContentType()).equals("file")) {
                    return FROM_FILE;
                }
            }
        }
        return super.getDefItemViewType(position);
    }

    // 公共部分
    abstract class BaseHolder extends BaseViewHolder {

        /**
         * Shared base for every row holder; subclasses call setData here first and then fill their
         * own views.
         */
        public BaseHolder(View view) {
            super(view);
        }

        /**
         * Works on the bound message plus the previous row's message in mData, so rows depend on
         * list order.
         */
        public void setData(final BaseViewHolder helper, final MessageBean item) {

            // The date header shows when the formatted time of this message differs from that of
            // the row above, or when this is the first row. Two messages whose times format to the
            // same string leave the second header hidden.
            if (getLayoutPosition() - 1 >= 0) {
                if (!TimeUtils.getNewChatTime(mData.get(getLayoutPosition()-1).getSendTime()).equals(
                        TimeUtils.getNewChatTime(item.getSendTime()))) {
                    helper.setVisible(R.id.tv_data, true);
                    helper.setText(R.id.tv_data, TimeUtils.getNewChatTime(item.getSendTime()));
                } else {
                    helper.setVisible(R.id.tv_data, false);
                }
            } else {
                helper.setVisible(R.id.tv_data, true);
                helper.setText(R.id.tv_data, TimeUtils.getNewChatTime(item.getSendTime()));
            }

            // Stores the row index on the message so code that receives only the bean, such as the
            // popup, has the position.
            item.setPosition(getLayoutPosition());
            // System rows skip the status, menu, avatar and selection handling and show only the
            // date header and the text set by SysHolder.
            if (!item.getMsg_source().equals("sys")) {
                // Send status is shown only on the current user's own messages.
                if (item.getUserId().equals(Constants.getUserInfo("itcode", mContext))) {
                    // status: 3 failed, 2 sent, 1 sending, 0 initial
                    if (item.getContentType().equals("file")) {
                        // File rows: 3 shows the fail icon, 2 hides the icons and writes the sent
                        // label, 1 shows progress plus the close button, and 0 hides everything. A
                        // value outside 0 to 3 changes none of these views.
                        if (3 == item.getStatus()) {
                            helper.setVisible(R.id.iv_fail, true);
                            helper.setVisible(R.id.pb_file, false);
                            helper.setVisible(R.id.iv_close, false);
                        } else if (2 == item.getStatus()) {
                            helper.setVisible(R.id.iv_fail, false);
                            helper.setVisible(R.id.pb_file, false);
                            helper.setVisible(R.id.iv_close, false);
                            // Status 2 is the only branch that writes tv_status on an own file
                            // row.
                            helper.setText(R.id.tv_status, R.string.text_sended);
                        } else if (1 == item.getStatus()) {
                            helper.setVisible(R.id.pb_file, true);
                            helper.setVisible(R.id.iv_fail, false);
                            helper.setVisible(R.id.iv_close, true);
                        } else if (item.getStatus() == 0) {
                            helper.setVisible(R.id.iv_fail, false);
                            helper.setVisible(R.id.pb_file, false);
                            helper.setVisible(R.id.iv_close, false);
                        }
                        // The close button's tap reaches the adapter's item-child click listener
                        // rather than being handled here.
                        helper.addOnClickListener(R.id.iv_close);
                    } else if (item.getContentType().equals("txt") || item.getContentType().equals("img")) {
                        if (3 == item.getStatus()) {
                            helper.setVisible(R.id.iv_fail, true);
                            helper.setVisible(R.id.pb_loading, false);
                        } else if (2 == item.getStatus()) {
                            helper.setVisible(R.id.iv_fail, false);
                            helper.setVisible(R.id.pb_loading, false);
                        } else if (1 == item.getStatus()) {
                            helper.setVisible(R.id.pb_loading, true);
                            helper.setVisible(R.id.iv_fail, false);
                        } else if (item.getStatus() == 0) {
                            helper.setVisible(R.id.iv_fail, false);
                            helper.setVisible(R.id.pb_loading, false);
                        }
                    }
                    // The fail icon tap is forwarded for every own non-system row, so each own
                    // layout must contain iv_fail.
                    helper.addOnClickListener(R.id.iv_fail);
                }

                // A long press opens the action popup just above the bubble. Example: a view top
                // at y 800 and a popup height of 200 give y 595 (800 − 200 − 5). Returning true
                // consumes the press.
                helper.setOnLongClickListener(R.id.fl_menu, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // The position is refreshed here because rows can move between binding and
                        // the long press.
                        item.setPosition(BaseHolder.this.getLayoutPosition());
                        ChatMorePopWindows morePopWindows = new ChatMorePopWindows(mContext, item);
                        morePopWindows.setChatMoreListener(ChatAdapter.this);
                        morePopWindows.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                                location[1] - morePopWindows.getHight() - 5);
                        return true;
                    }
                });
                // The avatar tap is forwarded as an item-child click.
                helper.addOnClickListener(R.id.iv_head);

                // Own avatar comes from the "picture_min" preference, with an empty string as the
                // default. For others, the bean may still be null after both lookups and is passed
                // on as is, with USER_DEFAULT as the fallback image.
                if (item.getUserId().equals(Constants.getUserInfo("itcode", mContext))) {
                    LoadImage.displayCircle(mContext, (String) SharedPreferencesUtils.getInstance(mContext).get("picture_min", ""),
                            Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
                } else {
                    FaceBean faceBean = faceHelper.findSingle(item.getUserId());
                    if (faceBean == null) {
                        faceBean = peopleInfoHelper.find(item.getUserId());
                    }
                    LoadImage.displayCircle(mContext,faceBean, Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
                }
                // The selection image follows the isSelect flag stored on the message, so a
                // recycled holder shows the right state.
                if (isShowCollection) {
                    helper.setVisible(R.id.iv_msg_select, true);
                    if (item.isSelect()) {
                        helper.setImageResource(R.id.iv_msg_select, R.mipmap.auth_follow_cb_chd);
                    } else {
                        helper.setImageResource(R.id.iv_msg_select, R.mipmap.auth_follow_cb_unc);
                    }
                    // Tapping the box toggles the message. File messages are never toggled, so
                    // they cannot enter sendTimes this way. The icon is swapped directly instead
                    // of rebinding the row.
                    helper.setOnClickListener(R.id.iv_msg_select, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!item.getContentType().equals("file")) {
                                if (item.isSelect()) {
                                    helper.setImageResource(R.id.iv_msg_select, R.mipmap.auth_follow_cb_unc);
                                    // Boxing into Long selects List.remove(Object), which removes
                                    // the first equal value. Adding does not check for duplicates.
                                    sendTimes.remove(Long.valueOf(item.getSendTime()));
                                } else {
                                    helper.setImageResource(R.id.iv_msg_select, R.mipmap.auth_follow_cb_chd);
                                    sendTimes.add(Long.valueOf(item.getSendTime()));
                                }
                                item.setSelect(!item.isSelect());
                            }
                        }
                    });
                } else {
                    // Clearing the flag here means earlier selections do not reappear when
                    // selection mode is turned on again; sendTimes itself is left alone.
                    helper.setVisible(R.id.iv_msg_select, false);
                    item.setSelect(false);
                }
            }
        }
    }

    /**
     * Adds nothing to the shared binding and serves as the common type for own-message holders.
     */
    abstract class SendHolder extends BaseHolder {
        public SendHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
        }
    }

    /**
     * Received rows also show the sender's English name in tv_username.
     */
    abstract class FromHolder extends BaseHolder {
        public FromHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            helper.setText(R.id.tv_username, item.getUserNameEn());
        }
    }

    // 文字消息
    class SendTxtHolder extends SendHolder {
        private TextView tv_content;
        private ImageView iv_head, iv_fail;
        private ProgressBar pb_loading;

        public SendTxtHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            // EmojiUtil turns the plain text into a spannable before display.
            super.setData(helper, item);
            helper.setText(R.id.tv_content, EmojiUtil.getInstance().
                    convertNormalStringToSpannableString(mContext, item.getContent().getTxt()));
            // This repeats the fail icon registration already done in BaseHolder for own messages.
            helper.addOnClickListener(R.id.iv_fail);
        }
    }

    class FromTxtHolder extends FromHolder {
        private TextView tv_content, tv_username;
        private ImageView iv_head;

        public FromTxtHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            // For anonymous messages, asterisks overwrite the name FromHolder just set; the else
            // branch writes the name again.
            if (item.isAnonymous()){
                helper.setText(R.id.tv_username, "******");
            } else {
                helper.setText(R.id.tv_username, item.getUserNameEn());
            }
            helper.setText(R.id.tv_content, EmojiUtil.getInstance().
                    convertNormalStringToSpannableString(mContext, item.getContent().getTxt()));
        }
    }

    class SendImageHolder extends SendHolder {

        public SendImageHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            // Loads the image from item.getUrl() with icon_img_bg as placeholder, and forwards
            // image taps as child clicks.
            LoadImage.displayCorner_single(mContext, item.getUrl(), R.mipmap.icon_img_bg, (ImageView) helper.getView(R.id.iv_img));
            helper.addOnClickListener(R.id.iv_img);
        }
    }

    class FromImageHolder extends FromHolder {

        public FromImageHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            LoadImage.displayCorner_single(mContext, item.getUrl(), R.mipmap.icon_img_bg, (ImageView) helper.getView(R.id.iv_img));
            helper.addOnClickListener(R.id.iv_img);
        }
    }

    class SendFileHolder extends SendHolder {

        public SendFileHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            // getFileTypeColor yields a pair: index 0 is the icon drawn into iv_img and index 1 is
            // the color resource used for its background.
            helper.setText(R.id.tv_file_name, item.getUrl().getName());
            helper.setText(R.id.tv_file_size, item.getUrl().getSize());
            int[] redId = FileUtils.getFileTypeColor(item.getUrl().getName());
            helper.setBackgroundColor(R.id.iv_img, mContext.getResources().getColor(redId[1]));
            LoadImage.display(mContext, redId[0], R.mipmap.site_type_file, (ImageView) helper.getView(R.id.iv_img));
            // A tap on the bubble is forwarded as a child click, in addition to the long-press
            // menu from BaseHolder.
            helper.addOnClickListener(R.id.fl_menu);
        }
    }

    class FromFileHolder extends FromHolder {

        public FromFileHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            helper.setText(R.id.tv_file_name, item.getUrl().getName());
            helper.setText(R.id.tv_file_size, item.getUrl().getSize());
            int[] redId = FileUtils.getFileTypeColor(item.getUrl().getName());
            helper.setBackgroundColor(R.id.iv_img, mContext.getResources().getColor(redId[1]));
            LoadImage.display(mContext, redId[0], R.mipmap.site_type_file, (ImageView) helper.getView(R.id.iv_img));
            helper.addOnClickListener(R.id.fl_menu);
            // TextUtils.isEmpty treats null and "" alike, so either means the file has no local
            // copy and shows the not-downloaded label.
            if (TextUtils.isEmpty(item.getUrl().getLocal())) {
                helper.setText(R.id.tv_status, R.string.text_not_download);
            } else {
                helper.setText(R.id.tv_status, R.string.text_yet_download);
            }
        }
    }

    class SendAudioHolder extends SendHolder {

        public SendAudioHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            TextView tv_content = helper.getView(R.id.tv_content);
            // The bubble's minimum width grows with length: under 5 gives 80 px, under 10 gives
            // 120 px, otherwise 160 px. Example: 7 gives 120 px and the label "7''".
            if (item.getUrl().getMins() < 5) {
                tv_content.setMinWidth(80);
            } else if (item.getUrl().getMins() < 10) {
                tv_content.setMinWidth(120);
            } else {
                tv_content.setMinWidth(160);
            }
            helper.setText(R.id.tv_content, item.getUrl().getMins() + "''");
            // Playback is handed to the presenter along with the row's voice image view; this
            // listener replaces any click listener set before on fl_menu.
            helper.setOnClickListener(R.id.fl_menu, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.playAudio((ImageView) helper.getView(R.id.iv_voice), item);
                }
            });
        }
    }

    class FromAudioHolder extends FromHolder {

        public FromAudioHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            // 0 means not yet played
            if (item.getIsPlay() == 0) {
                helper.setVisible(R.id.iv_voice_tip, true);
            } else {
                helper.setVisible(R.id.iv_voice_tip, false);
            }
            TextView tv_content = helper.getView(R.id.tv_content);
            if (item.getUrl().getMins() < 5) {
                tv_content.setMinWidth(80);
            } else if (item.getUrl().getMins() < 10) {
                tv_content.setMinWidth(120);
            } else {
                tv_content.setMinWidth(160);
            }
            helper.setText(R.id.tv_content, item.getUrl().getMins() + "''");
            helper.setOnClickListener(R.id.fl_menu, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.playAudio((ImageView) helper.getView(R.id.iv_voice), item);
                    helper.setVisible(R.id.iv_voice_tip, false);
                }
            });
        }
    }

    class SendUrlHolder extends SendHolder {

        public SendUrlHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            // With no preview yet, the presenter is asked to fetch one for this position and the
            // raw text is shown meanwhile. Every bind while the preview is still null sends
            // another request.
            if (item.getUrl_img() == null) {
                mPresenter.getUrlTitleImage(mData, getLayoutPosition());
                helper.setText(R.id.tv_url_title, item.getContent().getTxt());
            } else {
                // Once a preview exists, its title is shown, or its url when the title is empty,
                // together with its image.
                if (!TextUtils.isEmpty(item.getUrl_img().getTitle())) {
                    helper.setText(R.id.tv_url_title, item.getUrl_img().getTitle());
                } else {
                    helper.setText(R.id.tv_url_title, item.getUrl_img().getUrl());
                }
                LoadImage.display(mContext, item.getUrl_img().getImg(),
                        R.mipmap.ic_launcher, (ImageView) helper.getView(R.id.iv_img));
            }

            // A tap on the link area opens the message in a web view through the presenter.
            helper.setOnClickListener(R.id.ll_url, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.jumpWebViewActivity(item);
                }
            });
        }
    }

    class FromUrlHolder extends FromHolder {

        public FromUrlHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            // Same preview flow as on sent URL rows: fetch while missing, otherwise title or url
            // plus image.
            if (item.getUrl_img() == null) {
                mPresenter.getUrlTitleImage(mData, getLayoutPosition());
                helper.setText(R.id.tv_url_title, item.getContent().getTxt());
            } else {
                if (!TextUtils.isEmpty(item.getUrl_img().getTitle())) {
                    helper.setText(R.id.tv_url_title, item.getUrl_img().getTitle());
                } else {
                    helper.setText(R.id.tv_url_title, item.getUrl_img().getUrl());
                }
                LoadImage.display(mContext, item.getUrl_img().getImg(), R.mipmap.ic_launcher, (ImageView) helper.getView(R.id.iv_img));
            }
            helper.setOnClickListener(R.id.ll_url, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.jumpWebViewActivity(item);
                }
            });
        }
    }

    class SendNftHolder extends SendHolder {

        public SendNftHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            // NFT rows show only the message text as their title.
            helper.setText(R.id.tv_nft_title, item.getContent().getTxt());
        }
    }

    class FromNftHolder extends FromHolder {

        public FromNftHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            helper.setText(R.id.tv_nft_title, item.getContent().getTxt());
        }
    }

    class SysHolder extends BaseHolder {

        public SysHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, MessageBean item) {
            super.setData(helper, item);
            // System rows add only their text to the date header set by BaseHolder.
            helper.setText(R.id.tv_sys_content, item.getContent().getTxt());
        }
    }

    /**
     * Handles the tag reported by the long-press popup; the tag strings must match the ones the
     * popup sends.
     */
    @Override
    public void onChatMore(String tag, MessageBean bean) {
        switch (tag) {
            case "translate":
                // 翻译
                mPresenter.translate(bean);
                break;
            case "transpond":
                // 转发
                mPresenter.jumpRecentChatActivity(bean);
                break;
            case "widthdraw":
                // 撤回
                mPresenter.withdraw(bean);
                break;
            case "collect":
                // 收藏
                sendTimes.add(Long.valueOf(bean.getSendTime()));
                mPresenter.jumpCreateCollectActivity(sendTimes);
                sendTimes.clear();
                break;
            // Selecting "multipe" does nothing here.
            case "multipe":
                // 多选
                break;
            case "delete":
                // 删除
                ActionSheet actionSheet = new ActionSheet(mContext);
                actionSheet.setTitle(mContext.getResources().getString(R.string.text_delete_msg))
                        .addMenuItem(mContext.getResources().getString(R.string.text_ensure), ActionSheet.SheetItemColor.Red)
                        .setMenuListener(new ActionSheet.MenuListener() {
                            @Override
                            public void onItemSelected(int index, String item) {
                                mPresenter.deleteMsg(bean);
                            }
                        }).show();
                break;
            // Unknown tags are ignored.
            default:
                break;
        }
    }
}
