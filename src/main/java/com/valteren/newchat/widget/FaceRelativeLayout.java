/*
 * Builds, in the constructor, one GridView per face list from EmojiUtil and puts them in a
 * ViewPager that fills this layout. Every grid reports taps to onItemClick, which edits the
 * EditText given by setEditText. The delete cell removes a whole face or one character before the
 * cursor; other cells insert the text from EmojiUtil.addFace. Until setEditText is called, taps do
 * nothing.
 */
package com.valteren.newchat.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.FaceAdapter;
import com.valteren.newchat.bean.EmojiBean;
import com.valteren.newchat.utils.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji panel: pages of 7×3 faces (EmojiUtil's pages, the last cell of each being delete). A tap
 * inserts the face's text, shown as its image, at the cursor of the bound EditText; delete removes
 * the face or character before the cursor.
 */
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

    /**
     * Null until setEditText; taps are ignored meanwhile.
     */
    private EditText mEditText;

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPages(context);
    }

    public void setEditText(EditText et_content) {
        this.mEditText = et_content;
    }

    private void initPages(Context context) {
        // The face file is read once per process, by whichever panel comes first.
        if (EmojiUtil.getInstance().getFaceLists(context).isEmpty()) {
            EmojiUtil.getInstance().ParseData(context);
        }
        final List<View> pages = new ArrayList<>();
        for (List<EmojiBean> list : EmojiUtil.getInstance().getFaceLists(context)) {
            GridView gridView = new GridView(context);
            // Seven columns; the rows follow from each list's length.
            gridView.setNumColumns(7);
            gridView.setAdapter(new FaceAdapter(context, list));
            // One listener serves all pages; the tapped item is read from the grid that was
            // tapped.
            gridView.setOnItemClickListener(this);
            pages.add(gridView);
        }
        ViewPager viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built once and kept. destroyItem removes them so that re-adding does
                // not fail on a view that already has a parent.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mEditText == null) {
            return;
        }
        EmojiBean item = (EmojiBean) parent.getItemAtPosition(position);
        Editable text = mEditText.getText();
        // -1 when the editor has no selection, handled by the start > 0 check and the Math.max
        // below.
        int start = mEditText.getSelectionStart();
        // The delete cell is recognised by its drawable id.
        if (item.getId() == R.drawable.face_del_icon) {
            if (start > 0) {
                // A face ("[name]") just before the cursor goes as a whole.
                String before = text.subSequence(0, start).toString();
                int faceStart = before.lastIndexOf("[");
                ImageSpan[] faceSpans = text.getSpans(start - 1, start, ImageSpan.class);
                // For example, "hi[smile]" with the cursor at 9 ends with "]", has "[" at 2 and an
                // ImageSpan from 2 to 9, so 2..9 is deleted and "hi" remains. A typed "]" without
                // a matching span loses only itself.
                if (before.endsWith("]") && faceStart >= 0 && faceSpans.length > 0
                        && text.getSpanStart(faceSpans[0]) == faceStart && text.getSpanEnd(faceSpans[0]) == start) {
                    text.delete(faceStart, start);
                } else {
                    text.delete(start - 1, start);
                }
            }
        } else if (!TextUtils.isEmpty(item.getCharacter())) {
            // Inserts at the cursor, or at 0 when there is none.
            text.insert(Math.max(start, 0), EmojiUtil.getInstance().addFace(getContext(), item.getId(), item.getCharacter()));
        }
    }
}
