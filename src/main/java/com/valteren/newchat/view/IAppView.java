/*
 * Contract between this screen and its presenter: the presenter supplies the title, the tag list
 * adapter with its layout manager, a header view and the gallery adapter.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valteren.newchat.adapter.AppTagAdapter;
import com.valteren.newchat.adapter.GalleryAdapter;

public interface IAppView extends IBaseView {

    void setTopbarTitle(String title);

    void setAdapter(AppTagAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void initHead(View head);

    void setGalleryAdapter(GalleryAdapter galleryAdapter);
}
