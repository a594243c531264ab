/*
 * Supports a web page screen. initData sets the title, registers this presenter for app-wide
 * messages through ListenerManager, then loads the view's URL or shows the no-network layout. It
 * also builds top-bar items for the view: image views from a URL, a base64 string or a resource,
 * and text views whose normal and active colors are recorded so setTopBarStatus can recolor them
 * later. Each text view and its color pair are added to their lists at the same index, and
 * clearArr empties all four lists together. Other helpers save a downloaded image into the picture
 * directory and look up location data.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.AppBarBean;
import com.valteren.newchat.bean.AppBarTextViewColorBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.WebTopBarBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IListenerNofity;
import com.valteren.newchat.model.IFileDetailModel;
import com.valteren.newchat.model.IWebViewModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FileDetailModelImpl;
import com.valteren.newchat.model.impl.WebViewModelImpl;
import com.valteren.newchat.tool.ListenerManager;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.LocationUtils;
import com.valteren.newchat.utils.NetUtils;
import com.valteren.newchat.view.IWebViewView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebViewPresenter extends BasePresenterImpl<IWebViewView> implements IListenerNofity {

    public IWebViewModel webViewModel;
    private IFileDetailModel fileDetailModel;

    /**
     * tvLeftArr[i] and leftArrColor[i] describe the same view, as do tvRightArr[i] and
     * rightArrColor[i]. Only getTextView adds to these lists and only clearArr removes from them,
     * which keeps the pairs aligned.
     */
    private List<TextView> tvLeftArr;
    private List<TextView> tvRightArr;
    private List<AppBarTextViewColorBean> leftArrColor;
    private List<AppBarTextViewColorBean> rightArrColor;


    public WebViewPresenter(Context context) {
        super(context);
        webViewModel = new WebViewModelImpl(getContext());
        fileDetailModel = new FileDetailModelImpl(getContext());

        tvLeftArr = new ArrayList<>();
        tvRightArr = new ArrayList<>();
        leftArrColor = new ArrayList<>();
        rightArrColor = new ArrayList<>();
    }

    public void initData() {
        getView().setTopBarTitle(getView().getTopBarTitle());

        // Registration happens on every initData call and is removed only through
        // unRegisterMsgListener.
        registerMsgListener();

        // Without a network the URL is not loaded at all; only the no-wifi layout is shown.
        if (NetUtils.isNetworkAvailable(getContext())) {
            getView().load(getView().getUrl());
        } else {
            getView().setNoWifiLayoutVisible(true);
        }
    }


    /**
     * Delegates with a null listener and returns whatever the model returns directly.
     */
    public String getLocalName(String longitude, String latitude) {
        return webViewModel.getLocalName(longitude, latitude, null);
    }


    /**
     * 保存二维码文件
     *
     * @param url 图片地址
     */
    public void saveQRCodeImage(String url, String fileName) {
        // An empty url fails at once with the network-error message and starts no download.
        if (!TextUtils.isEmpty(url)) {
            // The target is the picture directory under the SD path, named by the caller's
            // fileName.
            final File filePath = new File(FileUtils.getSDPath() + FileUtils.getDirectory() + FileUtils.Pic_Directory, fileName);
            fileDetailModel.downloadFile(url, filePath.getAbsolutePath(), filePath.getName(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    // The media-scan broadcast asks the system to index the new file so media apps
                    // can list it. The success text is shown through showFailing as well.
                    Uri uri = Uri.fromFile(filePath);
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    getView().showFailing(getContext().getResources().getString(R.string.text_save_photo_ok));
                }

                @Override
                public void onFailed(String msg, String tag) {
                    getView().showFailing(getContext().getResources().getString(R.string.text_network_error));
                }
            });
        } else {
            getView().showFailing(getContext().getResources().getString(R.string.text_network_error));
        }
    }


    /**
     * Pairs with unRegisterMsgListener; notifyAllActivity is the IListenerNofity callback this
     * presenter provides.
     */
    public void registerMsgListener() {
        ListenerManager.getInstance().registerListener(this);
    }


    public void unRegisterMsgListener() {
        ListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void notifyAllActivity(Object object) {
        // The object must be a MessageBean, or the cast throws ClassCastException. Only the
        // kcbnaming message type acts: it passes a javascript: URL calling teacherCall to the
        // view's reload.
        MessageBean messageBean = (MessageBean) object;
        if (messageBean.getMsgType().equals("kcbnaming")) {
            getView().reload("javascript:teacherCall()");
        }
    }

    public void actionSheet() {

    }

    public void showTimerSelector() {

    }

    public void showAddressSelector() {

    }


    /**
     * Builds a square top-bar icon sized by the height_dp_30 dimension, with a margin_dp_15 margin
     * on the bar side. An image string containing http is loaded as a URL; any other string is
     * decoded as base64 after the PNG data-URI prefix is stripped. When isSquare is false the
     * image is drawn as a circle, with Constants.USER_DEFAULT as the default image in the URL
     * case; when it is true the image is center-cropped.
     */
    public ImageView getImageView(boolean isLeft, AppBarBean bean, View.OnClickListener onClickListener) {
        ImageView iv = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.height_dp_30), (int) getContext().getResources().getDimension(R.dimen.height_dp_30));
        if (isLeft) {
            params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.margin_dp_15);
        } else {
            params.rightMargin = (int) getContext().getResources().getDimension(R.dimen.margin_dp_15);
        }
        iv.setLayoutParams(params);

        // The check is contains, not startsWith, so a string with http anywhere in it takes the
        // URL branch.
        if (bean.getImage().contains("http")) {
            if (!bean.isSquare()) {
                LoadImage.displayCircle(mContext, bean.getImage(), Constants.USER_DEFAULT, iv);
            } else {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LoadImage.display(mContext, bean.getImage(), iv);
            }
        } else {
            if (!bean.isSquare()) {
                LoadImage.displayBitmapCircle(mContext, ImageUtils.stringToBitmap(bean.getImage().replace("data:image/png;base64,", "")), iv);
            } else {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageBitmap(ImageUtils.stringToBitmap(bean.getImage().replace("data:image/png;base64,", "")));
            }
        }

        if (onClickListener != null) {
            iv.setOnClickListener(onClickListener);
        }
        return iv;
    }


    /**
     * Resource-icon variant: it uses the same margin rule, is sized by height_dp_20 and has no
     * circle or crop handling.
     */
    public ImageView getImageView(boolean isLeft, int resId, View.OnClickListener onClickListener) {
        ImageView iv = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.height_dp_20), (int) getContext().getResources().getDimension(R.dimen.height_dp_20));
        if (isLeft) {
            params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.margin_dp_15);
        } else {
            params.rightMargin = (int) getContext().getResources().getDimension(R.dimen.margin_dp_15);
        }
        iv.setLayoutParams(params);

        iv.setImageResource(resId);
        if (onClickListener != null) {
            iv.setOnClickListener(onClickListener);
        }
        return iv;
    }


    /**
     * Color.parseColor accepts forms like #RRGGBB and #AARRGGBB and throws
     * IllegalArgumentException on anything else; an empty textColor falls back to R.color.black.
     * The view is also recorded in its side's list so setTopBarStatus can recolor it.
     */
    public TextView getTextView(boolean isLeft, String str, String textColor, String activeColor, View.OnClickListener onClickListener) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        if (isLeft) {
            params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.margin_dp_15);
        } else {
            params.rightMargin = (int) getContext().getResources().getDimension(R.dimen.margin_dp_15);
        }
        if (!TextUtils.isEmpty(textColor)) {
            tv.setTextColor(Color.parseColor(textColor));
        } else {
            tv.setTextColor(getContext().getResources().getColor(R.color.black));
        }

        tv.setText(str);
        if (onClickListener != null) {
            tv.setOnClickListener(onClickListener);
        }
        // The color pair is stored even when textColor is empty, so indexes stay aligned with the
        // view list; setTopBarStatus then skips that entry.
        if (isLeft) {
            tvLeftArr.add(tv);
            leftArrColor.add(new AppBarTextViewColorBean(textColor, activeColor));
        } else {
            tvRightArr.add(tv);
            rightArrColor.add(new AppBarTextViewColorBean(textColor, activeColor));
        }
        return tv;
    }


    /**
     * isChange picks the active color, otherwise the normal one. A null bean changes nothing. An
     * entry with an empty color is skipped, so only that view keeps its current color.
     */
    public void setTopBarStatus(boolean isChange, WebTopBarBean bean) {
        if (bean == null) {

        } else {
            // Both sides are handled alike, and each index i reads the pair recorded with the same
            // view. A left item made with textColor #333333 and an empty activeColor keeps #333333
            // when isChange is true.
            for (int i = 0; i < tvLeftArr.size(); i++) {
                if (isChange) {
                    if (TextUtils.isEmpty(leftArrColor.get(i).getActiveColor())) {
                        continue;
                    } else {
                        tvLeftArr.get(i).setTextColor(Color.parseColor(leftArrColor.get(i).getActiveColor()));
                    }
                } else {
                    if (TextUtils.isEmpty(leftArrColor.get(i).getNomalColor())) {
                        continue;
                    } else {
                        tvLeftArr.get(i).setTextColor(Color.parseColor(leftArrColor.get(i).getNomalColor()));
                    }
                }
            }

            for (int i = 0; i < tvRightArr.size(); i++) {
                if (isChange) {
                    if (TextUtils.isEmpty(rightArrColor.get(i).getActiveColor())) {
                        continue;
                    } else {
                        tvRightArr.get(i).setTextColor(Color.parseColor(rightArrColor.get(i).getActiveColor()));
                    }
                } else {
                    if (TextUtils.isEmpty(rightArrColor.get(i).getNomalColor())) {
                        continue;
                    } else {
                        tvRightArr.get(i).setTextColor(Color.parseColor(rightArrColor.get(i).getNomalColor()));
                    }
                }
            }

        }
    }


    /**
     * Call this before building a new top bar; otherwise setTopBarStatus would also recolor text
     * views from the previous bar.
     */
    public void clearArr() {

        tvLeftArr.clear();
        tvRightArr.clear();
        leftArrColor.clear();
        rightArrColor.clear();
    }


    /**
     * With GPS on, this returns the string from LocationUtils.initLocation. With GPS off, it
     * returns an empty string at once and posts a non-cancelable dialog whose settings button asks
     * the view to open system settings. getContext must be an Activity here, because the dialog is
     * posted through runOnUiThread so this method can be called off the UI thread.
     */
    public String openGPSSettings() {
        String result = "";
        if (DeviceUtils.checkGPSIsOpen(getContext())) {
            LocationUtils locationUtils = new LocationUtils();
            result = locationUtils.initLocation(getContext());
        } else {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.text_prompt)
                    .setMessage("当前应用需要打开定位服务")
                    .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.text_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg) {
                            getView().jumpSystemSetting();
                        }
                    })
                    .setCancelable(false).show();
                }
            });
        }
        return result;
    }

}
