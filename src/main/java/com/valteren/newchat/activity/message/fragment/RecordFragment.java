/*
 * Records voice while the record button is held down. initSubViews finds the button, progress bar
 * and prompt text and calls the presenter's init, and initListeners registers this fragment as the
 * button's touch listener. Pressing starts recording if the external storage directory exists,
 * move events go to the presenter, and release or cancel stops recording. The presenter updates
 * the screen through setProgress, setProgressBackground, setIbImgStatus and setPromptTxt. It
 * reaches the button through getIbView and the host's IRecordCallBack through getCallBack.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.RecordPresenter;
import com.valteren.newchat.view.IRecordView;

/**
 * 录音
 */

public class RecordFragment extends BaseFragment<IRecordView,RecordPresenter> implements IRecordView,View.OnTouchListener {

    private ProgressBar pb_bar;
    private ImageButton ib_record;
    private TextView tv_prompt;
    private RecordPresenter.IRecordCallBack recordCallBack;

    public static RecordFragment instantiation(int position){
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RecordPresenter initPresenter() {
        return new RecordPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        ib_record = mView.findViewById(R.id.ib_record);
        pb_bar = mView.findViewById(R.id.pb_bar);
        tv_prompt = mView.findViewById(R.id.tv_prompt);
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        ib_record.setOnTouchListener(this);
    }

    @Override
    public void setProgress(int progress) {
        pb_bar.setProgress(progress);
    }

    @Override
    public void setProgressBackground(int resId) {
        // The drawable is looked up from the fragment's resources, so the fragment must be
        // attached when the presenter calls this.
        pb_bar.setProgressDrawable(getResources().getDrawable(resId));
    }

    @Override
    public void setIbImgStatus(int resId) {
        ib_record.setImageResource(resId);
    }

    @Override
    public void setPromptTxt(String str) {
        tv_prompt.setText(str);
    }

    @Override
    public ImageButton getIbView() {
        // Exposes the record button so the presenter can work on the view directly.
        return ib_record;
    }

    @Override
    public void setRecordCallBack(RecordPresenter.IRecordCallBack callBack) {
        this.recordCallBack = callBack;
    }

    @Override
    public RecordPresenter.IRecordCallBack getCallBack() {
        return recordCallBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the record button is handled; touches from any other view fall through and return
        // false.
        switch (v.getId()) {
            case R.id.ib_record:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // If the external storage directory is missing, a toast appears and no
                        // recording starts.
                        if (Environment.getExternalStorageDirectory().exists()) {
                            mPresenter.startRecored();
                        } else {
                            showToast(mContext.getResources().getString(R.string.text_no_sdcard));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is handled like UP, so recording also stops when the gesture is taken
                    // away, for example when a parent view intercepts it.
                    case MotionEvent.ACTION_CANCEL:
                        mPresenter.stopRecored();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move event is passed whole, so the presenter can read the finger
                        // position.
                        mPresenter.actionMove(event);
                        break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
