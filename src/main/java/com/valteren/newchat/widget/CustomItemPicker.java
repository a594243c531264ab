/*
 * Shows a bottom-sheet dialog with one wheel for choosing a single string from a caller-supplied
 * list, and reports it to a ResultHandler when select is tapped. show loads the list, registers
 * the scroll listener, moves the wheel to the option named by its argument, and seeds the result
 * with that same argument. mProvince is the value handed back; it changes only when show runs or
 * the wheel reports a selection.
 */
package com.valteren.newchat.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valteren.newchat.R;

import java.util.ArrayList;

public class CustomItemPicker {
    private Dialog datePickerDialog;
    private Context context;
    /**
     * False when the constructor gets a null list, which makes show, setIsLoop and
     * setSelectedAddress return at once.
     */
    private boolean canAccess = false;

    private TextView tv_cancle;
    private TextView tv_select;
    private PickerView pv_province;

    private ArrayList<String> mProvinces;
    private int mProvice_position;
    private int mCitys_position;
    private int mDistrict_position;

    private String mProvince;
    private String mCity;
    private String mDistrict;

    private ResultHandler handler;

    private static final int MAX_MONTH = 12;
    private static final int MIN_HOUR = 0;
    private static final int MAX_HOUR = 23;
    private static final int MIN_MINUTE = 0;
    private static final int MAX_MINUTE = 59;

    public CustomItemPicker(Context context, ResultHandler resultHandler,
                            ArrayList<String> province) {
        if ((province == null)) {
            return;
        }
        canAccess = true;
        this.context = context;
        handler = resultHandler;
        mProvinces = province;

        mProvice_position = 0;
        mCitys_position = 0;
        mDistrict_position = 0;

        initDialog();
        initView();
    }

    private void initDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            // Not cancelable: neither the back key nor an outside touch closes it, only the cancel
            // and select buttons.
            datePickerDialog.setCancelable(false);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_item_picker);

            /*获取Dialog对象*/
            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            //宽度铺满屏幕
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        //初始化控件
        pv_province = (PickerView) datePickerDialog.findViewById(R.id.pv_province);

        tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.format with %s turns a null mProvince into the text "null", so the
                // handler is never passed null.
                handler.handle(String.format("%s", mProvince));
                datePickerDialog.dismiss();
            }
        });
    }

    private void initAddress() {
        loadComponent();
    }

    private void loadComponent() {
        //初始化成员变量
        pv_province.setData(mProvinces);
        // Selects index 0, so the list must be non-empty for mProvinces.get(0).
        pv_province.setSelected(0);

        mProvince = mProvinces.get(0);

        executeScroll();
    }

    /**
     * 添加滚轮的滚动监听器
     */
    private void addListener() {
        // Each scroll replaces mProvince with the shown text, which select then reports.
        pv_province.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                mProvince = text;
                mProvice_position = position;

                mCitys_position = 0;
                mDistrict_position = 0;
            }
        });

    }

    //对控件添加动画
    private void executeAnimator(View view) {
        //透明度变化
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha",
                1f, 0f, 1f);
        //X轴大小变化
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX",
                1f, 1.3f, 1f);
        //Y轴大小变化
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY",
                1f, 1.3f, 1f);
        //添加动画
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ)
                .setDuration(200)
                .start();
    }

    /**
     * The wheel scrolls only when there are at least two options.
     */
    private void executeScroll() {
        pv_province.setCanScroll(mProvinces.size() > 1);
    }

    /**
     * 选择器的显示
     */
    public void show(String now) {
        if (!canAccess) {
            return;
        }
        canAccess = true;
        initAddress();
        addListener();
        setSelectedAddress(now);
        // Overwrites the name set by loadComponent with the argument itself, so confirming without
        // scrolling returns exactly the string given to show, even if it matches no option. With
        // "A-B", the wheel moves to A but the result stays "A-B".
        mProvince = now;
        datePickerDialog.show();
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setIsLoop(boolean cyclic) {
        if (!canAccess) {
            return;
        }
        pv_province.setIsLoop(cyclic);
    }

    /**
     * 设置选中的选项
     *
     * @param address 要选中的选项
     */
    public void setSelectedAddress(String address) {
        if (TextUtils.isEmpty(address) || !canAccess) {
            return;
        }
        // Only the text before the first "-" picks the wheel position; mProvince is not changed
        // here.
        String[] addressStr = address.split("-");

        mProvice_position = pv_province.setSelected(addressStr[0]);
        executeScroll();
    }

    public interface ResultHandler {
        public void handle(String province);
    }
}
