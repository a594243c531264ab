/*
 * Describes a post-detail screen. It holds three lists fed by separate adapters, with a grid and a
 * linear layout manager. The presenter loads a HomePageBean and toggles like, comment, face and
 * empty-state sections. It sets counts and a reply hint, reads and clears reply text, and
 * navigates or finishes.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.adapter.CommentDetailAdapter;
import com.valteren.newchat.adapter.ZanAdapter;
import com.valteren.newchat.bean.HomePageBean;

public interface IHomePageDetailView extends IBaseView{

    /**
     * The three adapters are passed together, as a BaseQuickAdapter plus ZanAdapter and
     * CommentDetailAdapter. setLayoutManager supplies the grid and linear managers.
     */
    void setAdapter(BaseQuickAdapter adapter, ZanAdapter adapter2, CommentDetailAdapter adapter3);

    /**
     * A later setGridLayoutManager call can replace only the grid manager without touching the
     * linear one.
     */
    void setLayoutManager(GridLayoutManager gridLayoutManager, LinearLayoutManager layoutManager);

    void setBottomLayoutVisible(boolean status);

    void setTvZanVisible(boolean status);

    void setLayoutZanVisible(boolean status);

    void setTvCommentVisible(boolean status);

    void setLayoutCommentVisible(boolean status);

    void setLayoutFaceVisible(boolean status);

    void setZanListVisible(boolean status);

    void addHead(View view);

    void setZan(boolean isZan);

    void setZanCount(int count);

    /**
     * Two comment-count setters exist, this one and setTvCommentCount. Callers update both when
     * the count changes.
     */
    void setCommentCount(int commentCount);

    void setTvCommentCount(int commentCount);

    void setNoDataVisible(boolean isVisible);

    void setReplyHint(String string);

    void setRequestFocus();

    void setGridLayoutManager(GridLayoutManager gridLayoutManager);

    void jumpPeopleDetailActivity(Bundle bundle);

    /**
     * Takes two booleans, so both must be given on each call.
     */
    void setLayoutNoContentVisible(boolean status, boolean boo);

    boolean isDiscover();

    void finishActivity();

    String getReplyTxt();

    String getInfoId();

    void clearReplyTxt();

    RecyclerView getRvListView();

    void setData(HomePageBean homepageBean);

    void jumpPraiseActivity(Bundle bundle);

    void jumpSingleChatActivity(Bundle bundle);

    /**
     * Separate from finishActivity. The name points to ending with a result set first.
     */
    void setResultFinish();

    void jumpWhistleBlowingActivity(Bundle bundle);
}
