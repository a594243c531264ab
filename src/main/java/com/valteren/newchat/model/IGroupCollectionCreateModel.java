/*
 * Single create call taking the boss id and face, a group name and a list of untyped image
 * objects.
 */
package com.valteren.newchat.model;

import java.util.List;

public interface IGroupCollectionCreateModel {

    void addGroupCollection(String user_boss_id, String user_boss_face, String group_name, List<Object> imgs, OnResponseListener listener);

}
