/*
 * Shows a full-width input box docked at the bottom of a parent view, raises the keyboard, and
 * hands the typed text back inside a ReplyBean. The constructors only store the parent view,
 * context, focus flag, bean and callback. Nothing is built until showView() inflates the layout,
 * creates the PopupWindow and shows it. Tapping send copies non-empty text into the bean, passes
 * the bean to EditorCallback.onSubmit and closes the window through dismiss(). dismiss() clears
 * the window field, so the next showView() builds a fresh window.
 */
package com.valteren.newchat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.ReplyBean;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.widget.floatingediter.EditorCallback;

public class CustomPopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private  Context mContext;
    private View mParentView;
    /**
     * Passed to the PopupWindow constructor; when true the window takes focus, so the EditText can
     * receive keyboard input.
     */
    private boolean focusable;

    private PopupWindow mPopupWindow;
    private TextView tv_send;
    private EditText et_write;
    private EditorCallback mEditorCallback;
    private ReplyBean mBean;

    /**
     * Optional hook that is read only inside showView(), so it must be set before that call to
     * take effect.
     */
    private PopupWindowListener mPopupWindowListener;
    public interface PopupWindowListener{
        void initView();
    }


    /**
     * 输入弹窗初始化，默认可获取焦点
     */
    public CustomPopupWindow(View v, Context context, ReplyBean bean, EditorCallback callback)
    {
        this(v,context,true,bean,callback);
    }


    public CustomPopupWindow(View v, Context context,boolean focus,ReplyBean bean, EditorCallback callback)
    {
        mContext=context;
        mParentView = v;
        focusable =focus;
        this.mEditorCallback = callback;
        this.mBean = bean;
    }



    @SuppressLint("WrongConstant")
    public void showView(){
        View view=LayoutInflater.from(mContext).inflate(R.layout.activity_input,null);
        tv_send=view.findViewById(R.id.tv_send);
        et_write=view.findViewById(R.id.et_write);
        // When the bean has a non-empty prompt it becomes the hint; otherwise the layout's own
        // hint stays.
        if(mBean!=null && !TextUtils.isEmpty(mBean.getPrompt())){
            et_write.setHint(mBean.getPrompt());
        }
        tv_send.setOnClickListener(this);

        mPopupWindow=new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,focusable);

        // Runs after the window exists but before it is shown, so the hook can still adjust it.
        if (mPopupWindowListener!=null){
            mPopupWindowListener.initView();
        }

        // The colour has zero alpha, so the background drawn is fully transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setSoftInputMode call sets the whole mode, so adjust-resize is what stays in effect
        // and lets the window resize above the keyboard.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        //设置mPopupWindow被创建后在底部被显示
        mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);

        mPopupWindow.update();

        mPopupWindow.setOnDismissListener(this);

        // Called after showAtLocation, so the input field is already on screen when the keyboard
        // opens.
        DeviceUtils.showKeyboard(mContext);
    }

    /**
     * 背景透明度（当前不做处理）
     *
     * @param alpha
     */
    public void setBackgroundAlpha(float alpha) {
    }

    /**
     * mPopupWindow消失监听事件
     */
    @Override
    public void onDismiss()
    {
        setBackgroundAlpha(1);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send:
                // Empty input is ignored: the window stays open and the callback is not called.
                if(!TextUtils.isEmpty(et_write.getText().toString())){
                    mBean.setContent(et_write.getText().toString());
                    mEditorCallback.onSubmit(mBean);
                    dismiss();
                }
                break;
        }
    }

    public void setOnPopupWindowListener(PopupWindowListener popupWindowListener)
    {
        this.mPopupWindowListener = popupWindowListener;
    }

    /**
     * Nulling the field makes repeated calls do nothing and lets showView() create a new window.
     */
    public void dismiss()
    {
        if ( null != mPopupWindow )
        {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }
}
