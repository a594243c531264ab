/*
 * Shows a bottom-anchored dialog of text menu rows and a cancel button, set up by chaining
 * setTitle, addMenuItem and setMenuListener, then calling show. Rows come from an ArrayAdapter of
 * SheetItem, each colored from its enum and given a background chosen by position and by whether a
 * title is shown. show plays an enter animation. dismiss works in two passes: it first starts the
 * exit animation, whose end calls dismiss again to really close.
 */
package com.valteren.newchat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valteren.newchat.R;

public class ActionSheet extends Dialog {

    private View mRootView;
    private Button mCancel;
    private ListView mMenuItems;
    private ArrayAdapter<SheetItem> mAdapter;
    private MenuListener mMenuListener;
    private Context mContext;

    private Animation mShowAnim;
    private Animation mDismissAnim;
    /**
     * True only between starting the exit animation and the second dismiss call; this is how
     * dismiss tells its two passes apart.
     */
    private boolean isDismissing;
    private TextView txt_title;

    /**
     * Set only by setTitle and never cleared; row backgrounds read it when rows are bound.
     */
    private boolean showTitle = false;


    /**
     * The context must be an Activity, because initView casts it to read the display width.
     */
    public ActionSheet(Context context) {
        super(context, R.style.ActionSheetDialog);
        this.mContext = context;
        this.getWindow().setGravity(Gravity.BOTTOM);
        initView(context);
        initAnim(context);
    }


    private void initView(Context context) {
        mRootView = View.inflate(context, R.layout.layout_action_sheet_dialog, null);
        mCancel = mRootView.findViewById(R.id.btn_cancel);
        txt_title = mRootView.findViewById(R.id.txt_title);
        mMenuItems = mRootView.findViewById(R.id.rv_list);
        // Rows reuse convertView and keep their TextView in a HolderView tag, so findViewById runs
        // once per inflated row.
        mAdapter = new ArrayAdapter<SheetItem>(context, R.layout.item_menu_dialog) {
            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {
                HolderView holderView;
                if (convertView == null) {
                    convertView = LayoutInflater.from(ActionSheet.this.mContext).inflate(R.layout.item_menu_dialog, null);
                    holderView = new HolderView();
                    holderView.tv_content = convertView.findViewById(R.id.tv_content);
                    convertView.setTag(holderView);
                } else {
                    holderView = (HolderView) convertView.getTag();
                }
                holderView.tv_content.setText(getItem(position).name);
                // Parses the enum's hex string with Color.parseColor, so a malformed string given
                // to setName throws here.
                holderView.tv_content.setTextColor(Color.parseColor(getItem(position).color.getName()));
                setBackground(position, convertView);
                return convertView;
            }


            // Only the first and last rows get a drawable here. A lone row gets middle with a
            // title and single without one. Otherwise, with no title, row 0 gets top and the last
            // row gets middle; with a title, both get middle. For example, three rows and no title
            // give 0 top and 2 middle, and row 1 is left unchanged by this method.
            private void setBackground(int position, View view) {
                int count = getCount();
                if (count == 1) {
                    if (showTitle) {
                        view.setBackgroundResource(R.drawable.menu_item_middle);
                    } else {
                        view.setBackgroundResource(R.drawable.menu_item_single);
                    }
                } else {
                    if (showTitle) {
                        if (position == 0) {
                            view.setBackgroundResource(R.drawable.menu_item_middle);
                        } else if (position == count - 1) {
                            view.setBackgroundResource(R.drawable.menu_item_middle);
                        }
                    } else {
                        if (position == 0) {
                            view.setBackgroundResource(R.drawable.menu_item_top);
                        } else if (position == count - 1) {
                            view.setBackgroundResource(R.drawable.menu_item_middle);
                        }
                    }
                }
            }

            class HolderView {
                private TextView tv_content;

            }
        };
        mMenuItems.setAdapter(mAdapter);
        this.setContentView(mRootView);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A tap reports the adapter position, which is the order of the addMenuItem calls, plus
        // the row's text. It closes the sheet only when a listener is set.
        mMenuItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMenuListener != null) {
                    mMenuListener.onItemSelected(position, mAdapter.getItem(position).name);
                    dismiss();
                }
            }
        });


        // Makes the dialog as wide as the whole display; the Activity cast throws
        // ClassCastException for any other Context.
        final WindowManager windowManager = ((Activity) mContext).getWindowManager();
        final Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);

        //设置布局能响应点击事件
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Cancelling also goes through the overridden dismiss, so the exit animation plays.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
    }

    /**
     * Call before show: show's adapter refresh rebinds the rows with the title flag set.
     */
    public ActionSheet setTitle(String title) {
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public ActionSheet addMenuItem(String text, SheetItemColor color) {
        mAdapter.add(new SheetItem(text, color));
        return this;
    }


    @Override
    public void show() {
        // Refreshes the adapter before showing, so rows bind with the current items and title
        // flag.
        mAdapter.notifyDataSetChanged();
        super.show();
        mRootView.startAnimation(mShowAnim);
    }

    /**
     * The first call on a showing sheet sets isDismissing and starts the exit animation. The
     * second call clears the flag and closes through super.dismiss. A call made during the
     * animation closes at once.
     */
    @Override
    public void dismiss() {
        // The exit animation's end calls dismiss() again: only a showing sheet animates.
        if (isShowing()) {
            if (isDismissing) {
                isDismissing = false;
                super.dismiss();
            } else {
                isDismissing = true;
                mRootView.startAnimation(mDismissAnim);
            }
        }
    }


    public MenuListener getMenuListener() {
        return mMenuListener;
    }

    public ActionSheet setMenuListener(MenuListener menuListener) {
        this.mMenuListener = menuListener;
        return this;
    }


    /**
     * The exit listener's onAnimationEnd makes the second dismiss call that really closes the
     * dialog.
     */
    private void initAnim(Context context) {
        mShowAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
        mDismissAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface MenuListener {
        void onItemSelected(int index, String item);
    }


    public class SheetItem {
        String name;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color) {
            this.name = name;
            this.color = color;
        }
    }


    /**
     * Each constant holds a hex color string. setName changes the shared constant, so the new
     * color applies to every sheet that uses it.
     */
    public enum SheetItemColor {
        Blue("#037BFF"),
        Red("#FD4A2E"),
        Green("#24C789"),
        Black("#666666");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
