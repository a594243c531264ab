/*
 * Robolectric tests that drive the app's file features end to end: picking album, document and
 * folder files into FileUploadActivity and sending them into a chat, the nine-file cap,
 * downloading and opening a received file in FileDetailActivity, browsing and saving chat
 * pictures, and the offline web app that CoreService serves on port 8080. setUp writes three
 * zero-filled files of known sizes under FileUtils.getRootPath and registers Album under the
 * "media" authority, so the album lists exactly one picture. Every size or total asserted below is
 * derived from those byte counts. The row helpers lay out a RecyclerView before reading it, then
 * look rows up by their tv_name text.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.activity.app.WebViewActivity;
import com.valteren.newchat.activity.message.DiscussionGroupChatActivity;
import com.valteren.newchat.activity.message.FileDetailActivity;
import com.valteren.newchat.activity.message.FileUploadActivity;
import com.valteren.newchat.activity.message.PictureBrowseActivity;
import com.valteren.newchat.activity.message.SingleChatActivity;
import com.valteren.newchat.activity.message.fragment.DocumentBrowseFragment;
import com.valteren.newchat.activity.message.fragment.ImageBrowseFragment;
import com.valteren.newchat.activity.message.fragment.OtherBrowseFragment;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.service.CoreService;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.NetUtils;
import com.valteren.newchat.widget.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Files: send files into a chat, file detail download, picture browser, the offline web app on port 8080. */
@RunWith(RobolectricTestRunner.class)
public class FileTest {
    /**
     * URL prefix stored as the remote address of received messages; each test appends the file
     * name to it.
     */
    private static final String SENT = "http://api.chat-service.example/file/api/v1/files/0/";
    /**
     * The Robolectric application, used for strings, directories and the ACTION_VIEW uri.
     */
    private Context context;
    /**
     * Storage root that put writes into and that the browse fragments list.
     */
    private File root;

    /**
     * Runs after every test, including a failed one, so StandIn.settle always follows the
     * StandIn.start in setUp.
     */
    @After
    public void settleLateAnswers() {
        StandIn.settle();
    }

    @Before
    public void setUp() throws IOException {
        // Started before anything else so the screens built by the tests find it running.
        StandIn.start();
        context = RuntimeEnvironment.getApplication();
        root = FileUtils.getRootPath();
        // Sizes are chosen so totals can be checked: 20 + 100 = 120B when both are picked, and
        // 2048 bytes shows as "2.00KB".
        put("DCIM/a.png", 20);
        put("Download/report.pdf", 100);
        put("notes.txt", 2048);
        // Registered after the files are written; any query to the "media" authority now reaches
        // Album, which always answers with DCIM/a.png.
        Robolectric.buildContentProvider(Album.class).create("media");
    }

    @Test
    public void filesPickedFromAlbumAndDocumentsAreSentIntoTheChat() {
        StandIn.login("13800000001", "abc12345");
        Activity chat = chat(DiscussionGroupChatActivity.class, "d1");
        RecyclerView menu = chat.findViewById(R.id.rv_menu);
        // The last entry of the chat's input menu is the one asserted to start FileUploadActivity
        // for a result.
        row(menu, menu.getAdapter().getItemCount() - 1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FileUploadActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Built from the same intent the chat started, so its result can be handed back to the
        // chat below.
        FileUploadActivity upload = Robolectric.buildActivity(FileUploadActivity.class, pick.intent).setup().get();
        TextView size = size(upload);
        assertEquals("已选0个文件，共0B", size.getText().toString());

        RecyclerView album = list(upload, ImageBrowseFragment.class);
        // Waits for the single row Album reports; clicking it makes the total 20B.
        StandIn.waitFor(() -> album.getAdapter().getItemCount() == 1);
        row(album, 0).performClick();
        assertEquals("已选1个文件，共20B", size.getText().toString());
        upload.findViewById(R.id.ll_file_doc).performClick();
        RecyclerView docs = list(upload, DocumentBrowseFragment.class);
        // Two documents on disk, report.pdf and notes.txt; their order is not fixed, so the row is
        // found by name.
        StandIn.waitFor(() -> docs.getAdapter().getItemCount() == 2);
        row(docs, index(docs, "report.pdf")).performClick();
        // 20B from a.png plus 100B from report.pdf gives 120B.
        assertEquals("已选2个文件，共120B", size.getText().toString());

        upload.findViewById(R.id.tv_send).performClick();
        assertTrue(upload.isFinishing());
        // Robolectric does not deliver the result by itself, so it is passed to the chat with the
        // original request intent.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        RecyclerView rows = chat.findViewById(R.id.rv_list);
        // Rows exist as soon as the messages are added, but the test waits until both carry a
        // remote URL, i.e. until both uploads have answered.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 2 && url(rows, 0).getFdfs_url() != null
                && url(rows, 1).getFdfs_url() != null);
        // Rows follow the picking order: the album picture first, then the document.
        assertEquals("a.png", text(row(rows, 0), R.id.tv_file_name));
        assertEquals("report.pdf", text(row(rows, 1), R.id.tv_file_name));
        assertEquals("100B", text(row(rows, 1), R.id.tv_file_size));
        assertTrue(url(rows, 1).getFdfs_url().endsWith("/report.pdf"));
    }

    @Test
    public void pathBarOpensFoldersAndGoesBackKeepingChoices() {
        FileUploadActivity upload = Robolectric.buildActivity(FileUploadActivity.class).setup().get();
        // The "other" tab lists the root folder itself: DCIM, Download and notes.txt, three rows.
        upload.findViewById(R.id.ll_file_other).performClick();
        RecyclerView files = list(upload, OtherBrowseFragment.class);
        RecyclerView path = list(upload, OtherBrowseFragment.class, R.id.rv_path);
        StandIn.waitFor(() -> files.getAdapter().getItemCount() == 3);
        assertEquals("2.00KB", text(row(files, index(files, "notes.txt")), R.id.tv_file_size));
        row(files, index(files, "Download")).performClick();
        StandIn.waitFor(() -> files.getAdapter().getItemCount() == 1);
        // The path bar gains one entry per folder opened: the root and Download.
        assertEquals(2, path.getAdapter().getItemCount());
        assertEquals("Download", text(row(path, 1), R.id.tv_name));
        row(files, 0).performClick();
        // Picking report.pdf inside Download counts its 100 bytes.
        assertEquals("已选1个文件，共100B", size(upload).getText().toString());

        // Clicking the first path entry returns to the root and drops the entries after it.
        row(path, 0).performClick();
        StandIn.waitFor(() -> files.getAdapter().getItemCount() == 3);
        assertEquals(1, path.getAdapter().getItemCount());
        row(files, index(files, "Download")).performClick();
        StandIn.waitFor(() -> files.getAdapter().getItemCount() == 1);
        // The pick made before leaving Download is still marked when the folder is reopened.
        assertTrue(row(files, 0).findViewById(R.id.iv_file_select).isSelected());
    }

    @Test
    public void documentsAreGroupedByTypeAndAtMostNineFilesArePicked() throws IOException {
        // Nine extra one-byte .docx files give 9 + report.pdf + notes.txt = 11 document rows.
        for (int i = 0; i < 9; i++) {
            put("Documents/d" + i + ".docx", 1);
        }
        FileUploadActivity upload = Robolectric.buildActivity(FileUploadActivity.class).setup().get();
        RecyclerView docs = list(upload, DocumentBrowseFragment.class);
        StandIn.waitFor(() -> docs.getAdapter().getItemCount() == 11);
        // The picture is not listed among documents.
        assertEquals(-1, index(docs, "a.png"));
        // Ten clicks on ten different rows: the first nine are taken, the tenth is refused.
        for (int i = 0; i < 10; i++) {
            row(docs, i).performClick();
        }
        assertEquals(context.getString(R.string.text_must9), ShadowToast.getTextOfLatestToast());
        // Position 9 is the tenth row clicked, the refused one.
        assertFalse(row(docs, 9).findViewById(R.id.iv_file_select).isSelected());
        assertTrue(size(upload).getText().toString().startsWith("已选9个"));
    }

    @Test
    public void fileSentInTheChatIsDownloadedThenOpened() {
        StandIn.login("13800000001", "abc12345");
        // Send time 1 and content type "file", since the name does not end in .png.
        save(received("课程表.txt", SENT + "课程表.txt", 1));
        Activity chat = chat(SingleChatActivity.class, "s2021002");
        RecyclerView rows = chat.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // A received file that is not on the device yet shows as not downloaded.
        assertEquals("未下载", text(row(rows, 0), R.id.tv_status));
        row(rows, 0).findViewById(R.id.fl_menu).performClick();
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, open.intent).setup().get();
        TextView status = detail.findViewById(R.id.tv_down_status);
        TextView button = detail.findViewById(R.id.btn_down);
        assertEquals("未下载", status.getText().toString());
        // The button text is built from the size string "20B" stored in the message.
        assertEquals("下载20B", button.getText().toString());

        button.performClick();
        // A progress dialog appears while the download runs.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.update_progress));
        StandIn.waitFor(() -> "已下载".equals(status.getText().toString()));
        File file = new File(FileUtils.getDiskFilesDir(context), "课程表.txt");
        // The downloaded copy is written under the app's disk files dir with the message's file
        // name.
        assertEquals(20, file.length());
        assertEquals("用其他应用打开", button.getText().toString());
        // Once downloaded, the same button hands the file to another app through ACTION_VIEW with
        // the FileUtils uri.
        button.performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileUtils.getUri(context, file), view.getData());

        // Back on the detail screen produces the result that makes the chat row refresh to
        // downloaded.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(chat).receiveResult(open.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        StandIn.waitFor(() -> "已下载".equals(text(row(rows, 0), R.id.tv_status)));
    }

    @Test
    public void picturesOfTheChatAreSwipedAndSaved() {
        StandIn.login("13800000001", "abc12345");
        // Send times 1 and 2 order the two pictures, so a.png is row 0 and b.png row 1.
        save(received("a.png", SENT + "a.png", 1));
        save(received("b.png", SENT + "b.png", 2));
        Activity chat = chat(SingleChatActivity.class, "s2021002");
        RecyclerView rows = chat.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 1).findViewById(R.id.iv_img).performClick();
        // Opening from row 1 starts the browser on page 1, with one dot per picture of the chat.
        PictureBrowseActivity browse = StandIn.next(chat, PictureBrowseActivity.class);
        android.support.v4.view.ViewPager pager = browse.findViewById(R.id.vp_pager);
        LinearLayout dots = browse.findViewById(R.id.ll_layout);
        assertEquals(2, dots.getChildCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
        // Changing the page moves the selected dot with it.
        pager.setCurrentItem(0);
        assertTrue(dots.getChildAt(0).isSelected() && !dots.getChildAt(1).isSelected());

        // Saves the picture of the current page, a.png after the swipe back to page 0.
        browse.findViewById(R.id.btn_save).performClick();
        StandIn.waitFor(() -> "图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, new File(FileUtils.getDiskFilesDir(context), "a.png").length());
    }

    @Test
    public void offlineWebAppIsServedOnPort8080() throws IOException {
        // The site is written under web/TR in the webs dir; its index.html text is what every
        // request below must return.
        File site = new File(FileUtils.getDiskWebsDir(context), "web/TR");
        site.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(site, "index.html"))) {
            out.write("<html><body>离线课表</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://portal.example/app.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context, WebViewActivity.class).putExtra("bundleParam", bundle)).setup().get();
        // startServer only asks for CoreService to start. Robolectric does not create started
        // services, so the captured intent is used to build it and run onStartCommand with flags 0
        // and start id 1.
        web.startServer();
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        try {
            X5WebView wb = web.findViewById(R.id.wb);
            String local = "http://" + NetUtils.getLocalIPAddress().getHostAddress() + ":8080";
            // The web view is switched to the local server's address, built from NetUtils' local
            // IP and port 8080.
            StandIn.waitFor(() -> local.equals(wb.getUrl()));
            // served on every address: the one the web view loads, and another (where that one is loopback)
            assertTrue(get(local + "/").contains("离线课表"));
            // Even a path that does not exist answers with index.html's content.
            assertTrue(get("http://127.0.0.2:8080/no/such/page").contains("离线课表"));
        } finally {
            // Done in finally so the port is released even when an assertion fails.
            web.stopServer();
            service.destroy();
        }
        // stopServer is expected to have stopped CoreService as well.
        assertEquals(CoreService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // stopped: the port serves no page any more (refused, or at worst left unanswered)
        assertThrows(IOException.class, () -> get("http://127.0.0.1:8080/"));
    }

    /**
     * Writes a zero-filled file of exactly this many bytes under the root, creating its folders;
     * the byte count is what the screens report as its size.
     */
    private void put(String name, int bytes) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Opens a chat screen with its room id and the peer's title in "bundleParam", the bundle the
     * app's screens read.
     */
    private Activity chat(Class<? extends Activity> type, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("title", "李四");
        Activity chat = Robolectric.buildActivity(type, new Intent(context, type).putExtra("bundleParam", bundle)).setup().get();
        // Advances the main looper's clock by 300 ms, so work the screen posts with a delay up to
        // then has run before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return chat;
    }

    /** A message of s2021002 stored earlier: a file, or a picture when its name ends in .png. */
    private MessageBean received(String name, String url, long time) {
        // From s2021002 to s2021001 as a one-to-one ("u") chat message; the time decides the row
        // order in the chat.
        MessageBean bean = new MessageBean();
        bean.setSendTime(time);
        bean.setUserId("s2021002");
        bean.setRecvId("s2021001");
        bean.setRecvType("u");
        bean.setMsgType("chat");
        bean.setMsg_source("cochat");
        bean.setContentType(name.endsWith(".png") ? "img" : "file");
        ImageContentBean file = new ImageContentBean();
        file.setName(name);
        // Every received file claims "20B"; the detail screen shows this string on its download
        // button.
        file.setSize("20B");
        file.setFdfs_url(url);
        // The same URL serves as both the full and the small version.
        file.setFdfs_url_s(url);
        bean.setUrl(file);
        return bean;
    }

    private void save(MessageBean bean) {
        // Stored through the MessageHelper singleton, where the chat screen loads its history
        // from.
        MessageHelper.getInstance(context).save(bean);
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // Most browse fragments keep their file list under rv_list.
        return list(activity, type, R.id.rv_list);
    }

    /**
     * Returns the view with this id inside the first support fragment of the given type; fails the
     * test if none is attached. The fragment's view must already exist.
     */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The total under the lists (the rows have their own tv_file_size). */
    private static TextView size(Activity upload) {
        // Scoped to fl_show_preview because every file row also has a tv_file_size.
        return upload.findViewById(R.id.fl_show_preview).findViewById(R.id.tv_file_size);
    }

    /**
     * Without a measure and layout, no view holders are bound and findViewHolderForAdapterPosition
     * returns null. A 1080×5000 exact size leaves room for all rows these tests use.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Linear scan over the rows by tv_name text; -1 when no row has the name.
     */
    private static int index(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(rv, i), R.id.tv_name))) {
                return i;
            }
        }
        return -1;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ImageContentBean url(RecyclerView rows, int position) {
        // The chat adapter is a BaseQuickAdapter of MessageBean; the item's url bean holds the
        // name and the remote URL.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<MessageBean, ?>) rows.getAdapter()).getItem(position).getUrl();
    }

    private static String get(String address) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        c.setRequestProperty("Connection", "close");
        // A 5 s read timeout turns a port that accepts but never answers into an IOException, as
        // the final assertion in the offline web test allows.
        c.setReadTimeout(5000);
        // no pooled connection is kept: the request after the stop must open a new one
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            // Disconnects even when reading fails, so no connection is left for a later request.
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads 4 KB at a time until read returns -1; the loop also stops on a zero-byte read.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The device's media store: the pictures this test put on the storage. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; nothing needs setting up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{new File(FileUtils.getRootPath(), "DCIM/a.png").getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Insert, delete, update and getType are not used by the tests and do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
