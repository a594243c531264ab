/*
 * Picture viewer contract: supplies the ImageBean list, the start and current positions and left,
 * top and width values, takes page views, exposes the dot LinearLayout, adds dots by count, and
 * runs the enter animation.
 */
package com.valteren.newchat.view;

import android.view.View;
import android.widget.LinearLayout;

import com.valteren.newchat.bean.ImageBean;

import java.util.List;

public interface IPictureBrowseView extends IBaseView {

    List<ImageBean> getListImage();

    int getShowPosition();

    void setShowPosition(int position);

    void setListData(List<View> mItems);

    LinearLayout getDotLayout();

    void addDots(int length);

    int getCurrentPosition();

    int getLeft();

    int getTop();

    int getWidth();

    void enterAnimation();
}
