/*
 * Replaces cached avatars for users and groups from a HeadPortraitBean and looks them up by
 * itcode. Before each entry is written, deleteCached removes the current user's earlier entries
 * with that itcode along with their face rows, so each itcode keeps one entry. Faces are saved
 * before their owning bean so the link can be recorded, and every entry must carry a face.
 */
package com.valteren.newchat.dbhelper;

import android.content.Context;

import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.HeadPortraitBean;
import com.valteren.newchat.bean.UserFaceBean;

import org.litepal.crud.DataSupport;

import java.util.List;

public class UserFaceHelper extends DBHelper {
    private static UserFaceHelper instance;

    public static UserFaceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserFaceHelper(context);
        }
        return instance;
    }

    private UserFaceHelper(Context context) {
        super(context);
    }

    public void save(HeadPortraitBean items) {
        for (int i = 0; i < items.getUser().size(); i++) {
            UserFaceBean bean = items.getUser().get(i);
            bean.setmUserId(getUserId());

            deleteCached(bean.getItcode());
            bean.getFace().save();
            bean.save();
        }

        for (int i = 0; i < items.getGroup().size(); i++) {
            UserFaceBean bean = items.getGroup().get(i);
            bean.setmUserId(getUserId());
            // Group entries store their id in itcode, so findSingle serves users and groups
            // through one key.
            bean.setItcode(bean.getId());
            deleteCached(bean.getItcode());
            bean.getFace().save();
            bean.save();
        }
    }

    public FaceBean findSingle(String itcode) {
        UserFaceBean bean = DataSupport.where("mUserId = ? and itcode = ?",
                getUserId(), itcode).findFirst(UserFaceBean.class, true);
        if (bean != null) {
            return bean.getFace();
        }
        return null;
    }

    private void deleteCached(String itcode) {
        // Eager loading brings each old entry's face so it can be deleted together with its owner.
        List<UserFaceBean> old = DataSupport.where("mUserId = ? and itcode = ?",
                getUserId(), itcode).find(UserFaceBean.class, true);
        for (UserFaceBean o : old) {
            if (o.getFace() != null) {
                o.getFace().delete();
            }
            o.delete();
        }
    }


}
