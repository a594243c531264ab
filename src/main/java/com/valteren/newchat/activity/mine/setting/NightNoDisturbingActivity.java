/*
 * Night do-not-disturb settings: a toggle and a start/end time row shown only while the toggle is
 * on. NightNoDisturbingPresenter loads the saved state, handles the toggle, and builds time-picker
 * dialogs. It pushes times back as strings through setStartTime and setEndTime, and reads them as
 * ints through the four getters.
 */
package com.valteren.newchat.activity.mine.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.NightNoDisturbingPresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.INightNoDisturbingView;

/**
 * 夜间免打扰
 */
public class NightNoDisturbingActivity extends BaseActivity<INightNoDisturbingView, NightNoDisturbingPresenter>
        implements INightNoDisturbingView, View.OnClickListener {
    private ToggleButton tb_night;
    private View ll_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Numeric copies of the times last set, so the getters need not parse the labels; all four
     * stay 0 until the matching setter runs.
     */
    private int startH, startM, endH, endM;

    @Override
    protected NightNoDisturbingPresenter initPresenter() {
        return new NightNoDisturbingPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_night_no_disturbing;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        tb_night = (ToggleButton) findViewById(R.id.tb_night);
        ll_time = findViewById(R.id.ll_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        tb_night.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_night:
                // By the time this runs, the ToggleButton has already flipped its own checked
                // state from the click.
                mPresenter.setNigthNotify();
                break;
            case R.id.tv_start_time:
                // The presenter builds the dialog, and the constant tells it which end of the
                // range is being picked; the view is responsible for showing it.
                mPresenter.showTimePickerDialog(mPresenter.START_TIME_DIALOG).show();
                break;
            case R.id.tv_end_time:
                mPresenter.showTimePickerDialog(mPresenter.STOP_TIME_DIALOG).show();
                break;
        }
    }

    @Override
    public void setStartTime(String hour, String minute) {
        // hour and minute must be decimal integer strings, or parseInt throws before the label
        // changes. The label keeps the strings as given: "07" and "05" display as 07:05 while
        // startH is 7 and startM is 5. setEndTime below works the same way.
        startH = Integer.parseInt(hour);
        startM = Integer.parseInt(minute);
        tv_start_time.setText(hour + ":" + minute);
    }

    @Override
    public void setEndTime(String hour, String minute) {
        endH = Integer.parseInt(hour);
        endM = Integer.parseInt(minute);
        tv_end_time.setText(hour + ":" + minute);
    }

    @Override
    public void setNigthNotify(boolean flag) {
        // The toggle and the time row change together: false unchecks the toggle and hides ll_time
        // through ViewUtils.getVisible.
        tb_night.setChecked(flag);
        ll_time.setVisibility(ViewUtils.getVisible(flag));
    }

    @Override
    public int getStartTimeH() {
        return startH;
    }

    @Override
    public int getStartTimeM() {
        return startM;
    }

    @Override
    public int getEndTimeH() {
        return endH;
    }

    @Override
    public int getEndTimeM() {
        return endM;
    }
}
