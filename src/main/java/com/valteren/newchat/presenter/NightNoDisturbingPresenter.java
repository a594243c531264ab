/*
 * Manages the quiet-hours screen. It loads the stored start and stop times and the on/off flag
 * into the view, toggles the flag, and builds 24-hour time pickers whose choices are written back
 * to preferences. Times are stored as zero-padded "HH:MM" strings, under the same keys and in the
 * same format that NewMessageNotifyPresenter reads for its label.
 */
package com.valteren.newchat.presenter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.valteren.newchat.R;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.INightNoDisturbingView;

/**
 * 夜间免打扰Presenter
 */

public class NightNoDisturbingPresenter extends BasePresenterImpl<INightNoDisturbingView> {
    private SharedPreferencesUtils preferencesUtils;
    /**
     * The values passed to showTimePickerDialog to choose between the start and the stop time.
     */
    public final int START_TIME_DIALOG = 0;
    public final int STOP_TIME_DIALOG = 1;

    public NightNoDisturbingPresenter(Context context) {
        super(context);
        preferencesUtils = SharedPreferencesUtils.getInstance(getContext());
    }

    public void initData() {
        // The defaults are 22:00 and 06:00. Splitting on the colon yields hour and minute strings
        // that go straight to the view.
        String[] start_time = ((String) preferencesUtils.get("start_time", "22:00")).split(":");
        String[] stop_time = ((String) preferencesUtils.get("stop_time", "06:00")).split(":");
        getView().setStartTime(start_time[0], start_time[1]);
        getView().setEndTime(stop_time[0], stop_time[1]);

        // Quiet hours default to off.
        getView().setNigthNotify((Boolean) preferencesUtils.get("night_disturbing", false));
    }

    /**
     * 设置夜间免打扰（true 升启 false 关闭）
     */
    public void setNigthNotify() {
        // Flips the stored flag and mirrors it on the view; from the default, the first call turns
        // quiet hours on.
        if ((Boolean) preferencesUtils.get("night_disturbing", false)) {
            preferencesUtils.put("night_disturbing", false);
            getView().setNigthNotify(false);
        } else {
            getView().setNigthNotify(true);
            preferencesUtils.put("night_disturbing", true);
        }
    }


    /**
     * 显示时间选择器
     *
     * @param id 0 开始时间 1 结束时间
     */
    public Dialog showTimePickerDialog(final int id) {
        int hour = 0;
        int minute = 0;
        // The picker opens on the time the view currently shows. Any id other than the two
        // constants leaves it at 00:00, and the listener then saves nothing.
        if (id == START_TIME_DIALOG) {
            hour = getView().getStartTimeH();
            minute = getView().getStartTimeM();
        } else if (STOP_TIME_DIALOG == id) {
            hour = getView().getEndTimeH();
            minute = getView().getEndTimeM();
        }

        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Padding keeps each stored field at two digits, so "HH:MM" splits cleanly when it
                // is loaded again.
                String[] time = getTextForTime(hourOfDay, minute);
                if (id == START_TIME_DIALOG) {
                    getView().setStartTime(time[0], time[1]);
                    preferencesUtils.put("start_time", time[0] + ":" + time[1]);//开始时间
                } else if (STOP_TIME_DIALOG == id) {
                    getView().setEndTime(time[0], time[1]);
                    preferencesUtils.put("stop_time", time[0] + ":" + time[1]); //结束时间
                }

            }
        };
        // The final true selects 24-hour mode, matching the stored format.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                getContext(),
                listener,
                hour, minute, true
        );

        // The dialog acts as its own button listener: TimePickerDialog passes the picked time to
        // the listener on the positive button and closes without it on the negative one.
        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(R.string.text_ensure), timePickerDialog);
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(R.string.text_cancel), timePickerDialog);

        // The dialog is returned without being shown, so the caller must show it.
        return timePickerDialog;
    }


    /**
     * 设置时分要数字前面加0
     */
    protected String[] getTextForTime(int hourOfDay, int minute) {

        // Example: 7 and 5 give "07" and "05", while 13 and 30 stay "13" and "30".
        String time[] = new String[2];

        if (hourOfDay >= 10) {
            time[0] = String.valueOf(hourOfDay);
        } else {
            time[0] = "0" + String.valueOf(hourOfDay);
        }
        if (minute >= 10) {
            time[1] = String.valueOf(minute);
        } else {
            time[1] = "0" + String.valueOf(minute);
        }
        return time;
    }

}
