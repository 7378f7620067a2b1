/*
 * Drives the ledger pages against StubServer: the day's list, the calendar reached from its date,
 * an entry's detail, and the verification screen with photo upload. Before each test, openLedger
 * sends the host through a started MainActivity, stores a token and opens the ledger for
 * 2024-05-22, so every request the tests expect carries that token and date. Each page reached by
 * a tap is checked through the intent it started and then started from that intent by hand.
 * StubServer.REQUESTS is shared across steps and is cleared wherever a later wait must match only
 * a fresh request.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.norrera.coalunited.config.AccountMgr;
import com.norrera.coalunited.taizhang.CalendarUtil;
import com.norrera.coalunited.taizhang.OwnerAccountActivity;
import com.norrera.coalunited.taizhang.TZCalendarActivity;
import com.norrera.coalunited.taizhang.TZDetailActivity;
import com.norrera.coalunited.taizhang.TZExtraActivity;
import com.zhangbo.zlibrary.view.PhotoAdapter;
import com.zhangbo.zlibrary.widget.PhotoPickHelper;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/** K1–K4 the waybill verification ledger of the Flutter world. */
public class LedgerTest extends AppTest {

    private OwnerAccountActivity ledger;

    /** The Flutter side sends its host and keeps its token, as it does before any ledger page opens. */
    @Before
    public void openLedger() {
        // MainActivity is started and sent the host before the ledger activity below is created,
        // so the ledger's first request already goes to the local server on PORT.
        call(start(MainActivity.class), "MethodName_sendConfig", "host", "http://127.0.0.1:" + PORT + "/");
        AccountMgr.putToken(app(), "flutter-token-1");
        // The queryDate extra is the date that K1's first list request must carry.
        ledger = start(OwnerAccountActivity.class, new Intent(app(),
                OwnerAccountActivity.class).putExtra("queryDate", "2024-05-22"));
    }

    // K1 the ledger lists the date's entries from the server
    @Test
    public void ledgerListsTheDatesEntries() {
        // The first page is asked as page 1 with limit 10, and the date is the extra set in
        // openLedger.
        waitForRequest("POST /gyl-mall-web/waybillVerify/queryVerifyPage", "Authorization=flutter-token-1",
                "\"queryDate\":\"2024-05-22\"", "\"page\":1", "\"limit\":10");
        ListView list = ledger.findViewById(R.id.listview);
        // Rows appear only after the asynchronous response, so the test waits for both before it
        // reads the total or the rows.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("共发车 2 车", text(ledger, R.id.tv_total));
        assertTrue(findText(list.getChildAt(0), "YD20240522001") != null
                && findText(list.getChildAt(0), "未核验") != null);
        // The rows keep the server's order: the unverified waybill first, then a verified one.
        assertTrue(findText(list.getChildAt(1), "已核验") != null);
    }

    // K2 the date opens the calendar, which marks the month's days from the server; the day chosen
    // there reloads the ledger
    @Test
    public void calendarDayReloadsTheLedger() {
        // The tap only records an intent for the calendar; the test reads that intent and starts
        // the calendar itself.
        click(ledger.findViewById(R.id.tv_date));
        Intent intent = nextStarted(ledger);
        assertEquals(TZCalendarActivity.class.getName(), intent.getComponent().getClassName());
        TZCalendarActivity calendar = start(TZCalendarActivity.class, intent);
        idle(200);
        int[] today = CalendarUtil.getTodayYMD();
        // The calendar asks for the current month, formatted like 2024-05, not for the ledger's
        // date.
        String month = String.format("%04d-%02d", today[0], today[1]);
        waitForRequest("POST /gyl-mall-web/waybillVerify/queryVerifyCalendarList", "Authorization=flutter-token-1",
                "\"queryDate\":\"" + month + "\"");
        RecyclerView days = shownMonth(calendar.findViewById(R.id.vp_date));
        // getDayOfWeek of the 1st, minus one, is the adapter position of day 1, so position first
        // + n holds day n + 1. Tapping first + 2 later yields the -03 date, which bears this out.
        int first = CalendarUtil.getDayOfWeek(today[0], today[1], 1) - 1;
        // The wait lasts until the holder for day 3 exists and day 1's dot is visible, which shows
        // the server's marks are bound.
        waitFor(() -> days.findViewHolderForAdapterPosition(first + 2) != null
                && dot(days, first).getVisibility() == View.VISIBLE);
        // The server marks days 1 and 3 but not day 2, so the middle dot stays invisible.
        assertEquals(View.INVISIBLE, dot(days, first + 1).getVisibility());
        assertEquals(View.VISIBLE, dot(days, first + 2).getVisibility());

        click(days.findViewHolderForAdapterPosition(first + 2).itemView);
        // Choosing day 3 shows that day's counts: 2 cars, of which 1 is verified and 1 is not.
        assertEquals("总2车  1车已核验  1车未核验",
                text(calendar, R.id.tv_car_num));
        // Clearing here means the wait below can match only the reload caused by confirming, not
        // the ledger's first load.
        StubServer.REQUESTS.clear();
        click(calendar.findViewById(R.id.tv_confirm));
        assertTrue(calendar.isFinishing());
        waitForRequest("POST /gyl-mall-web/waybillVerify/queryVerifyPage", "\"queryDate\":\"" + month + "-03\"");
        assertEquals(month + "-03", text(ledger, R.id.tv_date));
    }

    // K3 an entry opens its detail, which offers the sampling verification its services ask for
    @Test
    public void entryOpensItsDetail() {
        // openDetail taps the first row, which is the unverified waybill 9101.
        TZDetailActivity detail = openDetail();
        View root = root(detail);
        assertTrue(findText(root, "YD20240522001") != null && findText(root, "张宝军") != null
                && findText(root, "未核验") != null);
        click(detail.findViewById(R.id.tv_verify));
        Intent intent = nextStarted(detail);
        assertEquals(TZExtraActivity.class.getName(), intent.getComponent().getClassName());
        // verifyId travels in a serialized HashMap under params, and serviceType carries the
        // verification kinds 1 and 2.
        assertEquals("9101", ((HashMap<?, ?>) intent.getSerializableExtra("params")).get("verifyId"));
        assertEquals(Arrays.asList(1, 2), intent.getIntegerArrayListExtra("serviceType"));
    }

    // K4 sampling verification: no photo is refused; the picked photo is uploaded and submitted, and
    // the ledger reloads
    @Test
    public void samplingPhotoIsUploadedAndSubmitted() throws Exception {
        TZDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.tv_verify));
        TZExtraActivity extra = start(TZExtraActivity.class, nextStarted(detail));
        // Clearing here lets the isEmpty check after the refused submit prove that no request of
        // any kind was sent.
        StubServer.REQUESTS.clear();
        click(extra.findViewById(R.id.tv_submit));
        assertEquals("请先上传采样图片", lastToast());
        assertTrue(StubServer.REQUESTS.isEmpty());

        RecyclerView photos = extra.findViewById(R.id.rv_img_sample);
        // Before any pick, the only child is the slot that opens the picker.
        waitFor(() -> photos.getChildCount() == 1);
        click(photos.getChildAt(0));
        // The picker's answer is delivered as if the picker returned RESULT_OK with one file path.
        shadowOf(extra).receiveResult(nextStarted(extra), Activity.RESULT_OK, pickedPhoto());
        waitForRequest("POST /common/api/file/upload");
        waitFor(() -> ((PhotoAdapter) photos.getAdapter()).getCurrentSize() == 1);
        click(extra.findViewById(R.id.tv_submit));
        // The submitted sampleImgs address begins with the server's /upload/ path, so it comes
        // from the upload response and not from the local file path.
        waitForRequest("POST /gyl-mall-web/waybillVerify/saveVerifyDetail", "Authorization=flutter-token-1",
                "\"verifyId\":\"9101\"", "\"sampleImgs\":[\"http://127.0.0.1:" + PORT + "/upload/");
        // On success the page finishes and shows its toast, and the ledger then asks for its list
        // again.
        waitFor(extra::isFinishing);
        assertEquals("操作成功", lastToast());
        waitForRequest("POST /gyl-mall-web/waybillVerify/queryVerifyPage");
    }

    // K4 seal verification: deleting the second of three uploaded seal photos drops that photo's
    // address and keeps the others'
    @Test
    public void deletedSealPhotoDropsItsOwnAddress() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("verifyId", "9101");
        // The page is started directly with serviceType 3 alone, the seal verification whose grid
        // is rv_img_seal.
        TZExtraActivity extra = start(TZExtraActivity.class, new Intent(app(), TZExtraActivity.class)
                .putExtra("params", params).putIntegerArrayListExtra("serviceType", new ArrayList<>(Arrays.asList(3))));
        RecyclerView photos = extra.findViewById(R.id.rv_img_seal);
        PhotoAdapter adapter = (PhotoAdapter) photos.getAdapter();
        // Each round taps the child at index shown, where the add slot sits after the photos
        // already picked: index 0, then 1, then 2.
        for (int i = 0; i < 3; i++) {
            int shown = i;
            // waitForLayout is used because the shifted add slot exists as a child only after a
            // layout pass.
            waitForLayout(() -> photos.getChildCount() == shown + 1);
            click(photos.getChildAt(shown));
            shadowOf(extra).receiveResult(nextStarted(extra), Activity.RESULT_OK, pickedPhoto());
            waitFor(() -> adapter.getCurrentSize() == shown + 1);
        }
        // The list is copied before the delete, so the expected value holds the three addresses as
        // they were and not the list the delete changes.
        List<?> uploaded = new ArrayList<>((List<?>) field(extra, "sealPhotoList"));
        click(photos.getChildAt(1).findViewById(R.id.zlib_photo_delete));
        // Deleting child 1 removes address 1 only, and addresses 0 and 2 keep their order.
        assertEquals(Arrays.asList(uploaded.get(0), uploaded.get(2)), field(extra, "sealPhotoList"));
    }

    /** The photo picker's answer: one new JPEG file. */
    private static Intent pickedPhoto() throws IOException {
        // Every call makes a new temp file, so each pick has a different path.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        return new Intent().putStringArrayListExtra(PhotoPickHelper.KEY_SELECTED_PHOTOS,
                new ArrayList<>(Collections.singletonList(photo.getPath())));
    }

    private TZDetailActivity openDetail() {
        ListView list = ledger.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 2);
        // performItemClick(0) runs the list's item listener for the first row.
        shadowOf(list).performItemClick(0);
        Intent intent = nextStarted(ledger);
        assertEquals(TZDetailActivity.class.getName(), intent.getComponent().getClassName());
        return start(TZDetailActivity.class, intent);
    }

    /** The page of the calendar's pager that is on screen. */
    private static RecyclerView shownMonth(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring months as children too; only the child whose left edge
            // equals the scroll position is on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return (RecyclerView) pager.getChildAt(i);
        }
        throw new AssertionError("no month shown");
    }

    private static View dot(RecyclerView days, int position) {
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so
        // callers wait for the holder first.
        return days.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_point);
    }
}
