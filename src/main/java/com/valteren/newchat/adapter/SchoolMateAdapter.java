package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.SameClassBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * Lists classmates, with one special entry whose name equals the text_class_mate string standing
 * for the whole class. Only the row at layout position 0 shows the divider and hides the detail
 * text.
 */
public class SchoolMateAdapter extends BaseQuickAdapter<SameClassBean, BaseViewHolder> {

    public SchoolMateAdapter(int layoutResId, @Nullable List<SameClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SameClassBean item) {
        // Layout position 0 shows the line and hides the detail; every later row does the
        // opposite.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.line, true);
            helper.setVisible(R.id.tv_detail,false);
        } else {
            helper.setVisible(R.id.line, false);
            helper.setVisible(R.id.tv_detail,true);
        }

        // The special entry is recognised by comparing its name with the localized string, so it
        // shows the user's stored class name and a fixed icon instead of a loaded face.
        if (item.getUserNameEn().equals(mContext.getResources().getString(R.string.text_class_mate))) {
            helper.setText(R.id.tv_title, item.getUserNameEn());
            helper.setText(R.id.tv_detail, Constants.getUserInfo("classname", mContext));
            helper.setImageResource(R.id.iv_head,R.mipmap.icon_schoolmate_black);

        } else {

            // Ordinary classmates show their enterprise and a circular face, with the default head
            // as placeholder.
            helper.setText(R.id.tv_title, item.getUserNameEn());
            helper.setText(R.id.tv_detail, item.getEnterprise());

            LoadImage.displayCircle(mContext,item.getFace(), Constants.getUserDefaultHead(true),(ImageView)helper.getView(R.id.iv_head));
        }
    }
}
