/*
 * Tracks up to nine selected file paths, shows their count and total size, and returns them to the
 * calling activity. Each add or remove in setFileSize recomputes the total from the files on disk
 * and updates the label. send puts the list in the activity's intent under "filePath", sets result
 * code 1002 and closes the screen.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.content.Intent;

import com.valteren.newchat.R;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.view.IFileUploadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUploadPresenter extends BasePresenterImpl<IFileUploadView>{

    /**
     * send casts this list to ArrayList, so it must stay an ArrayList.
     */
    private List<String> mItems =new ArrayList<>();
    public FileUploadPresenter(Context context){
        super(context);
    }

    public boolean setFileSize(String path,boolean isAdd){
        // The cap applies only to adds: with 9 paths held, an add is refused and returns false,
        // while a remove always proceeds.
        if (mItems.size() >= 9 && isAdd) {
            getView().showPrompt(getContext().getResources().getString(R.string.text_must9));
            return false;
        } else {
            if (isAdd) {
                mItems.add(path);
            }else {
                // Removes only the first matching path; a path not in the list changes nothing,
                // though the label is still refreshed.
                mItems.remove(path);
            }
            long fileSize =0;
            for (String item : mItems) {
                File tempFile = new File(item);
                // The total is summed fresh on every call; File.length returns 0 for a missing
                // file, so such paths add nothing.
                fileSize =fileSize+tempFile.length();
            }
            getView().setFileSize(getContext().getResources().getString(R.string.text_file_selected) +
                    mItems.size() + getContext().getResources().getString(R.string.text_ge)+
                    getContext().getResources().getString(R.string.text_file)+
                    FileUtils.formatFileSize(fileSize));
            return true;
        }
    }

    public void send() {
        // The activity's own starting intent is reused as the result data.
        Intent intent =getView().getActivity().getIntent();
        intent.putStringArrayListExtra("filePath",(ArrayList<String>)mItems);
        getView().getActivity().setResult(1002, intent);
        getView().finishActivity();
    }
}
