/*
 * Builds a header of one centred row, a spinner hidden at first and a grey hint text, with 16 dp
 * above and below. RefreshLayout drives it through three package-private calls: onPull picks the
 * hint from the pull ratio, onRefreshBegin shows the spinner with the refreshing text, and
 * onRefreshEnd hides the spinner and restores the starting text.
 */
package com.valteren.newchat.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header of RefreshLayout: a hint text that follows the pull, and a spinner while refreshing.
 */
public class QQRefreshHeader extends FrameLayout {

    private ProgressBar mProgress;
    private TextView mText;

    public QQRefreshHeader(Context context) {
        super(context);
        // Sizes are given in dp and converted to pixels, truncated. At density 2.5 the padding is
        // 40 px and the spinner is 50 px square.
        int padding = (int) (getResources().getDisplayMetrics().density * 16);
        int size = (int) (getResources().getDisplayMetrics().density * 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(View.GONE);
        layout.addView(mProgress, new LinearLayout.LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(0xFF999999);
        mText.setPadding(padding / 2, 0, 0, 0);
        mText.setText("下拉刷新");
        layout.addView(mText);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void onPull(float percent) {
        mText.setText(percent >= 1 ? "释放立即刷新" : "下拉刷新");
    }

    void onRefreshBegin() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText("正在刷新...");
    }

    void onRefreshEnd() {
        mProgress.setVisibility(View.GONE);
        mText.setText("下拉刷新");
    }
}
