package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.R;
import com.valteren.newchat.view.ILookSchoolView;

/**
 * 查看同校同学
 */
public class LookSchoolPresenter extends BasePresenterImpl<ILookSchoolView> {

    public LookSchoolPresenter(Context context) {
        super(context);
    }

    /**
     * Opens on the attention page: its title, the group-create action wired up, and its tab marked.
     */
    public void init() {
        getView().setTopbarTitle(R.string.text_addfriend);
        getView().setTopbarRightClick();
        getView().setFragment(0);
    }

    public void setTitle(int stringResId) {
        getView().setTopbarTitle(stringResId);
    }
}
