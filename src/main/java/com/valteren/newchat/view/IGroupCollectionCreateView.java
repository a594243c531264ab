/*
 * Lets a presenter read a new collection's group id, name and send times, then finish or open the
 * collection screen.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import java.util.List;

public interface IGroupCollectionCreateView extends IBaseView{

    String getGroupId();

    String getCollectName();

    /**
     * Returns untyped entries, so callers cast each element themselves.
     */
    List<Object> getSendTime();

    void finishActivity();

    void jumpGroupCollectionActivity(Bundle bundle);
}
