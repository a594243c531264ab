/*
 * Shows a sharing confirmation popup that previews one chat message and lets the user add a note
 * before confirming. The constructor builds everything in a fixed order: inflate the layout,
 * create and show the AlertDialog, fill the preview, then wire the buttons. The previewed message
 * picks which of the text, image or file areas is visible. Pressing the confirm button hands the
 * typed note to the caller's DialogInterface. Either button closes the popup.
 */
package com.valteren.newchat.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;

/**
 * 分享界面
 *
 */

public class ShareDialog implements View.OnClickListener {

  private LinearLayout ll_file;
  private TextView tv_name;
  private ImageView iv_image;
  private EditText et_file_content;
  private Button btn_cancel;
  private Button btn_sure;
  private AlertDialog alertDialog;
  /**
   * Must be an Activity, because initConfig casts it to read the window manager and the finishing
   * state.
   */
  public Context mContext;
  private String mTitle;
  private TextView tv_content;
  private View mView;
  private ImageView iv_file;
  private TextView tv_file_content;
  /**
   * The message being shared; its content type decides which preview area initData shows.
   */
  private MessageBean item;
  /**
   * Receives the note text when the confirm button is pressed; the cancel button never calls it.
   */
  private DialogInterface dialogInterface;

  /**
   * The order matters: initConfig needs mView from initView, and initData and initListener fill
   * views that initView looked up.
   */
  public ShareDialog(Context context, String name, MessageBean item, DialogInterface type) {
    mContext = context;
    mTitle = name;
    this.item = item;
    this.dialogInterface = type;
    initView();
    initConfig();
    initData();
    initListener();
  }

  /**
   * The constructor already shows the dialog unless the Activity is finishing, so this mainly
   * serves to show it again after a dismiss.
   */
  public void showDialog() {
    alertDialog.show();
  }


  private void initConfig() {
    WindowManager wm = ((Activity) mContext).getWindowManager();
    Display display = wm.getDefaultDisplay();
    alertDialog = new AlertDialog.Builder(mContext, R.style.Dialog).create();
    // Showing a dialog for a finishing Activity can fail, so in that case the dialog is only
    // created here.
    if (!((Activity) mContext).isFinishing()) {
      alertDialog.show();
    }
    // The content view is set after show(), so the inflated layout replaces the AlertDialog's
    // default content.
    alertDialog.setContentView(mView);
    WindowManager.LayoutParams lParams = alertDialog.getWindow().getAttributes();
    // The width is 73% of the display width, truncated: a 1080 px wide display gives 788 px.
    lParams.width = (int) (display.getWidth() * 0.73); // 宽度
    alertDialog.getWindow().setAttributes(lParams);
    // With this flag cleared, the note EditText can bring up the soft keyboard inside the dialog.
    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
  }

  private void initView() {
    mView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_dialog, null);
    ll_file = (LinearLayout) mView.findViewById(R.id.ll_file);
    tv_name = (TextView) mView.findViewById(R.id.tv_name);
    tv_content = (TextView) mView.findViewById(R.id.tv_content);
    tv_file_content = (TextView) mView.findViewById(R.id.tv_file_content);
    iv_image = (ImageView) mView.findViewById(R.id.iv_image);
    iv_file = (ImageView) mView.findViewById(R.id.iv_file);
    et_file_content = (EditText) mView.findViewById(R.id.et_file_content);
    btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
    btn_sure = (Button) mView.findViewById(R.id.btn_sure);
  }

  /**
   * A content type other than "txt", "img" or "file" changes no visibility, so the layout's
   * default visibility stays.
   */
  private void initData() {
    tv_name.setText(mTitle);
    if (item.getContentType().equals("txt")) {
      setTvContentVisible(View.VISIBLE);
      setFileVisible(View.GONE);
      setImgVisible(View.GONE);
      tv_content.setText(EmojiUtil.getInstance()
          .convertNormalStringToSpannableString(mContext, item.getContent().getTxt()));
    } else if (item.getContentType().equals("img")) {
      setTvContentVisible(View.GONE);
      setFileVisible(View.GONE);
      setImgVisible(View.VISIBLE);
      // The image is loaded from the message URL, with Constants.USER_DEFAULT passed alongside it.
      LoadImage.display(mContext, item.getUrl(), Constants.USER_DEFAULT, iv_image);
    } else if (item.getContentType().equals("file")) {
      setTvContentVisible(View.GONE);
      setFileVisible(View.VISIBLE);
      setImgVisible(View.GONE);
      // File messages show a fixed file icon, not a preview of the file.
      LoadImage.display(mContext, R.mipmap.icon_file, R.mipmap.icon_file, iv_file);
    }
  }

  private void initListener() {
    btn_cancel.setOnClickListener(this);
    btn_sure.setOnClickListener(this);
  }

  /**
   * Only the confirm button passes the EditText text, which may be empty, to the callback. Any
   * other click just falls through.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_sure:
        dialogInterface.onPositive(et_file_content.getText().toString());
        break;
      default:
        break;
    }
    // Runs for both buttons, after the callback, so the dialog closes whichever one was pressed.
    alertDialog.dismiss();
  }

  private void setTvContentVisible(int visible) {
    tv_content.setVisibility(visible);
  }

  private void setImgVisible(int visible) {
    iv_image.setVisibility(visible);
  }

  private void setFileVisible(int visible) {
    ll_file.setVisibility(visible);
  }

  /**
   * Implemented by the caller to receive the note entered when sharing is confirmed.
   */
  public interface DialogInterface {

    void onPositive(String content);
  }
}
