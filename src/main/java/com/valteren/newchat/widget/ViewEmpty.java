package com.valteren.newchat.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.newchat.R;

/**
 * Empty-state views (icon above a text) built from layout_empty, either new for a list adapter
 * (getEmpty) or filled into one already in a screen's layout (setEmpty). A click listener makes
 * the whole view a retry button; null removes it.
 */
public class ViewEmpty {

    public static View getEmpty(Context context, int stringResId) {
        View empty = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        empty.findViewById(R.id.iv_empty).setVisibility(View.GONE);
        ((TextView) empty.findViewById(R.id.tv_empty)).setText(stringResId);
        return empty;
    }

    public static View getEmpty(Context context, int imgResId, int stringResId) {
        return getEmpty(context, imgResId, stringResId, null);
    }

    public static View getEmpty(Context context, int imgResId, int stringResId, View.OnClickListener onClickListener) {
        View empty = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        setEmpty(empty, imgResId, stringResId, onClickListener);
        return empty;
    }

    public static void setEmpty(View empty, int imgResId, int stringResId) {
        setEmpty(empty, imgResId, stringResId, null);
    }

    public static void setEmpty(View empty, int imgResId, int stringResId, View.OnClickListener mListener) {
        ImageView iv_empty = empty.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.VISIBLE);
        iv_empty.setImageResource(imgResId);
        ((TextView) empty.findViewById(R.id.tv_empty)).setText(stringResId);
        empty.setOnClickListener(mListener);
        empty.setClickable(mListener != null);
    }
}
