/*
 * Lists FileBean entries of a file browser with two row layouts. getDefItemViewType classifies
 * each entry's File as a directory or a regular file, onCreateDefViewHolder inflates the matching
 * layout into a FileHolder or DocumentHolder, and convert dispatches to that holder's setData by
 * checking its class. An entry that is neither falls back to the library's default type and holder
 * and gets nothing bound.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.FileBean;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.FileUtils;

import java.util.List;

public class OtherBrowseAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    /**
     * View type codes produced by getDefItemViewType and matched in onCreateDefViewHolder; they
     * only need to differ from each other and from the library's default type.
     */
    private static final int FILE_TYPE = 1;
    private static final int DOCUMENT_TYPE = 2;

    public OtherBrowseAdapter(@Nullable List<FileBean> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // FILE_TYPE inflates the file layout and DOCUMENT_TYPE the folder layout; any other type
        // goes to the base class.
        return viewType == FILE_TYPE ? new FileHolder(getItemView(R.layout.item_other_browse_file,parent)) : viewType == DOCUMENT_TYPE ? new DocumentHolder(getItemView(R.layout.item_other_browse_document,parent)) : super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {

        // The holder's class stands in for the view type here, so a default holder is skipped.
        if (helper instanceof FileHolder) {
            ((FileHolder) helper).setData(helper,item);
        } else if (helper instanceof DocumentHolder) {
            ((DocumentHolder) helper).setData(helper,item);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Directories are tested first; a path that does not exist is neither a directory nor a
        // file and gets the default type.
        return mData.get(position).getFile().isDirectory() ? DOCUMENT_TYPE : mData.get(position).getFile().isFile() ? FILE_TYPE : super.getDefItemViewType(position);
    }

    class FileHolder extends BaseViewHolder{

        public FileHolder(View view) {
            super(view);
        }

        public void setData(BaseViewHolder helper,FileBean item){
            helper.setText(R.id.tv_name,item.getFile().getName());
            // Size text comes from File.length() in bytes, formatted by FileUtils, and the select
            // flag is mirrored into the icon's selected state.
            helper.setText(R.id.tv_file_size, FileUtils.formatFileSize(item.getFile().length()));
            helper.getView(R.id.iv_file_select).setSelected(item.isSelect());
        }
    }


    /**
     * Inner class so its setData can reach the adapter's mContext for image loading.
     */
    class DocumentHolder extends BaseViewHolder{

        public DocumentHolder(View view) {
            super(view);
        }

        public void setData(BaseViewHolder helper,FileBean item){
            helper.setText(R.id.tv_name,item.getFile().getName());
            // Every folder shows the same fixed icon, which is used as both the image and the
            // placeholder.
            LoadImage.display(mContext,R.mipmap.document_title01,R.mipmap.document_title01, (ImageView) helper.getView(R.id.iv_type_icon));
        }
    }
}
