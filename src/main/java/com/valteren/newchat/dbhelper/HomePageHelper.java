/*
 * Stores HomePageBean posts per user and per type string, together with their like and reply
 * lists, and offers lookup, deletion and column updates by info_id. Saving writes each like and
 * reply before the post so that the post's save can link rows that already exist. Queries pass
 * true so that those lists come back loaded. Reply edits go through findSingle, so they act only
 * on posts this user already has stored.
 */
package com.valteren.newchat.dbhelper;

import android.content.ContentValues;
import android.content.Context;

import com.valteren.newchat.bean.HomeLikeBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.HomeReplyBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomePageHelper extends DBHelper {
    private static HomePageHelper instance;

    public static HomePageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HomePageHelper(context);
        }
        return instance;
    }

    private HomePageHelper(Context context) {
        super(context);
    }

    public void save(List<HomePageBean> mItems, String type) {
        for (int i = 0; i < mItems.size(); i++) {
            HomePageBean bean = mItems.get(i);
            save(bean, type);
        }
    }

    public void save(HomePageBean bean, String type) {
        // type tags which feed the post belongs to. find and deleteAll filter on it, so the same
        // value must be passed to read the post back or clear it.
        bean.setType(type);
        bean.setmUserId(getUserId());
        if (bean.getLike_list() != null) {
            for (HomeLikeBean likeBean : bean.getLike_list()) {
                likeBean.save();
            }
        }
        if (bean.getReply_list() != null) {
            for (HomeReplyBean replyBean : bean.getReply_list()) {
                replyBean.save();
            }
        }
        bean.save();

    }

    public List<HomePageBean> find(String creation_date, String type) {
        List<HomePageBean> mItems;
        // "0" requests the newest page with now as the cutoff; any other value is used as the
        // cutoff directly. Both branches compare with <=, so a post dated exactly at the cutoff is
        // included. The ordering is written inside the where string, and limit caps each page at
        // ten.
        if (creation_date.equals("0")) {
            String time = System.currentTimeMillis() + "";
            mItems = DataSupport.where("mUserId = ? and type = ? and  creation_date <= ? order by creation_date desc"
                    , getUserId(), type, time).limit(10).find(HomePageBean.class, true);
        } else {
            mItems = DataSupport.where("mUserId = ? and type = ? and  creation_date <= ? order by creation_date desc",
                    getUserId(), type, creation_date).limit(10).find(HomePageBean.class, true);
        }

        return mItems;
    }

    public HomePageBean findSingle(String info_id) {
        HomePageBean bean = DataSupport.where("mUserId = ? and  info_id = ?", getUserId(), info_id).findFirst(HomePageBean.class, true);
        return bean;
    }

    public void deleteSingle(String info_id) {
        DataSupport.deleteAll(HomePageBean.class, "mUserId = ? and  info_id = ?", getUserId(), info_id);
    }

    public void deleteAll(String type) {
        DataSupport.deleteAll(HomePageBean.class, "mUserId = ? and type = ?", getUserId(), type);
    }

    public void saveHomeReplyBean(String info_id, HomeReplyBean replyBean) {
        // Nothing happens if the post is not stored for this user. Otherwise the reply is saved
        // first, then appended, and the post is saved again so LitePal records the association.
        HomePageBean bean = findSingle(info_id);
        if (bean != null) {
            replyBean.save();
            if (bean.getReply_list() == null) {
                bean.setReply_list(new ArrayList<HomeReplyBean>());
            }
            bean.getReply_list().add(replyBean);
            bean.save();
        }
    }

    public void deleteHomeReplyBean(String info_id, String reply_id) {
        HomePageBean bean = findSingle(info_id);
        if (bean != null && bean.getReply_list() != null) {
            List<HomeReplyBean> beanList = bean.getReply_list();
            // Only the first reply whose reply_id matches is deleted; the loop stops there.
            for (HomeReplyBean replyBean : beanList) {
                if (reply_id.equals(replyBean.getReply_id())) {
                    replyBean.delete();
                    break;
                }
            }

        }
    }


    /**
     * Writes the given column values straight to the matching rows without loading beans, so
     * loaded lists are not touched.
     */
    public void updateSingle(String info_id, ContentValues values) {
        DataSupport.updateAll(HomePageBean.class, values, "mUserId = ? and info_id = ?",
                getUserId(), info_id);
    }

}
