/*
 * Binds the service-account list and lets an alphabet index jump into it. convert fills name, type
 * label and photo, while the SectionIndexer methods map between a row index and the first
 * character of each item's letters field.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * description：服务号adapter
 * <p>
 */
public class ServiceAdapter extends BaseQuickAdapter<SchoolServiceBean, BaseViewHolder>
        implements SectionIndexer {

    public ServiceAdapter(int layoutResId, @Nullable List<SchoolServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolServiceBean item) {
        //是否隐藏线
        if (helper.getLayoutPosition() == 0) {
            // Only the row at layout position 0 shows the divider; every other row hides it so a
            // recycled view does not keep it.
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }
        //昵称
        helper.setText(R.id.tv_title, item.getName());
        //类型
        helper.setText(R.id.tv_detail, getServiceType(item.getType()));
        //头像
        // 无头像时显示默认头像，并替换复用行中原有的加载
        LoadImage.display(mContext, item.getPhoto(), Constants.USER_DEFAULT,
                (ImageView) helper.getView(R.id.iv_head));
    }

    /**
     * 服务号类型
     */
    private String getServiceType(String type) {
        // Same mapping as in the search adapter: "global" is special, "private" is private, and
        // everything else is public.
        String title = "";
        if (type.equals("global")) {
            title = mContext.getResources().getString(R.string.text_special_service_number);
        } else if (type.equals("private")) {
            title = mContext.getResources().getString(R.string.text_private_service_number);
        } else {
            title = mContext.getResources().getString(R.string.text_public_service_number);
        }

        return title;
    }

    @Override
    public Object[] getSections() {
        // An empty array is returned, so only the two position lookups below carry index data.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans the data rows (item count minus headers) for the first item whose uppercased
        // leading letter equals sectionIndex. For example, section 'B' (66) against letters "a",
        // "b", "b" returns 1; when nothing matches the result is -1.
        for (int i = 0; i < (getItemCount() - getHeaderLayoutCount()); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first char of letters as its code, e.g. "Z..." yields 90.
        return mData.get(position).getLetters().charAt(0);
    }
}
