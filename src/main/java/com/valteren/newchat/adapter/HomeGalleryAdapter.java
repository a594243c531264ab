/*
 * Supplies pages for an android Gallery carousel built from a list of banner strings plus one
 * weather record. getCount reports Integer.MAX_VALUE when there is more than one entry, and
 * getView folds any position back into the list with a modulo, so the strip can keep scrolling.
 * The inner Holder is cached in the view tag, finds its child views once, then on each bind picks
 * a background by looped index and fills date, weekday and weather icon from the shared weather
 * bean. setData with a list swaps banners without notifying, while setData with a weather bean
 * refreshes the visible pages.
 */
package com.valteren.newchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.WeatherBean;
import com.valteren.newchat.utils.DisplayUtil;
import com.valteren.newchat.utils.ViewUtils;

import java.util.List;

public class HomeGalleryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mItems;
    /**
     * Weather data shared by all pages; when null, date, weekday and icon are not touched on bind.
     */
    private WeatherBean mBean;

    public HomeGalleryAdapter(Context context, List<String> banners, WeatherBean bean) {
        this.mContext = context;
        this.mItems = banners;
        this.mBean = bean;
    }

    /**
     * Replaces the banner list without calling notifyDataSetChanged, so the caller must trigger a
     * refresh for a new size to take effect.
     */
    public void setData(List<String> banners) {
        this.mItems = banners;
    }

    public void setData(WeatherBean bean) {
        this.mBean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 pages and a single entry gives 1, so it cannot scroll; larger lists
        // report Integer.MAX_VALUE so the Gallery treats the strip as effectively endless.
        return mItems != null ? mItems.size() == 1 ? 1 : Integer.MAX_VALUE : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    /**
     * Returns the real entry count rather than the virtual count from getCount; mItems must be
     * non-null.
     */
    public int getDataSize() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            // Inflated without a parent, so Holder.find supplies the layout params explicitly.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_gallery, null);
            mHolder = new Holder();
            mHolder.find(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        if (mItems != null) {
            // The modulo maps the virtual position to a real index, e.g. with 3 entries position 7
            // becomes index 1, which selects both the entry and the second background.
            mHolder.setData(mItems.get(position % mItems.size()), position % mItems.size());
        }
        return convertView;
    }

    class Holder {
        LinearLayout ll_layout_bg;
        TextView tv_date, tv_week, tv_lesson, tv_course, tv_class_grade, tv_describe, tv_holiday;
        ImageView iv_weather;

        public void find(View view) {
            // Width is the screen width less the width_dp_30 dimension and height wraps content;
            // these must be Gallery.LayoutParams for the Gallery to lay the page out.
            view.setLayoutParams(new Gallery.LayoutParams(DisplayUtil.getScreenWidth(mContext) -
                    (int) mContext.getResources().getDimension(R.dimen.width_dp_30), ViewGroup.LayoutParams.WRAP_CONTENT));
            ll_layout_bg = (LinearLayout) view.findViewById(R.id.ll_layout_bg);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_week = (TextView) view.findViewById(R.id.tv_week);
            tv_lesson = (TextView) view.findViewById(R.id.tv_lesson);
            tv_course = (TextView) view.findViewById(R.id.tv_course);
            tv_class_grade = (TextView) view.findViewById(R.id.tv_class_grade);
            tv_describe = (TextView) view.findViewById(R.id.tv_date);
            iv_weather = (ImageView) view.findViewById(R.id.iv_weather);
            tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);
        }

        public void setData(String imageItem, int position) {
            ll_layout_bg.setBackgroundResource(getResId(position));
            if (mBean != null) {
                // Keeps only the text after the first "年" character of date_y; if that character
                // is absent indexOf returns -1 and the whole string is shown.
                tv_date.setText(mBean.getDate_y().substring(mBean.getDate_y().indexOf("年") + 1));
                // Shortens the weekday label by replacing "星期" with "周".
                tv_week.setText(mBean.getWeek().replace("星期", "周"));
                // The icon key is "w" plus the fa code, e.g. fa "07" becomes "w07", and
                // getWeatherResId resolves it.
                iv_weather.setImageResource(getWeatherResId("w" + mBean.getWeather_id().getFa()));
            }
            // Lesson text and holiday visibility are set on every bind, whether or not weather
            // data is present.
            tv_lesson.setText(R.string.text_today_zero_lesson);
            tv_holiday.setVisibility(ViewUtils.getVisible(true));
        }

        /**
         * Maps the real index to one of five backgrounds: 1 to 4 use bg2 to bg5, while 0 and any
         * index above 4 use bg1, so a sixth entry repeats the first background.
         */
        private int getResId(int position) {
            int resId;
            switch (position) {
                case 1:
                    resId = R.mipmap.icon_gallery_bg2;
                    break;
                case 2:
                    resId = R.mipmap.icon_gallery_bg3;
                    break;
                case 3:
                    resId = R.mipmap.icon_gallery_bg4;
                    break;
                case 4:
                    resId = R.mipmap.icon_gallery_bg5;
                    break;
                default:
                    resId = R.mipmap.icon_gallery_bg1;
                    break;
            }
            return resId;
        }

        /**
         * Keys "w00" to "w31" and "w53" map to the mipmap of the same name; any other key falls
         * back to w00.
         */
        private int getWeatherResId(String resId) {
            int imgResId;
            switch (resId) {
                case "w00":
                    imgResId = R.mipmap.w00;
                    break;
                case "w01":
                    imgResId = R.mipmap.w01;
                    break;
                case "w02":
                    imgResId = R.mipmap.w02;
                    break;
                case "w03":
                    imgResId = R.mipmap.w03;
                    break;
                case "w04":
                    imgResId = R.mipmap.w04;
                    break;
                case "w05":
                    imgResId = R.mipmap.w05;
                    break;
                case "w06":
                    imgResId = R.mipmap.w06;
                    break;
                case "w07":
                    imgResId = R.mipmap.w07;
                    break;
                case "w08":
                    imgResId = R.mipmap.w08;
                    break;
                case "w09":
                    imgResId = R.mipmap.w09;
                    break;
                case "w10":
                    imgResId = R.mipmap.w10;
                    break;
                case "w11":
                    imgResId = R.mipmap.w11;
                    break;
                case "w12":
                    imgResId = R.mipmap.w12;
                    break;
                case "w13":
                    imgResId = R.mipmap.w13;
                    break;
                case "w14":
                    imgResId = R.mipmap.w14;
                    break;
                case "w15":
                    imgResId = R.mipmap.w15;
                    break;
                case "w16":
                    imgResId = R.mipmap.w16;
                    break;
                case "w17":
                    imgResId = R.mipmap.w17;
                    break;
                case "w18":
                    imgResId = R.mipmap.w18;
                    break;
                case "w19":
                    imgResId = R.mipmap.w19;
                    break;
                case "w20":
                    imgResId = R.mipmap.w20;
                    break;
                case "w21":
                    imgResId = R.mipmap.w21;
                    break;
                case "w22":
                    imgResId = R.mipmap.w22;
                    break;
                case "w23":
                    imgResId = R.mipmap.w23;
                    break;
                case "w24":
                    imgResId = R.mipmap.w24;
                    break;
                case "w25":
                    imgResId = R.mipmap.w25;
                    break;
                case "w26":
                    imgResId = R.mipmap.w26;
                    break;
                case "w27":
                    imgResId = R.mipmap.w27;
                    break;
                case "w28":
                    imgResId = R.mipmap.w28;
                    break;
                case "w29":
                    imgResId = R.mipmap.w29;
                    break;
                case "w30":
                    imgResId = R.mipmap.w30;
                    break;
                case "w31":
                    imgResId = R.mipmap.w31;
                    break;
                case "w53":
                    imgResId = R.mipmap.w53;
                    break;
                default:
                    imgResId = R.mipmap.w00;
            }
            return imgResId;
        }

    }
}
