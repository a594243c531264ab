/*
 * Runs a contact list screen. It sets up a vertical list with a header, and once the view reports
 * the permission granted it fetches the user's friends, tags each with an index letter, sorts them
 * with the pinyin comparator and shows them with a count line. Taps open a friend's detail screen.
 * Long presses open an action sheet that offers a refresh or, after a confirmation dialog, a
 * server delete followed by removal from the local database and the adapter. init must run first,
 * since every other path uses mAdapter or layoutManager.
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
import com.valteren.newchat.view.IAddressListActivityView;
import com.valteren.newchat.widget.ActionSheet;

import java.util.Collections;
import java.util.List;

public class AddressListActivityPresenter extends BasePresenterImpl<IAddressListActivityView> {
    private AddressListAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * Field initializers run after super(context) returns, so getContext() can be called here.
     */
    private IAddressListModel addressListModel = new AddressListModelImpl(getContext());
    private IPeopleDetailOldModel peopleDetailModel=new PeopleDetailOldModelImpl(getContext());
    public AddressListActivityPresenter(Context context) {
        super(context);
    }

    /**
     * Creates the adapter with no data and wires item clicks and long presses. It gives the same
     * header View to both the view's addHeader and the adapter, then hands over the layout manager
     * and adapter.
     */
    public void init() {
        mAdapter = new AddressListAdapter(R.layout.item_address_list, null);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any position other than the item count opens the detail screen for that bean's
                // user id.
                if (position != adapter.getItemCount()) {
                    jumpPeopleDetailActivity((AddressListBean) mAdapter.getItem(position));
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press at the item-count position is consumed without a menu. Any other
                // row shows the refresh/delete sheet and returns true.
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
     * The fetch starts only inside onGranted; on denial nothing happens and the list keeps what it
     * already showed.
     */
    public void getFriendList() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                addressListModel.getFriendList(getUserId(), new OnResponseListener<List<AddressListBean>>() {
                    @Override
                    public void onSuccess(List<AddressListBean> bean) {
                        // Letters are set before the in-place sort, and the sorted list itself
                        // becomes the adapter data. The count line is the size followed by
                        // txt_contact, e.g. 12 friends give "12" plus that string.
                        filledData(bean);
                        Collections.sort(bean, pinyinComparator);
                        setData(bean);
                        getView().setContact(bean.size() + getContext().getResources().getString(R.string.txt_contact));
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // A failure only reports the message; the adapter keeps its earlier data.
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
     * The stored "itcode" entry acts as the user id for the fetch; deleteFriend reads the same
     * entry directly.
     */
    private String getUserId() {
        return Constants.getUserInfo("itcode", getContext());
    }

    /**
     * Sets each bean's letter from the upper-cased first character of its pinyin: "zhang" gives
     * "Z", while "3ab" fails the [A-Z] test and gets "#". getPinYin must return at least one
     * character, because substring(0, 1) needs it.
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
                        // Indexes follow the addMenuItem order. 0 refetches the whole list, and 1
                        // asks for delete confirmation using the bean and position captured at the
                        // long press.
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
        // The prompt is the first string, the friend's English name and the last string, joined by
        // spaces.
        tv_content.setText(getContext().getResources().getString(R.string.text_prompt_delete_user_first)
                + " " + bean.getUserNameEn() + " " + getContext().getResources().getString(R.string.text_prompt_delete_user_last));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The dialog closes at once, without waiting for the server reply.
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
     * Only a successful server delete removes the friend from the local AddressListHelper store
     * and removes the captured row position from the adapter. A failure changes neither and shows
     * the message.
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
     * Uses only the first character of s, so s must be non-empty; a -1 section position leaves the
     * list where it is. For example, a section starting at 5 with one header scrolls to row 6,
     * placed at the top.
     */
    public void OnTouchingLetterChanged(String s) {
        int position = mAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            // the search header is the list's first row
            layoutManager.scrollToPositionWithOffset(position + mAdapter.getHeaderLayoutCount(), 0);
        }
    }
}
