/*
 * Upload screen: selects a page by position, shows the file size and a prompt, supplies its
 * Activity, and closes.
 */
package com.valteren.newchat.view;

import android.app.Activity;

public interface IFileUploadView extends IBaseView {

    /**
     * 选中指定的界面
     */
    void setFragment(int position);

    void setFileSize(String size);

    void showPrompt(String message);

    Activity getActivity();

    void finishActivity();
}
