/*
 * Shows a bottom-sheet dialog with three linked wheels for choosing a province, city and district
 * from caller-supplied nested lists, and returns the three names to a ResultHandler when select is
 * tapped. The lists are parallel: mCitys.get(p) holds the cities of province p, and
 * mDistricts.get(p).get(c) holds the districts of city c in that province. show loads the wheels,
 * registers the scroll listeners and applies an optional preselected "province-city-district"
 * string. Scrolling a higher wheel reloads the wheels below it and resets them to their first
 * entry. The listeners, the select button and setSelectedAddress all share the position fields and
 * the three name fields.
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

public class CustomAddressPicker {
    private Dialog datePickerDialog;
    private Context context;
    /**
     * Stays false when the constructor rejects a null list, which turns show, setIsLoop and
     * setSelectedAddress into no-ops for that instance.
     */
    private boolean canAccess = false;

    private TextView tv_cancle;
    private TextView tv_select;
    private PickerView pv_province;
    private PickerView pv_city;
    private PickerView pv_district;

    private ArrayList<String> mProvinces;
    private ArrayList<ArrayList<String>> mCitys;
    private ArrayList<ArrayList<ArrayList<String>>> mDistricts;
    /**
     * Indexes into the nested lists; the select button reports the names in mProvince, mCity and
     * mDistrict.
     */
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

    public CustomAddressPicker(Context context, ResultHandler resultHandler,
                        ArrayList<String> province, ArrayList<ArrayList<String>> city, ArrayList<ArrayList<ArrayList<String>>> district) {
        // Any null list returns before the dialog is built, so the other fields stay null and
        // canAccess stays false.
        if ((province == null) || (city == null) || (district == null)) {
            return;
        }
        canAccess = true;
        this.context = context;
        handler = resultHandler;
        mProvinces = province;
        mCitys = city;
        mDistricts = district;

        mProvice_position = 0;
        mCitys_position = 0;
        mDistrict_position = 0;

        initDialog();
        initView();
    }

    private void initDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            // Not cancelable: neither the back key nor an outside touch closes the sheet, only the
            // cancel and select buttons.
            datePickerDialog.setCancelable(false);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_address_picker);

            /*获取Dialog对象*/
            Window window = datePickerDialog.getWindow();
            // Anchored to the bottom and stretched to the full screen width in pixels, taken from
            // the default display's metrics.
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
        pv_city = (PickerView) datePickerDialog.findViewById(R.id.pv_city);
        pv_district = (PickerView) datePickerDialog.findViewById(R.id.pv_district);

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
                // Reports the names held at the moment of the tap, then closes; cancel closes
                // without calling the handler.
                handler.handle(mProvince, mCity, mDistrict);
                datePickerDialog.dismiss();
            }
        });
    }

    private void initAddress() {
        loadComponent();
    }

    /**
     * Fills each wheel from the current positions and selects index 0 in each, so every list
     * reached must be non-empty for get(0).
     */
    private void loadComponent() {
        //初始化成员变量
        pv_province.setData(mProvinces);
        pv_city.setData(mCitys.get(mProvice_position));
        pv_district.setData(mDistricts.get(mProvice_position).get(mCitys_position));

        pv_province.setSelected(0);
        pv_city.setSelected(0);
        pv_district.setSelected(0);

        mProvince = mProvinces.get(0);
        mCity = mCitys.get(mProvice_position).get(0);
        mDistrict = mDistricts.get(mProvice_position).get(mCitys_position).get(0);

        executeScroll();
    }

    /**
     * 添加各个滚轮的滚动监听器
     */
    private void addListener() {
        // Changing province resets the city and district positions to 0 before cityChange reads
        // them, so the district lookup uses the new province's first city.
        pv_province.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                mProvince = text;
                mProvice_position = position;

                mCitys_position = 0;
                mDistrict_position = 0;
                cityChange();
            }
        });
        pv_city.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                mCity = text;
                mCitys_position = position;

                mDistrict_position = 0;
                districtChange();
            }
        });
        pv_district.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                mDistrict_position = position;
                mDistrict = text;
            }
        });

    }

    /*
     * 省份变化时，刷新对应的城市列表
     */
    private void cityChange() {
        // Example: picking province 2 loads mCitys.get(2), names its first city and names the
        // first district of mDistricts.get(2).get(0).
        pv_city.setData(mCitys.get(mProvice_position));
        pv_city.setSelected(0);
        mCity = mCitys.get(mProvice_position).get(0);
        mDistrict = mDistricts.get(mProvice_position).get(mCitys_position).get(0);

        //添加动画
        executeAnimator(pv_city);
        // The district wheel is refreshed 100 ms later through the city wheel's message queue,
        // while the 200 ms city animation is still running.
        pv_city.postDelayed(new Runnable() {
            @Override
            public void run() {
                districtChange();
            }
        }, 100);
    }

    /*
     * 城市变化时，刷新对应的区县列表
     */
    private void districtChange() {
        // Uses mCitys_position, which the city listener sets and which is 0 when this is reached
        // from cityChange.
        pv_district.setData(mDistricts.get(mProvice_position).get(mCitys_position));
        pv_district.setSelected(0);
        mDistrict = mDistricts.get(mProvice_position).get(mCitys_position).get(0);

        //添加动画
        executeAnimator(pv_district);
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
     * Each wheel scrolls only when its list has more than one element; for the city and district
     * wheels the size checked is that of the outer list, which has one entry per province.
     */
    private void executeScroll() {
        pv_province.setCanScroll(mProvinces.size() > 1);
        pv_city.setCanScroll(mCitys.size() > 1);
        pv_district.setCanScroll(mDistricts.size() > 1);
    }

    /**
     * 地址选择器的显示
     */
    public void show(String now) {
        if (!canAccess) {
            return;
        }
        canAccess = true;
        // Order matters: loadComponent resets the wheels and names first, the listeners are
        // registered next, and setSelectedAddress runs last so a valid preselection overrides the
        // defaults.
        initAddress();
        addListener();
        setSelectedAddress(now);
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
        pv_city.setIsLoop(cyclic);
        pv_district.setIsLoop(cyclic);
    }

    /**
     * 设置选中的地址
     *
     * @param address 要设置的地址，格式为 省-市-区
     */
    public void setSelectedAddress(String address) {
        if (TextUtils.isEmpty(address) || !canAccess) {
            return;
        }
        // Example: "A-B-C" selects A, B and C. A string with fewer than three parts, such as
        // "A-B", leaves the defaults, and any parts after the third are ignored.
        String[] addressStr = address.split("-");
        if (addressStr.length < 3) {
            return;
        }
        // Each lower list is picked with the index returned by the wheel above's setSelected, and
        // the picked names become the result, so confirming without scrolling keeps the address.
        mProvice_position = pv_province.setSelected(addressStr[0]);
        pv_city.setData(mCitys.get(mProvice_position));
        mCitys_position = pv_city.setSelected(addressStr[1]);
        pv_district.setData(mDistricts.get(mProvice_position).get(mCitys_position));
        executeAnimator(pv_city);
        mDistrict_position = pv_district.setSelected(addressStr[2]);
        executeAnimator(pv_district);
        executeScroll();
        mProvince = mProvinces.get(mProvice_position);
        mCity = mCitys.get(mProvice_position).get(mCitys_position);
        mDistrict = mDistricts.get(mProvice_position).get(mCitys_position).get(mDistrict_position);

    }

    /**
     * Receives the three names held when select is tapped.
     */
    public interface ResultHandler {
        public void handle(String province, String city, String district);
    }
}
