/*
 * Builds an emoji catalogue from a face file and turns bracketed tokens in text into image spans.
 * ParseData must run first. It fills the shared emojis list and the token-to-name map, sorts the
 * list, then cuts it into pages through getData. getFaceLists hands out those pages, and
 * convertNormalStringToSpannableString looks tokens up in the map. The map and pages belong to the
 * instance, but emojis is static, and each ParseData call adds pages to emojiLists rather than
 * replacing them.
 */
package com.valteren.newchat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.EmojiBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {
    private static EmojiUtil mEmojiUtil;

    /**
     * Static and public, so every EmojiUtil instance shares it; ParseData appends to it and
     * getData slices it into pages.
     */
    public static List<EmojiBean> emojis = new ArrayList<EmojiBean>();
    private final int pageSize = 20;
    /**
     * Maps a token, taken from the second column of a face-file line, to the drawable name without
     * its extension; a later line with the same token overwrites the earlier name.
     */
    private HashMap<String, String> emojiMap = new HashMap<String, String>();
    /**
     * One entry per page; each page holds pageSize beans, padded with blanks, and then the delete
     * bean.
     */
    public List<List<EmojiBean>> emojiLists = new ArrayList<List<EmojiBean>>();

    private final String DEFTYPE = "mipmap";

    public EmojiUtil() {

    }

    /**
     * Creates the shared instance on first call; the constructor is public, so separate instances
     * with their own map and pages can still exist.
     */
    public static EmojiUtil getInstance() {
        if (mEmojiUtil == null) {
            mEmojiUtil = new EmojiUtil();
        }
        return mEmojiUtil;
    }

    /**
     * The context is not used; the live list is returned, so it stays empty until ParseData has
     * run.
     */
    public List<List<EmojiBean>> getFaceLists(Context context) {
        return emojiLists;
    }

    /**
     * With 45 emojis, page 2 takes indices 40 to 44, pads with 15 blank beans up to 20, then
     * appends the delete bean, giving 21 entries; a page whose start is past the list size makes
     * subList throw, so page must stay below the count ParseData computes.
     */
    private List<EmojiBean> getData(int page) {
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > emojis.size()) {
            endIndex = emojis.size();
        }
        // 不够20个用empty补齐
        List<EmojiBean> list = new ArrayList<EmojiBean>();
        list.addAll(emojis.subList(startIndex, endIndex));

        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                EmojiBean object = new EmojiBean();
                list.add(object);
            }
        }
        // 20个时最后放置删除按钮
        if (list.size() == pageSize) {
            EmojiBean object = new EmojiBean();
            object.setId(R.drawable.face_del_icon);
            list.add(object);
        }
        return list;
    }

    /**
     * 添加表情
     *
     * @param imgId 图片的ID
     * @param str   表情对应的文字
     */
    public SpannableString addFace(Context context, int imgId, String str) {
        // Returns null for a null or empty str; otherwise one ImageSpan at the drawable's natural
        // size covers the whole string.
        SpannableString spannableString;
        if (TextUtils.isEmpty(str)) {
            spannableString = null;
        } else {
            Drawable d = context.getResources().getDrawable(imgId);
            d.setBounds(0, 0, d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d);
            spannableString = new SpannableString(str);
            spannableString.setSpan(span, 0, str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 将输入框中的普通字符串 转成 在输入框中显示的 带有表情的字符串
     *
     * @param message 输入框中的普通字符串
     * @return 在输入框中显示的 带有表情的字符串
     */
    public SpannableString convertNormalStringToSpannableString(Context context, String message) {

        String hackTxt;
        // A message that is one bracketed token gets a trailing space for matching only; spans
        // still go on the original message, and offsets stay valid because the space lies past its
        // end.
        if (message.startsWith("[") && message.endsWith("]")) {
            hackTxt = message + " ";
        } else {
            hackTxt = message;
        }

        String sname = "";
        // Matches square brackets around one or more ASCII letters, digits, CJK ideographs or
        // whitespace, such as "[smile]".
        final String EMOTION_URL = "\\[[a-zA-Z0-9\\u4e00-\\u9fa5\\s]+\\]";
        Pattern sinaPatten = Pattern.compile(EMOTION_URL);
        Matcher localMatcher = sinaPatten.matcher(hackTxt);

        SpannableString spannable = new SpannableString(message);

        while (localMatcher.find()) {
            String str2 = localMatcher.group(0);
            // Tokens not in the map are skipped; a mapped token whose name has no mipmap resource
            // stops the scan, so any later tokens stay as plain text.
            if (emojiMap.containsKey(str2)) {
                sname = emojiMap.get(str2);
                int resID = context.getResources().getIdentifier(sname, DEFTYPE, context.getPackageName());
                if (0 != resID) {
                    ImageSpan imageSpan = new ImageSpan(context, resID);
                    spannable.setSpan(imageSpan, localMatcher.start(0), localMatcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    break;
                }
            } else {
                continue;
            }
        }

        return spannable;
    }

    /**
     * Each line is read as "file.ext,token"; a line with no dot or no second column throws, and
     * the catch then abandons the remaining lines and skips both sorting and paging.
     */
    public void ParseData(Context context) {
        List<String> mItems = FileUtils.getFaceFile(context);
        if (mItems != null) {
            try {
                for (String line : mItems) {
                    String[] text = line.split(",");
                    String fileName = text[0]
                            .substring(0, text[0].lastIndexOf("."));
                    int resID = context.getResources().getIdentifier(fileName, DEFTYPE, context.getPackageName());
                    // A bean is added only when the name resolves and has not been mapped yet, but
                    // the map is updated either way, so a second token naming the same file is
                    // mapped yet gets no bean.
                    if (0 != resID && !emojiMap.containsValue(fileName)) {
                        EmojiBean emojEentry = new EmojiBean();
                        emojEentry.setId(resID);
                        emojEentry.setCharacter(text[1]);
                        emojEentry.setFaceName(fileName);
                        emojis.add(emojEentry);
                    }
                    emojiMap.put(text[1], fileName);
                }
                // 排序
                Collections.sort(emojis, new FaceCompare());
                // 根据数据规划页数
                int pageCount = (int) Math.ceil(emojis.size() / (double) pageSize);
                for (int i = 0; i < pageCount; i++) {
                    emojiLists.add(getData(i));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
