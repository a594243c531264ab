/*
 * Binds a list of FileBean rows: the file's name, its formatted size, and a selected flag on the
 * select icon.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.FileBean;
import com.valteren.newchat.utils.FileUtils;

import java.util.List;

/**
 * 文档列表：文件名、大小和选中标记。
 */
public class DocumentBrowseAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    public DocumentBrowseAdapter(int layoutResId, @Nullable List<FileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        helper.setText(R.id.tv_name, item.getFile().getName());
        // File.length() returns 0 for a missing or unreadable file, so such rows show a zero size
        // rather than failing.
        helper.setText(R.id.tv_file_size, FileUtils.formatFileSize(item.getFile().length()));
        // 选中状态交给图标的 state drawable 显示
        helper.getView(R.id.iv_file_select).setSelected(item.isSelect());
    }
}
