/*
 * Shows the entries of one collected record as a list with several row types.
 * onCreateDefViewHolder maps the item's view type to a text, image, link or audio holder, each
 * with its own layout. convert then hands each item to the matching holder's setData, which writes
 * through view-id lookups on that holder. Audio rows play and stop through the shared SoundUtil
 * instance, so the playing state is global across all rows, not kept per row.
 */
package com.valteren.newchat.adapter;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.GroupCollectDetailBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.SoundUtil;

import java.util.List;

public class GroupCollectDetailAdapter extends BaseMultiItemQuickAdapter<GroupCollectDetailBean, BaseViewHolder> {


    public GroupCollectDetailAdapter(List<GroupCollectDetailBean> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // View type 1 maps to text, 2 to image, 3 to link and 4 to audio; for example, view type 3
        // inflates item_group_collect_detail_link into a LinkHolder. Any other value falls back to
        // the base default holder, which no branch in convert matches, so such rows stay unbound.
        return 1 == viewType ? new TxtHolder(getItemView(R.layout.item_group_collect_detail_txt, parent)) :
                2 == viewType ? new ImgHolder(getItemView(R.layout.item_group_collect_detail_img, parent)) :
                        3 == viewType ? new LinkHolder(getItemView(R.layout.item_group_collect_detail_link, parent)) :
                                4 == viewType ? new AudioHolder(getItemView(R.layout.item_group_collect_detail_audio, parent)) :
                                        super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupCollectDetailBean item) {
        // Dispatch depends on the holder class created in onCreateDefViewHolder, not on the item
        // itself.
        if (helper instanceof TxtHolder) {
            ((TxtHolder) helper).setData(helper, item);
        } else if (helper instanceof ImgHolder) {
            ((ImgHolder) helper).setData(helper, item);
        } else if (helper instanceof LinkHolder) {
            ((LinkHolder) helper).setData(helper, item);
        } else if (helper instanceof AudioHolder) {
            ((AudioHolder) helper).setData(helper, item);
        }
    }


    class TxtHolder extends BaseViewHolder {
        private TextView tv_name;
        private TextView tv_content;

        public TxtHolder(View view) {
            super(view);
        }

        /**
         * helper is this same holder as passed in by convert, and the views are found by id
         * through it.
         */
        public void setData(BaseViewHolder helper, GroupCollectDetailBean item) {
            helper.setText(R.id.tv_name, item.getUserNameEn());
            // The raw text goes through EmojiUtil, which returns the SpannableString that the
            // content view displays.
            SpannableString spannableString = EmojiUtil.getInstance().convertNormalStringToSpannableString(mContext, item.getContent().getTxt());
            helper.setText(R.id.tv_content, spannableString);
        }
    }

    class ImgHolder extends BaseViewHolder {
        public ImgHolder(View view) {
            super(view);
        }

        public void setData(BaseViewHolder helper, GroupCollectDetailBean item) {

            // Image, link and audio rows add a colon after the name, while text rows show the bare
            // name.
            helper.setText(R.id.tv_name, item.getUserNameEn() + ":");
            ImageView img = helper.getView(R.id.iv_img);

            // Constants.USER_DEFAULT is used as the placeholder while the image URL loads.
            LoadImage.display(mContext, item.getContent().getUrl(), Constants.USER_DEFAULT, img);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    class LinkHolder extends BaseViewHolder {
        public LinkHolder(View view) {
            super(view);
        }

        public void setData(BaseViewHolder helper, GroupCollectDetailBean item) {
            helper.setText(R.id.tv_name, item.getUserNameEn() + ":");
            helper.setText(R.id.tv_content, item.getContent().getTitle());
            // The link thumbnail falls back to the launcher icon resource.
            LoadImage.display(mContext, item.getContent().getImg(), R.mipmap.ic_launcher, (ImageView) helper.getView(R.id.iv_content_img));
        }
    }

    class AudioHolder extends BaseViewHolder {

        public AudioHolder(View view) {
            super(view);
        }

        public void setData(final BaseViewHolder helper, final GroupCollectDetailBean item) {
            helper.setText(R.id.tv_name, item.getUserNameEn() + ":");
            // Each bind resets the icon to the play image, so a recycled row does not keep the
            // pause icon of a previous item.
            helper.setBackgroundRes(R.id.iv_voice, R.mipmap.play_back);
            helper.setOnClickListener(R.id.iv_voice, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle checks SoundUtil's global isPlay, not this row. If any audio is
                    // playing, a tap on any row stops it and sets this row's icon back to play,
                    // without starting this row's audio.
                    if (SoundUtil.getInstance().isPlay()) {
                        helper.setBackgroundRes(R.id.iv_voice, R.mipmap.play_back);
                        SoundUtil.getInstance().stopPlayer();
                    } else {
                        helper.setBackgroundRes(R.id.iv_voice, R.mipmap.pause);
                        // The audio URL is the content's host joined to its fdfs_url with "/". The
                        // icon shows pause while playing, and onComplete sets it back to play.
                        SoundUtil.getInstance().playRecorder(mContext, item.getContent().getUrl().getHost() + "/" + item.getContent().getUrl().getFdfs_url(), new SoundUtil.IOnCompletionListener() {
                            @Override
                            public void onComplete() {
                                helper.setBackgroundRes(R.id.iv_voice, R.mipmap.play_back);
                            }
                        });
                    }
                }
            });

        }
    }

}
