package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.KeyEvent;

import com.valteren.newchat.R;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.interfaces.IListenerNofity;
import com.valteren.newchat.model.IHomeModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.HomeModelImpl;
import com.valteren.newchat.tool.JPushManager;
import com.valteren.newchat.tool.ListenerManager;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.view.IHomeView;

/**
 * 首页：推送别名、新版本检查、消息角标和返回键退出
 */
public class HomePresenter extends BasePresenterImpl<IHomeView> implements IListenerNofity {

    private IHomeModel homeModel;
    private MessageHelper messageHelper;
    /**
     * Time of the last back press; a second press within 2 s closes the home screen.
     */
    private long exitTime = 0;

    public HomePresenter(Context context) {
        super(context);
        homeModel = new HomeModelImpl(getContext());
        messageHelper = MessageHelper.getInstance(getContext());
    }

    public void init() {
        // Pushes are addressed to the user's alias, so it is set (and bound on the server) on every
        // start of the home screen.
        JPushManager.getInstance(getContext()).setAlias(null);
        getView().setUnread(messageHelper.unReadCount());
        // The listener is called only when the server reports a newer version.
        homeModel.checkApp(DeviceUtils.getVersion(getContext()), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                getView().showFailing(getString(R.string.text_find_new_version));
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    public void registerMsgListener() {
        ListenerManager.getInstance().registerListener(this);
    }

    /**
     * A pushed message has been stored; the message tab badge shows the new unread total.
     */
    @Override
    public void notifyAllActivity(Object object) {
        getView().setUnread(messageHelper.unReadCount());
    }

    public boolean back(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return false;
        }
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            getView().showFailing(getString(R.string.text_press_again_exit));
        } else {
            getView().finishActivity();
        }
        return true;
    }

    /**
     * 清理操作：ListenerManager would otherwise keep this presenter alive.
     */
    public void exit() {
        ListenerManager.getInstance().unRegisterListener(this);
    }
}
