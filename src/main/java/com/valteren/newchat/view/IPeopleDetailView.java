/*
 * Declares what a person-detail screen exposes to the code driving it. It reports the friend id
 * and accepts a list adapter with a header view and profile data. It also switches top-bar, chat,
 * edit and attention controls, sets background and colors, and opens other screens with Bundle
 * arguments.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.bean.PeopleInfoBean;

public interface IPeopleDetailView extends IBaseView {
    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void addHead(View view);

    String getFriendId();

    void finishActivity();

    void setRightBitmap(int rightBitmap);

    void jumpSingleChatActivity(Bundle bundle);

    void jumpEditProfileActivity();

    void setIvChatVisible(boolean visible);

    void setIvEditVisible(boolean visible);

    void setTopBarHeadVisible(boolean visible);

    void setTopBarRightVisible(boolean visible);

    void setTopBarEditVisible(boolean visible);

    void setIvAttentionVisible(boolean visible);

    /**
     * The status is a plain int, so its meaning is fixed by whoever calls this and whoever
     * implements it.
     */
    void setIvAttentionStatus(int status);

    void jumpFansActivity(Bundle bundle);

    void jumpPraiseActivity(Bundle bundle);

    void jumpVisitActivity(Bundle bundle);

    void jumpPictureBrowseActivity(Bundle bundle);

    void jumpWhistleBlowingActivity(Bundle bundle);

    void setLayoutBackground(String background);

    void setBackgroundClick();

    /**
     * Takes two separate flags: whether the empty layout shows at all, and whether it is the
     * no-background variant.
     */
    void setEmptyLayoutVisible(boolean visible, boolean isNoBackground);

    void setData(PeopleInfoBean data);

    void setTopbarBackgroundColor(int color);

    void setTopBarBackImg(int background);
}
