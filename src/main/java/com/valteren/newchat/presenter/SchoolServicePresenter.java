/*
 * Loads the school's service accounts, tags each with an index letter, sorts them and shows them,
 * then filters that loaded list as the user types. getSchoolServiceList asks the view for a
 * runtime permission first and fetches only once it is granted. The result is kept in mItems,
 * which filterData later reads. A failed request or a denied permission leaves the view as it was.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.ISchoolServiceModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SchoolServiceModelImpl;
import com.valteren.newchat.tool.PinyinComparator;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.PinyinUtils;
import com.valteren.newchat.view.ISchoolServiceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchoolServicePresenter extends BasePresenterImpl<ISchoolServiceView> {

    private ISchoolServiceModel schoolServiceModel;
    /**
     * Null until the first successful load; filterData returns early while it is null.
     */
    private List<SchoolServiceBean> mItems;
    /**
     * Used for every sort, so the full list and each filtered list come out in the same order.
     */
    private PinyinComparator pinyinComparator;

    public SchoolServicePresenter(Context context) {
        super(context);
        pinyinComparator = new PinyinComparator();
        schoolServiceModel = new SchoolServiceModelImpl(context);
    }

    public void getSchoolServiceList() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                schoolServiceModel.getSchoolServiceList(Constants.getUserInfo("itcode", getContext()),
                        new OnResponseListener<List<SchoolServiceBean>>() {
                    @Override
                    public void onSuccess(List<SchoolServiceBean> bean) {
                        // The response list itself is stored, then tagged and sorted in place
                        // before being shown.
                        mItems = bean;
                        filledData(mItems);
                        Collections.sort(mItems, pinyinComparator);
                        getView().setListData(mItems);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {

                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });

    }

    /**
     * Swaps the static service label for the edit field, then focuses that field and opens the
     * soft keyboard on it so typing can start at once.
     */
    public void setHideTvService() {
        getView().setEtServiceVisible(View.VISIBLE);
        getView().setTvServiceVisible(View.GONE);
        getView().getEtView().requestFocus();
        DeviceUtils.showKeyboard(getContext(), getView().getEtView());
    }

    public void jumpSearchServiceActivity() {
        getView().jumpSearchServiceActivity();
    }

    private void filledData(List<SchoolServiceBean> mItems) {
        // The letter comes from the first character of the name's pinyin. Example: a pinyin
        // starting with "z" gives "Z", and a digit or symbol first gives "#".
        for (int i = 0; i < mItems.size(); i++) {
            String sortString = PinyinUtils.getInstance().getPinYin(mItems.get(i).getName())
                    .substring(0, 1).toUpperCase();

            // Only a single ASCII capital passes, so the toUpperCase below leaves it unchanged.
            if (sortString.matches("[A-Z]")) {
                mItems.get(i).setLetters(sortString.toUpperCase());
            } else {
                mItems.get(i).setLetters("#");
            }
        }
    }

    public void filterData(String filterStr) {
        if (mItems == null) {
            return;
        }
        List<SchoolServiceBean> filterDateList = new ArrayList<>();
        // An empty filter shows the full list. filterDateList is then mItems itself, so the sort
        // below reorders the stored list.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mItems;
        } else {
            filterDateList.clear();
            for (SchoolServiceBean sortModel : mItems) {
                String name = sortModel.getName();
                // A name matches if it contains the filter text anywhere, or if its pinyin
                // initials start with the filter as typed, lowercased or uppercased. Example: with
                // initials "XY", the filter "xy" matches through the lowercase form.
                if (name.indexOf(filterStr.toString()) != -1
                        || PinyinUtils.getInstance().getPinYinFirstLetter(name).startsWith(filterStr.toString())
                        || PinyinUtils.getInstance().getPinYinFirstLetter(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getInstance().getPinYinFirstLetter(name).toUpperCase().startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        getView().setListData(filterDateList);
    }

    public void onItemClick(SchoolServiceBean bean) {
        Bundle bundle = new Bundle();
        // The account's pn value is passed as the chat room id, and its name becomes the screen
        // title.
        bundle.putString("roomId", bean.getPn());
        bundle.putString("title", bean.getName());
        getView().jumpServiceNumberActivity(bundle);
    }
}
