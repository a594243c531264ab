package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.address.ClassMateActivity;
import com.valteren.newchat.activity.message.LookSchoolMateActivity;
import com.valteren.newchat.activity.message.fragment.AttentionFragment;
import com.valteren.newchat.activity.message.fragment.SchoolMateFragment;
import com.valteren.newchat.bean.ClassMateBean;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.bean.SameClassBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Contacts and people: the contacts hub, address list, search, a person's page, follows, fans, visitors, black list. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void hubListsFollowsAndSchoolmatesAndOpensClassmates() {
        LookSchoolMateActivity hub = hub(StandIn.login("13800000001", "abc12345"));
        RecyclerView follows = list(fragment(hub, AttentionFragment.class));
        StandIn.waitFor(() -> follows.getAdapter().getItemCount() > 0);
        assertEquals("[t1001]", ids(follows));
        FansBean teacher = (FansBean) item(follows, 0);
        assertTrue(teacher.isFriend());
        row(follows, 0).findViewById(R.id.iv_status).performClick();
        StandIn.waitFor(() -> !teacher.isFriend());
        row(follows, 0).findViewById(R.id.iv_status).performClick();
        StandIn.waitFor(teacher::isFriend);

        hub.findViewById(R.id.tv_school_friend).performClick();
        RecyclerView mates = list(fragment(hub, SchoolMateFragment.class));
        StandIn.waitFor(() -> mates.getAdapter().getItemCount() == 4);
        assertEquals("同班同学", ((SameClassBean) item(mates, 0)).getUserNameEn());
        assertEquals("[null, s2021002, s2021101, t1001]", ids(mates));
        row(mates, 0).performClick();
        Activity classmates = StandIn.next(hub, ClassMateActivity.class);
        RecyclerView cls = classmates.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> cls.getAdapter().getItemCount() > 0);
        assertEquals("[s2021002, t1001]", ids(cls));
    }

    /** Message tab, its top right button: the contacts hub. */
    private static LookSchoolMateActivity hub(HomeActivity home) {
        home.findViewById(R.id.fl_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().isShown()) {
                f.getView().findViewById(R.id.iv_right).performClick();
            }
        }
        return StandIn.next(home, LookSchoolMateActivity.class);
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_list);
    }

    private static Object item(RecyclerView list, int position) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(position);
    }

    /** The user ids of a list's rows. */
    private static String ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(o instanceof FansBean ? ((FansBean) o).getUserId() : o instanceof SameClassBean
                    ? ((SameClassBean) o).getUserId() : ((ClassMateBean) o).getUserId());
        }
        return ids.toString();
    }

    /** The laid out row at an adapter position. */
    private static View row(RecyclerView list, int position) {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
