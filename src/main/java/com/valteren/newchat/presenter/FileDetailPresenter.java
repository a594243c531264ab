/*
 * Shows one file message and either downloads it or opens the downloaded copy. initData reads the
 * message from the view and fills the title, name and labels, choosing the downloaded or
 * not-downloaded state by whether a local path is set. download opens the local file or starts a
 * download behind a progress dialog built by getProgressBar. On success it stores the local path,
 * writes the message through MessageHelper keyed by its client timestamp, and switches the labels
 * to the downloaded state. initData must run before download and finishActivity, because both read
 * mBean.
 */
package com.valteren.newchat.presenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.IFileDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FileDetailModelImpl;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.view.IFileDetailView;

import java.io.File;

public class FileDetailPresenter extends BasePresenterImpl<IFileDetailView>{
    /**
     * Set in initData from the view; both download and finishActivity depend on it.
     */
    private MessageBean mBean;
    /**
     * Replaced by each call to getProgressBar, together with tv_progress, and dismissed from the
     * download callbacks or the cancel text.
     */
    private Dialog dialogProgress;
    private TextView tv_progress;
    private IFileDetailModel fileDetailModel = new FileDetailModelImpl(getContext());
    private MessageHelper messageHelper = MessageHelper.getInstance(getContext());
    public FileDetailPresenter(Context context){
        super(context);
    }

    public void initData(){
        mBean = getView().getMessageBean();
        getView().setTitleName(mBean.getUrl().getName());
        getView().setFileNameTxt(mBean.getUrl().getName());
        getView().setPreViewTxt(R.string.text_hint_not_preview);
        // A non-empty local path means the file is already downloaded, and the button offers to
        // open it in another app. Otherwise the button reads the download text followed by the
        // size as stored.
        if(!TextUtils.isEmpty(mBean.getUrl().getLocal())){
            getView().setDownStatusTxt(R.string.text_yet_download);
            getView().setBtnDownTxt(getContext().getResources().getString(R.string.text_open_other));
        }else{
            getView().setDownStatusTxt(R.string.text_not_download);
            getView().setBtnDownTxt(getContext().getResources().getString(R.string.text_download) + mBean.getUrl().getSize());
        }
    }

    public void download(){
        // Uses the same test as initData, so the button's action matches its label.
        if(!TextUtils.isEmpty(mBean.getUrl().getLocal())){
            FileUtils.openFile(getContext(),new File(mBean.getUrl().getLocal()));
        }else{
            // getProgressBar shows the dialog and assigns dialogProgress and tv_progress before
            // the model call, so every callback below can use them.
            final ProgressBar progressBar = getProgressBar();
            // Downloads the remote path into the app's disk files directory under the message's
            // file name; the listener receives progress, then success or failure.
            fileDetailModel.downloadFile(mBean.getUrl().getFdfs_url(), FileUtils.getDiskFilesDir(getContext()), mBean.getUrl().getName(), new OnResponseListener<String>() {
                @Override
                public void onSuccess(String bean) {
                    // The returned string becomes the local path. Persisting it through
                    // MessageHelper lets later views of this message start in the downloaded
                    // state.
                    mBean.getUrl().setLocal(bean);
                    messageHelper.update(mBean,mBean.getClient_ts());
                    dialogProgress.dismiss();
                    getView().setDownStatusTxt(R.string.text_yet_download);
                    getView().setBtnDownTxt(getContext().getResources().getString(R.string.text_open_other));
                }
                @Override
                public void onFailed(String msg, String tag) {
                    // A failure only closes the dialog; the labels stay in the not-downloaded
                    // state, so the user can try again.
                    dialogProgress.dismiss();
                }
                @Override
                public void onProgress(long progress) {
                    // The value is treated as a percentage: e.g. 42 sets the bar to 42 and the
                    // text to "42%".
                    progressBar.setProgress((int) progress);
                    tv_progress.setText(progress + "%");
                }
            });
        }
    }

    private ProgressBar getProgressBar(){
        // The dialog cannot be cancelled by back or an outside touch, so the cancel text is the
        // only way to close it during a download.
        dialogProgress = new Dialog(getContext(), R.style.dialog);
        View softLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress_download_file, null);
        ProgressBar mProgress = softLayout.findViewById(R.id.update_progress);
        TextView cancelUpdate_text = softLayout.findViewById(R.id.cancelUpdate_text);
        tv_progress = softLayout.findViewById(R.id.tv_progress);
        cancelUpdate_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The key passed to cancel is host, a slash and the remote path joined together.
                fileDetailModel.cancel(mBean.getUrl().getHost() + "/" + mBean.getUrl().getFdfs_url());
                dialogProgress.dismiss();
            }
        });
        dialogProgress.setContentView(softLayout);
        dialogProgress.setCancelable(false);
        dialogProgress.show();
        return mProgress;
    }

    public void finishActivity(){
        // Passes mBean back, so the caller receives the message with any local path set by a
        // download.
        getView().finishActivity(mBean);
    }
}
