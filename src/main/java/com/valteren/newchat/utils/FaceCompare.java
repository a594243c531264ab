/*
 * Orders emoji beans by ascending id; Integer.compare avoids the overflow a subtraction of ids
 * could cause.
 */
package com.valteren.newchat.utils;

import com.valteren.newchat.bean.EmojiBean;

import java.util.Comparator;

/**
 * 表情按资源id排序，即按图片名的顺序
 */
public class FaceCompare implements Comparator<EmojiBean> {

    @Override
    public int compare(EmojiBean o1, EmojiBean o2) {
        return Integer.compare(o1.getId(), o2.getId());
    }
}
