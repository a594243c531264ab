/*
 * Binds ClassMateBean rows with name, company line and a circular avatar. A divider is shown only
 * above the first row. The avatar URL is taken from the face object's getFdfs_url_s. When the item
 * has no face, a null URL is passed so the loader falls back to the default head placeholder.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ClassMateBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class ClassMateAdapter extends BaseQuickAdapter<ClassMateBean, BaseViewHolder> {
    public ClassMateAdapter(int layoutResId, @Nullable List<ClassMateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassMateBean item) {
        // Only the row at layout position 0 shows the divider. Both branches are needed because
        // holders are reused.
        if(helper.getLayoutPosition()==0){
            helper.setVisible(R.id.line,true);
        }else{
            helper.setVisible(R.id.line,false);
        }
        helper.setText(R.id.tv_title, item.getUserName());
        helper.setText(R.id.tv_intro,item.getEnterprise());
        if(item.getFace()!=null){
            LoadImage.displayCircle(mContext,item.getFace().getFdfs_url_s(),Constants.getUserDefaultHead(true),
                    (ImageView) helper.getView(R.id.iv_head));
        }else{
            // Casting null to String selects the URL overload of displayCircle so the placeholder
            // is used.
            LoadImage.displayCircle(mContext,(String) null,Constants.getUserDefaultHead(true),
                    (ImageView) helper.getView(R.id.iv_head));
        }
    }
}
