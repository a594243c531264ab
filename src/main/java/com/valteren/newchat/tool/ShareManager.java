/*
 * Shares a post: it builds one text from the author name, the content and the post's web link,
 * then shows a share sheet. The chosen position picks a target app by index into a package table
 * and sends the text with ACTION_SEND limited to that package. Positions past the table open the
 * app's system share screen instead, and one shared instance serves all callers.
 */
package com.valteren.newchat.tool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.widget.ShareSheet;

/**
 * 动态分享：弹出分享面板，选中的平台以系统分享发送文字和动态链接，"更多"由用户自选应用
 */
public class ShareManager {

    /**
     * 动态的网页地址
     */
    private static final String SHARE_URL = "http://api.chat.example/fc/%s.html";

    /**
     * 与面板前四项（微信、朋友圈、QQ、QQ空间）对应的应用包名
     */
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.qzone"};
    /**
     * Indexed by the same position as PACKAGES, so both arrays must keep the same length and
     * order.
     */
    private static final String[] APP_NAMES = {"微信", "微信", "QQ", "QQ空间"};

    private static ShareManager instance;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * @param imageUrl 分享图，只有各平台的SDK能带图，系统分享只发送文字和链接
     */
    public void showMenu(final Context context, String info_id, String content, String cust_name, String imageUrl) {
        // Example: cust_name "A", content "Hi" and info_id "12" give "A：Hi", a newline, then the
        // link with 12 inserted; an empty name or content drops that part with its separator.
        final String text = (TextUtils.isEmpty(cust_name) ? "" : cust_name + "：")
                + (TextUtils.isEmpty(content) ? "" : content + "\n")
                + String.format(SHARE_URL, info_id);
        new ShareSheet(context).setMenuListener(new ShareSheet.MenuListener() {
            @Override
            public void onItemSelected(int position, String name) {
                share(context, position, text);
            }
        }).show();
    }

    private void share(Context context, int position, String text) {
        // Every position from PACKAGES.length upward, such as the sheet's "more" item, goes to the
        // system share screen.
        if (position >= PACKAGES.length) {
            JumpActivityUtils.getInstance(context).jumpSystemShareActivity(text);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(PACKAGES[position]);
        // No match means the package is not installed or takes no plain text; the toast names the
        // app found at the same index.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "未安装" + APP_NAMES[position], Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }
}
