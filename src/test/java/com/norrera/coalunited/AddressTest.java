/*
 * Drives the address screens end to end under Robolectric against the stub server: the address
 * list in list and select mode, swipe delete, the add and edit form with its field checks and a
 * server refusal, the map place picker, the three-column city picker with its recent picks, and
 * the waybill track screen. Each test logs in through AppTest's helpers, starts screens with start
 * or follow, and clicks views. It then waits on the server's recorded request lines, on list
 * layout or on a toast, because network answers land on the main looper. Where AMap's cloud would
 * answer, the test calls the activity's SDK callback itself with a result it builds.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.norrera.coalunited.bean.AddressBean;
import com.norrera.coalunited.db.NewCityDBHelper;
import com.norrera.coalunited.db.NewCityDao;
import com.norrera.coalunited.order.activity.LocPointsActivity;
import com.norrera.coalunited.service.UpdateNewCityService;
import com.norrera.coalunited.view.CityListView;
import com.norrera.coalunited.zmodule.addressmgr.AddAddressActivity;
import com.norrera.coalunited.zmodule.addressmgr.AddressPoint;
import com.norrera.coalunited.zmodule.addressmgr.ChooseDetailAddressActivity;
import com.norrera.coalunited.zmodule.addressmgr.MyAddressActivity;
import com.zhangbo.zlibrary.widget.BaseRecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

/** I1–I5, I7 addresses and place picking, J5 truck track. */
public class AddressTest extends AppTest {

    // I1 list mode: the me tab's 常用地址 entry opens the list, which shows the server's addresses
    @Test
    public void meTabOpensTheAddressList() {
        // meEntry logs in, opens the me tab and taps the entry, so the list is started the way a
        // user reaches it.
        MainNewActivity main = meEntry("常用地址");
        // The default true means a missing extra fails too: only an explicit false passes. Peeking
        // leaves the intent queued so that follow can still take it.
        assertFalse(shadowOf(main).peekNextStartedActivity().getBooleanExtra("isSelect", true));
        // follow sends the intent through a parcel, so the list reads its extras as it would after
        // a real start.
        RecyclerView rv = follow(main).findViewById(R.id.list);
        // The list asks for page 1 with a limit of 100; the shipped answer holds two addresses,
        // hence the two rows awaited next.
        waitForRequest("GET /gyl-mall-web/company/targetAddressList", "page=1&limit=100");
        // waitForLayout lets frames pass on every check, because the RecyclerView adds child rows
        // only when it lays out the data that arrived.
        waitForLayout(() -> rv.getChildCount() == 2);
        assertEquals("小店储煤场", text(rv.getChildAt(0), R.id.tv_address_name));
        // The person line joins the contact name and number with two spaces.
        assertEquals("王建国  13800001001", text(rv.getChildAt(0), R.id.tv_address_person));
        assertEquals("山西省太原市小店区北格镇储煤场", text(rv.getChildAt(0), R.id.tv_address_content));
    }

    // I1 select mode (purchase order): a tapped row goes back to the caller as address_result
    @Test
    public void selectModeReturnsTheTappedAddress() {
        login();
        // Passing true opens select mode, in which a tap returns the row instead of opening the
        // form.
        MyAddressActivity list = start(MyAddressActivity.class, MyAddressActivity.intentBuild(app(), true));
        RecyclerView rv = list.findViewById(R.id.list);
        waitForLayout(() -> rv.getChildCount() == 2);
        // Row 1 is address 302 in the shipped list.
        click(rv.getChildAt(1));
        assertTrue(list.isFinishing());
        // The result code and the extra key are the list's own constants, so a caller must read
        // the result through them.
        assertEquals(MyAddressActivity.RESULT_CODE, shadowOf(list).getResultCode());
        AddressBean bean = shadowOf(list).getResultIntent().getParcelableExtra(MyAddressActivity.RESULT_CHAR);
        assertEquals("302", bean.getTargetAddressId());
        assertEquals("山西省太原市清徐县清源镇电厂北门", bean.getAddress());
    }

    // I2 swipe delete: confirming sends the row's id and removes the row once the server agrees;
    // the row that moved up is then deleted by its own id
    @Test
    public void deleteSendsTheIdAndRemovesTheRow() {
        login();
        RecyclerView rv = start(MyAddressActivity.class, MyAddressActivity.intentBuild(app())).findViewById(R.id.list);
        waitForLayout(() -> rv.getChildCount() == 2);
        // Each row carries its own delete button; nothing is sent until the dialog's positive
        // button is pressed.
        click(rv.getChildAt(0).findViewById(R.id.tv_item_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        // Row 0 is address 301.
        waitForRequest("GET /gyl-mall-web/company/deleteTargetAddress", "targetAddressId=301");
        // The adapter's count is checked, not the child rows, because the row leaves the adapter
        // when the server answers, before any new layout.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The one item left must be 302 (清徐电厂), showing that the removed item was the tapped one.
        assertEquals("清徐电厂", ((AddressBean) ((BaseRecyclerAdapter<?>) rv.getAdapter()).getItem(0)).getRemark());
        // The row is looked up by adapter position because the child views may still show the old
        // order until the next layout.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitForRequest("GET /gyl-mall-web/company/deleteTargetAddress", "targetAddressId=302");
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    // I3 add (with I7's result 230): each missing field shows its message and sends nothing; the
    // point picked on the map and the typed fields are posted, and the list reloads
    @Test
    public void addChecksTheFieldsThenPostsTheAddressWithThePickedPoint() {
        login();
        MyAddressActivity list = start(MyAddressActivity.class, MyAddressActivity.intentBuild(app()));
        // Waiting for the list's load first keeps its request apart from the ones the form sends
        // later.
        waitForRequest("company/targetAddressList");
        click(list.findViewById(R.id.tv_add));
        AddAddressActivity add = start(AddAddressActivity.class, nextStarted(list));
        EditText name = add.findViewById(R.id.et_address_detail_name);
        EditText contact = add.findViewById(R.id.et_contact_name);
        EditText tel = add.findViewById(R.id.et_contact_tel);
        View save = add.findViewById(R.id.tv_save);
        // The checks run in a fixed order (name, contact, phone, phone format, location), and each
        // press stops at the first empty field with one toast.
        click(save);
        assertEquals("请输入地址名称", lastToast());
        name.setText("新仓库");
        click(save);
        assertEquals("请输入联系人姓名", lastToast());
        contact.setText("赵六");
        click(save);
        assertEquals("请输入联系人电话", lastToast());
        // Seven digits pass the empty check but fail the phone-number format check.
        tel.setText("1390000");
        click(save);
        assertEquals("请输入正确的手机号", lastToast());
        tel.setText("13900002222");
        click(save);
        assertEquals("请选择地址", lastToast());

        // Tapping the location line opens the picker; a new address passes no curr_address, so the
        // picker has no earlier point.
        click(add.findViewById(R.id.tv_location_des));
        Intent pick = nextStarted(add);
        assertFalse(pick.hasExtra("curr_address"));
        ChooseDetailAddressActivity picker = start(ChooseDetailAddressActivity.class, pick);
        // AMap's cloud can't be reached: the test gives the answer a reverse geocode would bring
        RegeocodeAddress where = new RegeocodeAddress();
        where.setFormatAddress("山西省太原市小店区北格镇");
        where.setProvince("山西省");
        where.setCity("太原市");
        where.setDistrict("小店区");
        where.setAdCode("140105");
        where.setPois(Arrays.asList(new PoiItem("p1", new LatLonPoint(37.70, 112.60), "北格煤场", "北格镇南"),
                new PoiItem("p2", new LatLonPoint(37.71, 112.61), "北格物流园", "北格镇东")));
        // The activity's reverse-geocode callback is called directly with the built address; the
        // picker fills its list from it.
        picker.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(37.72, 112.59), 5000,
                GeocodeSearch.AMAP), where), 1000);
        ListView points = picker.findViewById(R.id.lv_search_result);
        // Two POIs give three rows, so the list holds one row beyond the POIs; row 2 is the second
        // POI, 北格物流园.
        assertEquals(3, points.getAdapter().getCount());
        points.performItemClick(null, 2, 0);
        click(picker.findViewById(R.id.tv_confirm));
        assertTrue(picker.isFinishing());
        // 230 is the code the picker finishes with when a point is confirmed; the form below is
        // handed that same code.
        assertEquals(230, shadowOf(picker).getResultCode());
        assertEquals("北格物流园", ((AddressPoint) shadowOf(picker).getResultIntent()
                .getParcelableExtra("addressPoint")).name);

        // The picker's result is delivered to the form as the system would. The shown line is
        // province + city + district + the POI's snippet: 山西省 + 太原市 + 小店区 + 北格镇东.
        shadowOf(add).receiveResult(pick, 230, shadowOf(picker).getResultIntent());
        assertEquals("山西省太原市小店区北格镇东", text(add, R.id.tv_location_des));
        // Clearing the log makes the next wait match only the save's request.
        StubServer.REQUESTS.clear();
        click(save);
        // The body carries the typed fields, the composed address and the chosen POI's point
        // (37.71, 112.61), not the point that was queried (37.72, 112.59).
        waitForRequest("POST /gyl-mall-web/company/saveTargetAddress", "\"remark\":\"新仓库\"",
                "\"contactPeople\":\"赵六\"", "\"contactNumber\":\"13900002222\"",
                "\"address\":\"山西省太原市小店区北格镇东\"", "\"latitude\":37.71", "\"longitude\":112.61");
        waitFor(add::isFinishing);
        assertEquals("添加成功", lastToast());
        // After a successful add, the list loads its addresses again.
        waitForRequest("GET /gyl-mall-web/company/targetAddressList");
    }

    // I4 edit: a row in list mode opens the filled form; the changed address goes to the update
    // endpoint with its id
    @Test
    public void editPostsTheChangedAddressWithItsId() {
        login();
        MyAddressActivity list = start(MyAddressActivity.class, MyAddressActivity.intentBuild(app()));
        RecyclerView rv = list.findViewById(R.id.list);
        waitForLayout(() -> rv.getChildCount() == 2);
        // In list mode a tap opens the filled form instead of returning the row.
        click(rv.getChildAt(0));
        AddAddressActivity edit = start(AddAddressActivity.class, nextStarted(list));
        EditText name = edit.findViewById(R.id.et_address_detail_name);
        assertEquals("小店储煤场", name.getText().toString());
        assertEquals("13800001001", text(edit, R.id.et_contact_tel));
        name.setText("小店二号煤场");
        StubServer.REQUESTS.clear();
        click(edit.findViewById(R.id.tv_save));
        // No new point was picked, so the update carries the row's id 301 and the shipped latitude
        // 37.7352 unchanged.
        waitForRequest("POST /gyl-mall-web/company/updateTargetAddress", "\"targetAddressId\":\"301\"",
                "\"remark\":\"小店二号煤场\"", "\"latitude\":37.7352");
        waitFor(edit::isFinishing);
        assertEquals("修改成功", lastToast());
    }

    // I4: a refused save shows the server's message; the form stays open for another try
    @Test
    public void refusedSaveShowsTheServersMessage() throws Exception {
        login();
        // serve starts a second server whose update answer is this refusal and points the app at
        // it; stopOther stops it after the test.
        serve("company/updateTargetAddress", "{\"status\":500,\"success\":false,\"errorMessage\":\"地址已存在\",\"data\":null}");
        MyAddressActivity list = start(MyAddressActivity.class, MyAddressActivity.intentBuild(app()));
        RecyclerView rv = list.findViewById(R.id.list);
        waitForLayout(() -> rv.getChildCount() == 2);
        click(rv.getChildAt(0));
        AddAddressActivity edit = start(AddAddressActivity.class, nextStarted(list));
        // Saving the unchanged form still posts the update, which the second server refuses.
        click(edit.findViewById(R.id.tv_save));
        waitFor(() -> "地址已存在".equals(lastToast()));
        // A refusal leaves the form open, so the user can change the fields and try again.
        assertFalse(edit.isFinishing());
    }

    // I7: opened from an address, the picker starts at its city and searches a typed keyword there;
    // reverse geocoding needs AMap's cloud, so its list stays empty and confirming returns no point
    @Test
    public void pickerWithoutTheCloudReturnsNothing() {
        // The bean is built from the same JSON shape the server sends, with an area code and a
        // city name.
        AddressBean bean = new Gson().fromJson("{\"targetAddressId\":\"301\",\"address\":\"北格镇储煤场\","
                + "\"latitude\":37.7352,\"longitude\":112.5683,\"area\":\"140105\",\"cityName\":\"太原市\"}",
                AddressBean.class);
        AddAddressActivity edit = start(AddAddressActivity.class,
                AddAddressActivity.intentBuilder(app()).putExtra("addressbean", bean));
        click(edit.findViewById(R.id.tv_location_des));
        ChooseDetailAddressActivity picker = start(ChooseDetailAddressActivity.class, nextStarted(edit));
        // The picker's title takes the address's cityName.
        assertEquals("太原市", text(picker, R.id.tv_city_name));

        // Opening the search bar hides the operate bar until search mode ends.
        click(picker.findViewById(R.id.rl_search_bar));
        assertEquals(View.GONE, picker.findViewById(R.id.rl_operate_bar).getVisibility());
        type(R.id.et_key_words, "电厂");
        // Typing a keyword creates the POI search; the field is private, so it is read by
        // reflection.
        assertNotNull(field(picker, "mPoiSearch"));
        // Back while searching leaves search mode rather than finishing the picker.
        picker.onBackPressed();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_operate_bar).getVisibility());
        assertFalse(picker.isFinishing());

        assertEquals(0, ((ListView) picker.findViewById(R.id.lv_search_result)).getAdapter().getCount());
        click(picker.findViewById(R.id.tv_confirm));
        assertTrue(picker.isFinishing());
        // With no point chosen, confirming finishes the picker with RESULT_CANCELED, so the form
        // gets no address.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    // I5: over the cities UpdateNewCityService loads, a district is picked through the three
    // columns (a province or city through its 全省/全市 row); the picker shows it, and a new
    // picker offers the four most recent picks, newest first
    @Test
    public void cityPickerPicksThroughTheColumnsAndKeepsFourRecentCities() {
        // The city table is emptied so that the count of 12 awaited below comes only from the
        // service's load.
        NewCityDao dao = NewCityDBHelper.getDaoSession(app()).getCityDao();
        dao.deleteAll();
        // Creating the service is enough to start its load of the city table.
        Robolectric.buildService(UpdateNewCityService.class).create();
        waitFor(() -> dao.count() == 12);
        ChooseDetailAddressActivity picker = start(ChooseDetailAddressActivity.class);
        TextView title = picker.findViewById(R.id.tv_city_name);
        CityListView cities = openCities(picker);
        // Until a province is picked, only the first column shows.
        assertEquals(View.GONE, cities.listView2.getVisibility());
        pick(cities.listView1, 2);   // 内蒙古
        // Row 0 of the second column is 全省; picking it names the whole province.
        pick(cities.listView2, 0);   // 全省
        assertEquals("内蒙古", title.getText().toString());
        // Every completed pick closes the popup.
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        openCities(picker);
        pick(cities.listView1, 3);   // 陕西
        pick(cities.listView2, 0);
        openCities(picker);
        pick(cities.listView1, 1);   // 山西: 全省, 太原, 大同; 太原: 全市, 小店区
        // Shanxi's second column holds 全省, 太原 and 大同: three rows.
        assertEquals(3, cities.listView2.getAdapter().getCount());
        // In the third column row 0 is 全市, so row 1 is the district 小店区.
        pick(cities.listView3, 1);
        assertEquals("小店区", title.getText().toString());
        openCities(picker);
        // The 全市 row picks the city 太原 itself.
        pick(cities.listView3, 0);   // 太原
        openCities(picker);
        // A city with no districts is picked straight from the second column.
        pick(cities.listView2, 2);   // 大同 has no districts
        assertEquals("大同", title.getText().toString());

        // The picks so far were 内蒙古, 陕西, 小店区, 太原 and 大同. A new picker keeps the last four, newest
        // first, so 内蒙古 drops out.
        ChooseDetailAddressActivity again = start(ChooseDetailAddressActivity.class);
        LinearLayout history = openCities(again).findViewById(R.id.historyRl);
        assertEquals(4, history.getChildCount());
        String[] recent = {"大同", "太原", "小店区", "陕西"};
        for (int i = 0; i < 4; i++) {
            assertEquals(recent[i], ((TextView) history.getChildAt(i)).getText().toString());
        }
        // Tapping a history entry picks it again and sets the title.
        click(history.getChildAt(2));
        assertEquals("小店区", text(again, R.id.tv_city_name));
    }

    // J5: the waybill's track is fetched by sjbId and drawn: the truck stands on the last point;
    // the driving route needs AMap's cloud, so its search fails with the code's toast
    @Test
    public void trackDrawsTheServersPointsAndReportsTheRouteSearch() throws Exception {
        login();
        // The intent carries the waybill's sjbId, which the track request sends.
        LocPointsActivity track = start(LocPointsActivity.class, LocPointsActivity.buildIntent(app(), "sjb1"));
        // Robolectric has no GL surface, so the map never draws its first frame: the test gives
        // the SDK's map-loaded callback
        track.onMapLoaded();
        waitForRequest("GET /gyl-mall-web/protocol/findHislocation", "sjbId=sjb1");
        // The route search can't reach AMap's cloud, so the screen's failure toast is what shows
        // the search ran.
        waitFor(() -> "查询线路失败".equals(lastToast()));
        // currentMarker is private and is read by reflection. It must stand on the last point of
        // the shipped track, 37.7352, 112.5683.
        Marker marker = (Marker) field(track, "currentMarker");
        assertEquals("当前点", marker.getTitle());
        assertEquals(37.7352, marker.getPosition().latitude, 1e-6);
        assertEquals(112.5683, marker.getPosition().longitude, 1e-6);
    }

    /**
     * Tapping the title opens the popup whose content view is the CityListView; it is returned so
     * that the caller can reach its three columns and its history.
     */
    private static CityListView openCities(ChooseDetailAddressActivity picker) {
        click(picker.findViewById(R.id.tv_city_name));
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        return (CityListView) shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /**
     * Items are clicked by position with no view. The 20 ms let the popup's posted updates run, so
     * the next column shows its rows before the next pick.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(null, position, 0);
        idle(20);
    }
}
