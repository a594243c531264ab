/*
 * Presents a friend list to an IAddressListView. init builds the adapter, header and vertical
 * layout, and getFriendList loads, letters, sorts and displays friends once the view grants
 * permission. Taps lead to the friend detail screen through a Bundle holding the friend id. Long
 * presses show a two-item action sheet: refresh reloads the list, and delete confirms in a dialog
 * before calling the server, then removes the friend from the local database and the adapter.
 * Every method relies on init having created mAdapter and layoutManager.
 */
package com.valteren.newchat.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.AddressListAdapter;
import com.valteren.newchat.bean.AddressListBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.AddressListHelper;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IAddressListModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.AddressListModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.tool.PinyinComparator;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.utils.PinyinUtils;
import com.valteren.newchat.view.IAddressListView;
import com.valteren.newchat.widget.ActionSheet;

import java.util.Collections;
import java.util.List;

public class AddressListPresenter extends BasePresenterImpl<IAddressListView> {
    private AddressListAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * The base constructor has finished before these initializers run, which lets them use
     * getContext().
     */
    private IAddressListModel addressListModel = new AddressListModelImpl(getContext());
    private IPeopleDetailOldModel peopleDetailModel=new PeopleDetailOldModelImpl(getContext());
    public AddressListPresenter(Context context) {
        super(context);
    }

    /**
     * The adapter starts empty; data arrives later through setData. One inflated header View is
     * registered with both the view and the adapter before the layout manager and adapter are set
     * on the view.
     */
    public void init() {
        mAdapter = new AddressListAdapter(R.layout.item_address_list, null);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions equal to the item count do nothing; any other opens the details of the
                // bean at that position.
                if (position != adapter.getItemCount()) {
                    jumpPeopleDetailActivity((AddressListBean) mAdapter.getItem(position));
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press at the item-count position is consumed with no menu. Other rows
                // open the action sheet and are consumed too.
                if (position == adapter.getItemCount()) {
                    return true;
                } else {
                    showPopupWindows((AddressListBean) mAdapter.getItem(position), position);
                }
                return true;
            }
        });
        View mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_address_list, null);
        getView().addHeader(mHeaderView);
        mAdapter.addHeaderView(mHeaderView);
        getView().setLayoutManager(layoutManager);
        getView().setAdapter(mAdapter);
    }

    private void setData(List<AddressListBean> bean) {
        mAdapter.setNewData(bean);
    }

    /**
     * Nothing is requested until the view's permission callback reports onGranted; onDenied leaves
     * the current list unchanged.
     */
    public void getFriendList() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                addressListModel.getFriendList(getUserId(), new OnResponseListener<List<AddressListBean>>() {
                    @Override
                    public void onSuccess(List<AddressListBean> bean) {
                        // Order matters: letters come first, then the list is sorted in place and
                        // passed to the adapter unchanged. The count line is the size followed by
                        // txt_contact, so 0 friends give "0" plus that string.
                        filledData(bean);
                        Collections.sort(bean, pinyinComparator);
                        setData(bean);
                        getView().setContact(bean.size() + getContext().getResources().getString(R.string.txt_contact));
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // On failure the message is shown and the adapter is not touched.
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * The "itcode" user info serves as the current user's id in requests.
     */
    private String getUserId() {
        return Constants.getUserInfo("itcode", getContext());
    }

    /**
     * Uppercases the first pinyin character of each user name and stores it as the bean's letter,
     * or "#" when it is not A to Z. E.g. "li" gives "L" and "_x" gives "#". Every name must yield
     * non-empty pinyin, since substring(0, 1) needs one character.
     */
    private void filledData(List<AddressListBean> mItems) {
        for (int i = 0; i < mItems.size(); i++) {
            String sortString = PinyinUtils.getInstance().getPinYin(mItems.get(i).getUserName()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                mItems.get(i).setLetters(sortString.toUpperCase());
            } else {
                mItems.get(i).setLetters("#");
            }
        }
    }

    public void jumpPeopleDetailActivity(AddressListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("friendId", bean.getUserId());
        getView().jumpPeopleDetailActivity(bundle);
    }

    public void jumpSearchActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "search_friend");
        getView().jumpSearchActivity(bundle);
    }

    public void showPopupWindows(final AddressListBean bean, final int position) {
        new ActionSheet(getContext()).addMenuItem(getContext().getResources().getString(R.string.text_refresh_txl),
                ActionSheet.SheetItemColor.Green)
                .addMenuItem(getContext().getResources().getString(R.string.text_del_friend), ActionSheet.SheetItemColor.Green)
                .setMenuListener(new ActionSheet.MenuListener() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        // Menu index 0 is the refresh entry and reloads everything; index 1 is the
                        // delete entry and opens the confirmation dialog with the long-pressed
                        // bean and position.
                        if (index == 0) {
                            LogUtils.e("刷新好友");
                            getFriendList();
                        } else if (index == 1) {
                            LogUtils.e("刷新删除好友");
                            showDialog(bean, position);
                        }
                    }
                }).show();
    }

    private void showDialog(final AddressListBean bean, final int position) {
        final Dialog delDialog = new Dialog(getContext(), R.style.dialog);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_contact, null);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
        Button btn_sure = (Button) layout.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
        // The text joins the first prompt string, the English name and the last prompt string with
        // single spaces.
        tv_content.setText(getContext().getResources().getString(R.string.text_prompt_delete_user_first)
                + " " + bean.getUserNameEn() + " " + getContext().getResources().getString(R.string.text_prompt_delete_user_last));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Dismisses right after starting the request, so the outcome arrives after the
                // dialog is gone.
                deleteFriend(bean.getUserId(), position);
                delDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                delDialog.dismiss();
            }
        });
        delDialog.setContentView(layout);
        delDialog.show();
    }

    /**
     * The request uses the current itcode and friendId. On success the local AddressListHelper row
     * and the adapter row at the captured position are removed; on failure neither is removed and
     * the message is shown.
     */
    private void deleteFriend(final String friendId, final int position) {
        peopleDetailModel.delFriend(Constants.getUserInfo("itcode", getContext()), friendId, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                AddressListHelper.getInstance(getContext()).delete(friendId);
                mAdapter.remove(position);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /**
     * s must be non-empty, as only its first character is looked up. A result of -1 leaves the
     * list where it is; otherwise the header count is added, e.g. section position 3 plus one
     * header scrolls to row 4 at the top.
     */
    public void OnTouchingLetterChanged(String s) {
        int position = mAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            // the search header is the list's first row
            layoutManager.scrollToPositionWithOffset(position + mAdapter.getHeaderLayoutCount(), 0);
        }
    }
}
