/*
 * Drives a team-creation form: it fills two fixed choice lists for item pickers, fetches
 * description templates from the server and cycles through them, lets the user take or pick one
 * photo, and submits the team. Submission is a chain: checkFileMD5 insists on a picked photo,
 * shows loading, uploads it through the chat model, and on success passes the returned URLs to
 * createTeam, which reads the other form values from the view and sends them. Calls share state
 * through fields: filePath is set by the photo callback, and describeTemplates and index are used
 * by setDescribe. init must run before selectObject or selectCheck, because initList creates their
 * lists.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.ICreateTeamModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.CreateTeamModelImpl;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.TimeUtils;
import com.valteren.newchat.view.ICreateTeamView;
import com.valteren.newchat.widget.ActionSheet;
import com.valteren.newchat.widget.CustomDatePicker;
import com.valteren.newchat.widget.CustomItemPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateTeamPresenter extends BasePresenterImpl<ICreateTeamView> {
    /**
     * Choices for selectObject and selectCheck; both stay null until init runs.
     */
    private ArrayList<String> objectList;
    private ArrayList<String> checkList;
    /**
     * Local path of the last picked photo, written by imageCallBack and required by checkFileMD5.
     */
    private String filePath;
    /**
     * Raw text of the template array from getContent; null until that request succeeds.
     */
    private String describeTemplates;
    /**
     * Position of the template setDescribe will show next; it wraps back to 0 after the last one.
     */
    private int index = 0;


    private ICreateTeamModel createTeamModel;
    private IChatModel chatModel;

    public CreateTeamPresenter(Context context) {
        super(context);
        createTeamModel = new CreateTeamModelImpl(getContext());
        chatModel = new ChatModelImpl(getContext());
    }

    public void init() {
        initList();
    }

    /**
     * The order of the adds fixes the order in each picker, and index 0 is the default selection.
     * The template request also starts here, so init triggers it.
     */
    private void initList() {
        objectList = new ArrayList<>();
        checkList = new ArrayList<>();
        checkList.add(getContext().getString(R.string.womaidan));
        checkList.add(getContext().getString(R.string.AA));
        checkList.add(getContext().getString(R.string.nanAA));
        objectList.add(getContext().getString(R.string.jinnvsheng));
        objectList.add(getContext().getString(R.string.renyi));
        objectList.add(getContext().getString(R.string.jinnansheng));
        getContent();
    }

    public void selectObject() {
        CustomItemPicker customItemPicker = new CustomItemPicker(getContext(), new CustomItemPicker.ResultHandler() {
            @Override
            public void handle(String value) {
                getView().setGroupObject(value);
            }
        }, objectList);
        //设置不允许循环滚动
        customItemPicker.setIsLoop(false);
        // With no value in the view yet, the picker opens on the first entry, R.string.jinnvsheng;
        // otherwise it opens on the current value.
        if (TextUtils.isEmpty(getView().getObject()))
            customItemPicker.show(objectList.get(0));
        else
            customItemPicker.show(getView().getObject());
    }

    public void selectCheck() {
        CustomItemPicker customItemPicker = new CustomItemPicker(getContext(), new CustomItemPicker.ResultHandler() {
            @Override
            public void handle(String value) {
                getView().setGroupCheck(value);
            }
        }, checkList);
        //设置不允许循环滚动
        customItemPicker.setIsLoop(false);
        String check = getView().getCheck();
        // Same rule for the check list: an empty view value opens the picker on R.string.womaidan.
        if (TextUtils.isEmpty(check))
            customItemPicker.show(checkList.get(0));
        else
            customItemPicker.show(getView().getCheck());
    }

    /**
     * The flag lives only in the view; each call flips it, so two calls restore the original
     * state.
     */
    public void selectActionTime() {
        boolean actionTime = getView().getActionTime();
        getView().setActionTime(!actionTime);
    }

    public void selectEntryDeadline() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        Calendar dateAndTime = Calendar.getInstance();
        // dateAndTime is moved four years ahead and formatted for the picker's upper bound; the
        // lower bound is fixed at 1900-01-01 00:00.
        dateAndTime.add(Calendar.YEAR, 4);
        CustomDatePicker customDatePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                getView().setEntryDeadline(time);
            }
        }, "1900-01-01 00:00", TimeUtils.getTime(System.currentTimeMillis(), sdf.format(dateAndTime.getTime())));
        //显示时和分
        customDatePicker.showSpecificTime(true);
        //设置不允许循环滚动
        customDatePicker.setIsLoop(false);
        // The picker opens on the current time in the same yyyy-MM-dd HH:mm form that createTeam
        // later parses.
        customDatePicker.show(TimeUtils.getTime(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm"));
    }

    /**
     * Default deadline is ten minutes from now. For example, 23:55 becomes 00:05 on the next day,
     * because Calendar carries the overflow into the date.
     */
    public void initTime() {
        Calendar dateAndTime = Calendar.getInstance();
        dateAndTime.add(Calendar.MINUTE, 10);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        getView().setEntryDeadline(sdf.format(dateAndTime.getTime()));
    }

    public void showAddPhotoMenu() {
        new ActionSheet(getContext()).addMenuItem(getContext().getResources().getString(R.string.text_shoot),
                ActionSheet.SheetItemColor.Black)
                .addMenuItem(getContext().getResources().getString(R.string.text_album),
                        ActionSheet.SheetItemColor.Black).setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int position, String item) {
                // The two items are told apart by comparing label text with the string resources,
                // not by position.
                if (item.equals(getContext().getResources().getString(R.string.text_shoot))) {
                    ImageUtils.getInstance().openCamera(imageCallBack);
                } else if (item.equals(getContext().getResources().getString(R.string.text_album))) {
                    //相册
                    ImageUtils.getInstance().selectSinglePhoto(imageCallBack);
                }
            }
        }).show();
    }

    /**
     * Shared by camera and album. Only the first photo is used: its path is kept for upload and it
     * is shown in the view. Failures are ignored, so filePath keeps any earlier value.
     */
    private ImageUtils.IImageCallBack imageCallBack = new ImageUtils.IImageCallBack() {
        @Override
        public void onSuccess(List<PhotoInfo> resultList) {
            filePath = resultList.get(0).getPhotoPath();
            getView().setImage(resultList.get(0));
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    };

    public void getContent() {
        // Sends a null parameter. On success it stores the data as text and shows the first
        // template at once. On failure describeTemplates stays null, so setDescribe does nothing.
        createTeamModel.getDescribeTemplates(null, new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                describeTemplates = bean.getData().toString();
                setDescribe();
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });

    }

    /**
     * Each call shows the "describeTemplates" field of the entry at index and then advances. With
     * three entries, successive calls show 0, 1, 2, 0. The local variable shadows the field and
     * holds only that one entry's text.
     */
    public void setDescribe() {
        if (!TextUtils.isEmpty(describeTemplates)) {
            JSONArray jsonArray = JsonUtils.getJsonArray(describeTemplates);
            String describeTemplates = JsonUtils.getString(jsonArray.get(index).toString(), "describeTemplates");
            getView().setContent(describeTemplates);
            // The last entry resets index to 0 rather than going past the end of the array.
            if (index >= jsonArray.size() - 1) {
                index = 0;
            } else {
                index++;
            }
        }
    }


    /**
     * Gathers form values under server field names, with the leader id read from preferences under
     * "itcode". If the deadline text fails to parse, only EntryDeadline is left out.
     */
    public void uploadTem() {
        Map<String, String> map = new HashMap<>();
        map.put("TeamLeaderId", (String) SharedPreferencesUtils.getInstance(getContext()).get("itcode", ""));
        map.put("Describe", getView().getContent());
        map.put("MemberLimit", getView().getPeopleNum());
        try {
            map.put("EntryDeadline", String.valueOf(TimeUtils.getTimeInMillis(getView().getEntryDeadline())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        map.put("IsTimeNo", String.valueOf(getView().getActionTime()));

    }

    /**
     * Entry point for submitting. Without a photo it shows a prompt and stops before any request
     * or loading state.
     */
    public void checkFileMD5() {
        if (TextUtils.isEmpty(filePath)) {
            getView().showFailing(getString(R.string.text_please_add_picture));
            return;
        }
        // The loading state started here is hidden on upload failure or in createTeam.
        getView().showLoading();
        chatModel.doPostPicture(filePath, new OnResponseListener<List<ImageContentBean>>() {
            @Override
            public void onSuccess(List<ImageContentBean> bean) {
                // Only the first upload result is used; its full and small URLs become
                // createTeam's two arguments.
                createTeam(bean.get(0).getFdfs_url(), bean.get(0).getFdfs_url_s());
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
                getView().hideLoading();
            }
        });
    }

    /**
     * Both parameters are server URLs from the upload, not local paths. The deadline is parsed
     * with the same yyyy-MM-dd HH:mm pattern that initTime writes. Bad deadline text or a
     * non-numeric member count is caught, so loading is hidden with no message shown.
     */
    public void createTeam(String filePath, String filePath_s) {
        try {
            createTeamModel.createTeam(Constants.getUserInfo("itcode", getContext()), getView().getContent(), filePath, filePath_s,
                    Integer.parseInt(getView().getPeopleNum()), 1, TimeUtils.getTimeInMillis(getView().getEntryDeadline(), "yyyy-MM-dd HH:mm"),
                    getView().getActionTime(), getView().getObject(), getView().getCheck(), System.currentTimeMillis(), 0, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            // Loading is hidden before the view moves to the result screen.
                            getView().hideLoading();
                            getView().setResultActivity();
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            getView().showFailing(msg);
                            getView().hideLoading();
                        }
                    });
        } catch (ParseException e) {
            e.printStackTrace();
            getView().hideLoading();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            getView().hideLoading();
        }
    }


}
