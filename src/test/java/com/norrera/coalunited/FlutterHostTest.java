/*
 * Tests MainActivity as a Flutter host. Its method-channel handlers are invoked through call,
 * which returns a Reply recording whether the host answered, with which value or error, or as not
 * implemented; its platform views are created through the engine's controller. Before each test,
 * sendConfig points the host at the local server on PORT, so every request the pages send can be
 * awaited. Screens the host opens are checked through the intent it started. Where a screen's
 * outcome matters, the test starts that screen itself and feeds its result back with
 * receiveResult, which is how queryAddress's pending Reply gets completed. Whatever AMap would
 * report (map load, marker taps, reverse geocoding) is called by hand.
 */
package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.norrera.coalunited.config.HttpTool;
import com.norrera.coalunited.mapaddress.CoalmineMapAddressActivity;
import com.norrera.coalunited.mapaddress.CoalminePointBean;
import com.norrera.coalunited.mapcoal.MapFindCoalActivity;
import com.norrera.coalunited.mapcoal.MarkerEntity;
import com.norrera.coalunited.me.activity.WebViewActivity;
import com.norrera.coalunited.order.activity.LocPointsActivity;
import com.norrera.coalunited.zmodule.addressmgr.ChooseDetailAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformView;

/** A4–A9, I8, J1–J4, J6–J8: the Flutter host's channels and views, and the pages they open. */
public class FlutterHostTest extends AppTest {

    /**
     * Started fresh for each test in startHost.
     */
    private MainActivity host;

    @Before
    public void startHost() {
        host = start(MainActivity.class);
        // Must run before any call that sends requests, so they reach the local server instead of
        // a default host.
        call(host, "MethodName_sendConfig", "host", "http://127.0.0.1:" + PORT + "/");
    }

    // A4 the host answers on its method channel and listens on its event channel (J2, J7 and J8
    // make its views); an unknown method is not implemented
    @Test
    public void hostRegistersItsChannels() {
        // Any method name the host doesn't handle answers as not implemented, not as an error.
        assertTrue(call(host, "MethodName_noSuch").notImplemented);
        // Listening on the event channel succeeds and yields nothing until a view or page sends an
        // event.
        assertTrue(executor().listen("EventChannel_NativeToFlutter", null).events.isEmpty());
    }

    // A5 sendConfig points the Flutter world's pages at the given hosts
    @Test
    public void sendConfigSetsTheHosts() {
        call(host, "MethodName_sendConfig", "host", "http://localhost:" + PORT + "/", "host_upload", "http://127.0.0.1:" + PORT + "/");
        // The host value gets gyl-mall-web/ appended for TOOL_URL, while host_upload is stored as
        // given in UPLOAD_URL.
        assertEquals("http://localhost:" + PORT + "/gyl-mall-web/", HttpTool.TOOL_URL);
        assertEquals("http://127.0.0.1:" + PORT + "/", HttpTool.UPLOAD_URL);
    }

    // A6 the loading dialog shows the given message and goes on dismiss
    @Test
    public void loadingShowsAndDismisses() {
        call(host, "MethodName_showLoading", "cancelAble", true, "message", "提交中");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message view is looked up inside the dialog's content view.
        assertEquals("提交中", text(dialog.findViewById(android.R.id.content), R.id.zlib_loading_message));
        call(host, "MethodName_dismissLoading");
        // Dismissing hides the same dialog that showLoading showed; no new dialog is involved.
        assertFalse(dialog.isShowing());
    }

    // A7 the share request reaches the WeChat SDK, which refuses it: no WeChat app is installed here
    @Test
    public void shareReachesTheWeChatSdk() {
        call(host, "MethodName_shareToWX", "webUrl", "http://127.0.0.1/static/service.html", "title", "好煤",
                "description", "5500大卡动力煤", "type", 0, "business", 0);
        // The SDK's own log tag proves the request reached it, and its refusal means no activity
        // is started.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    // A8 location asks for the location permissions; refused, Dart gets the error answer
    @Test
    public void refusedLocationAnswersTheError() {
        // The reply stays open until the permission answer arrives.
        Reply reply = call(host, "MethodName_location");
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Both location permissions refused answer Dart with error code 12 and the message 定位失败.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("12", reply.errorCode);
        assertEquals("定位失败", reply.errorMessage);
    }

    // A9 goWebView opens the web page screen
    @Test
    public void goWebViewOpensTheWebPage() {
        call(host, "MethodName_goWebView", "webUrl", "http://127.0.0.1/static/service.html", "title", "服务协议",
                "showTitle", false);
        Intent intent = nextStarted(host);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/static/service.html", intent.getStringExtra("url"));
        assertEquals("服务协议", intent.getStringExtra("title"));
        // The default passed here is true, so reading false proves the extra was sent as false.
        assertFalse(intent.getBooleanExtra("showTitle", true));
    }

    // I8 queryAddress opens the place picker; the place confirmed there is the call's answer
    @Test
    public void queryAddressAnswersWithThePickedPlace() {
        // Dart sends longitude and latitude by name; LatLonPoint below takes latitude first.
        Reply reply = call(host, "MethodName_queryAddress", "longitude", 112.5683, "latitude", 37.7352);
        Intent intent = nextStarted(host);
        assertEquals(ChooseDetailAddressActivity.class.getName(), intent.getComponent().getClassName());
        ChooseDetailAddressActivity picker = start(ChooseDetailAddressActivity.class, intent);
        // the map moved to Dart's point: the picker asks for that point's address
        LatLonPoint centre = new LatLonPoint(37.7352, 112.5683);
        // The picker's private query holds the point Dart sent, showing the map was centred there.
        assertEquals(centre, ((RegeocodeQuery) field(picker, "mRegeocodequery")).getPoint());
        // AMap's cloud can't be reached: its reverse-geocode answer for the map centre is given here
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("山西省太原市小店区北格镇储煤场");
        address.setDistrict("小店区");
        address.setPois(Collections.singletonList(new PoiItem("1", centre, "储煤场", "北格镇")));
        // The picker receives the result as its own listener would, with code 1000 and the address
        // built above.
        picker.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(centre, 5000, GeocodeSearch.AMAP), address), 1000);
        click(picker.findViewById(R.id.tv_confirm));
        assertTrue(picker.isFinishing());
        // The picker's result is handed back with the started intent, which completes the Reply
        // with a map of longitude, latitude, address and area.
        shadowOf(host).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Map<?, ?> answer = (Map<?, ?>) reply.value;
        assertEquals(112.5683, answer.get("longitude"));
        assertEquals(37.7352, answer.get("latitude"));
        assertEquals("山西省太原市小店区北格镇储煤场", answer.get("address"));
        assertEquals("小店区", answer.get("area"));
    }

    // I8: leaving the picker without a place answers the call with nothing
    @Test
    public void queryAddressAnswersNothingWhenThePickerIsLeft() {
        Reply reply = call(host, "MethodName_queryAddress", "longitude", 112.5683, "latitude", 37.7352);
        // Cancelled with no data, the call is still answered, but with a null value.
        shadowOf(host).receiveResult(nextStarted(host), Activity.RESULT_CANCELED, null);
        assertTrue(reply.answered);
        assertNull(reply.value);
    }

    // J1 findCoalByMap opens the find-coal map: areas from the server, a mine's tap shows its goods,
    // a goods row's tap goes to Dart
    @Test
    public void findCoalByMapShowsAMinesGoods() throws Exception {
        // The recorder is attached before the page opens, so the tap's event cannot be missed.
        DartExecutor.EventRecorder events = executor().listen("EventChannel_NativeToFlutter", null);
        MapFindCoalActivity page = openFindCoalPage();
        // Tapping mine 501 asks for that mine's goods by its id as a string.
        waitForRequest("POST /gyl-mall-web/goods/selectAreaGoodsList", "\"coalMineId\":\"501\"");
        waitFor(() -> "伊金霍洛旗鑫源一号煤矿".equals(text(page, R.id.tv_coalmine_name)));
        RecyclerView goods = page.findViewById(R.id.recycler_findlist);
        waitFor(() -> goods.getChildCount() == 2);
        assertEquals("鑫源一号矿-4500大卡混煤", text(goods.getChildAt(1), R.id.tv_goods_name));
        assertEquals("热值：4500kCal", text(goods.getChildAt(1), R.id.tv_rezhi));
        click(goods.getChildAt(1));
        // Exactly one event arrives: a map naming EventChannel_GoodsDetail with the second row's
        // goods id 8003.
        assertEquals(Collections.singletonList(goodsEvent("8003")), events.events);
    }

    // J2 the find-coal view inside Flutter: a goods row's tap goes to Dart on the event channel
    @Test
    public void findCoalViewSendsTheTappedGoodsToDart() throws Exception {
        DartExecutor.EventRecorder events = executor().listen("EventChannel_NativeToFlutter", null);
        // View id 3 is only the controller's key; the find-coal view takes no creation arguments.
        PlatformView view = createView("Platform_Find_Coal_Map", 3, null);
        waitForRequest("GET /gyl-mall-web/common/getSysDictByTypes", "types=goodsType%2CkCal%2CSt");
        // The view is its own load listener, so it is cast and told the map loaded.
        mapLoaded((AMap.OnMapLoadedListener) view, view.getView());
        tapMine(view, "501");
        RecyclerView goods = view.getView().findViewById(R.id.recycler_findlist);
        waitFor(() -> goods.getChildCount() == 2);
        click(goods.getChildAt(1));
        assertEquals(Collections.singletonList(goodsEvent("8003")), events.events);
    }

    // J3 the mine's navigation offers the installed map app and opens it on the mine
    @Test
    public void navigationOpensTheInstalledMapApp() throws Exception {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Only Gaode is installed, so the navigation popup hides the Baidu choice.
        shadowOf(app().getPackageManager()).installPackage(gaode);
        MapFindCoalActivity page = openFindCoalPage();
        waitFor(() -> "伊金霍洛旗鑫源一号煤矿".equals(text(page, R.id.tv_coalmine_name)));
        click(page.findViewById(R.id.layout_navigation));
        // The popup is reached through the page's private resultHandler and its mOutMapPop field.
        PopupWindow pop = (PopupWindow) field(field(page, "resultHandler"), "mOutMapPop");
        assertTrue(pop.isShowing());
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.tv_baidu).getVisibility());
        click(pop.getContentView().findViewById(R.id.tv_gaode));
        Intent intent = nextStarted(page);
        assertEquals("com.autonavi.minimap", intent.getPackage());
        // The Gaode intent is aimed at that package, with the mine's latitude and longitude in its
        // data, and choosing it closes the popup.
        assertTrue(intent.getDataString().contains("&lat=39.5621&lon=109.7423"));
        assertFalse(pop.isShowing());
    }

    // J4 coalmineLocationMap shows the mine at its place
    @Test
    public void coalmineLocationMapShowsTheMine() {
        call(host, "MethodName_coalmineLocationMap", "longitude", 109.7423, "latitude", 39.5621, "distance", 412.6,
                "name", "鑫源一号煤矿", "address", "伊金霍洛旗纳林陶亥镇");
        Intent intent = nextStarted(host);
        // All five values travel in one parcelable extra, pointBean.
        CoalminePointBean bean = intent.getParcelableExtra("pointBean");
        assertEquals(39.5621, bean.getLat(), 0);
        assertEquals(109.7423, bean.getLon(), 0);
        assertEquals("鑫源一号煤矿", bean.getCoalName());
        assertEquals(412.6, bean.getDistance(), 0);
        assertEquals("伊金霍洛旗纳林陶亥镇", bean.getAddressName());
        // The map page starts from that intent and stays open.
        assertFalse(start(CoalmineMapAddressActivity.class, intent).isFinishing());
    }

    // J6 order_checkMap opens the waybill's truck track (the page is J5's, in AddressTest)
    @Test
    public void orderCheckMapOpensTheTrack() {
        call(host, "MethodName_order_checkMap", "sjbId", "9001");
        Intent intent = nextStarted(host);
        assertEquals(LocPointsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9001", intent.getStringExtra("sjbId"));
    }

    // J7 the waybill map view inside Flutter loads the track with the Flutter world's token
    @Test
    public void waybillMapViewLoadsTheTrack() {
        // The token goes into the config package's AccountMgr, a different class from the common
        // one the other tests use, and the track request must carry it.
        com.norrera.coalunited.config.AccountMgr.putToken(host, "flutter-token-1");
        PlatformView view = createView("MethodName_native_map_view", 4, Collections.singletonMap("sjbId", "9001"));
        ((AMap.OnMapLoadedListener) view).onMapLoaded(); // what AMap's GL view would report
        // Once the map reports it has loaded, the track is requested with the waybill id from the
        // creation arguments and that token.
        waitForRequest("GET /gyl-mall-web/protocol/findHislocation", "sjbId=9001", "Authorization=flutter-token-1");
        waitFor(() -> "查询线路失败".equals(lastToast())); // AMap's route search can't be reached
    }

    // J8 editText puts Dart's text in the find-coal view's search box
    @Test
    public void editTextFillsTheSearchBox() {
        PlatformView view = createView("Platform_Find_Coal_Map", 5, null);
        // editText reaches the find-coal view created just above.
        call(host, "MethodName_editText", "value", "榆林");
        EditText search = view.getView().findViewById(R.id.et_search);
        assertEquals("榆林", search.getText().toString());
        // The cursor is placed at the end of the text: two characters give a selection end of 2.
        assertEquals(2, search.getSelectionEnd());
    }

    /** Opens J1's page from Dart's call, lets its map load and taps mine 501. */
    private MapFindCoalActivity openFindCoalPage() throws Exception {
        // Dart's call only starts the page's intent; the test builds the page from it.
        call(host, "MethodName_findCoalByMap");
        MapFindCoalActivity page = start(MapFindCoalActivity.class, nextStarted(host));
        // The page's dictionary request comes first; the map is reported loaded only after it.
        waitForRequest("GET /gyl-mall-web/common/getSysDictByTypes", "types=goodsType%2CkCal%2CSt");
        mapLoaded(page, root(page));
        tapMine(page, "501");
        return page;
    }

    /** Reports the map's load as AMap's GL view would, then lets the page lay out. */
    private static void mapLoaded(AMap.OnMapLoadedListener page, View root) {
        page.onMapLoaded();
        // Requesting layout and idling the main looper lets the page lay out once the load is
        // reported.
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps, as AMap would report the taps, the area marker holding the mine, then the mine's own
     * marker, each once the overlay's own thread has drawn the markers.
     */
    private static void tapMine(Object page, String mineId) throws Exception {
        // The area list must answer before the overlay can hold any markers.
        waitForRequest("POST /gyl-mall-web/goods/selectCoalMineAreaList");
        Object overlay = field(page, "mMarkerOverlay");
        // mAreaMarkers becomes non-null once the overlay has built the area markers.
        waitFor(() -> field(overlay, "mAreaMarkers") != null);
        AMap.OnMarkerClickListener map = (AMap.OnMarkerClickListener) overlay;
        // The area marker holding the mine is tapped first, then the mine's own marker, which is
        // looked up after that first tap.
        map.onMarkerClick(drawnMarker(overlay, mineId, false));
        map.onMarkerClick(drawnMarker(overlay, mineId, true));
    }

    @SuppressWarnings("unchecked")
    private static Marker drawnMarker(Object overlay, String mineId, boolean mine) throws Exception {
        // Idling the overlay handler's looper runs its pending drawing, so mAddMarkers holds the
        // markers before they are searched.
        shadowOf(((Handler) field(overlay, "mMarkerhandler")).getLooper()).idle();
        for (Marker marker : (List<Marker>) field(overlay, "mAddMarkers")) {
            MarkerEntity entity = (MarkerEntity) marker.getObject();
            // A mine marker matches on its own id; an area marker matches when any of its items
            // has that id.
            if (entity.isChildPoint() == mine && (mine ? entity.getId().equals(mineId)
                    : entity.getMarkerItems().stream().anyMatch(item -> item.getId().equals(mineId)))) {
                return marker;
            }
        }
        // Fails the test when no drawn marker matches, instead of tapping null.
        throw new AssertionError("no marker for " + mineId);
    }

    /**
     * Builds the event map the host sends for a tapped goods row, used for comparison with what
     * was recorded.
     */
    private static Map<String, Object> goodsEvent(String goodsId) {
        Map<String, Object> event = new HashMap<>();
        event.put("name", "EventChannel_GoodsDetail");
        event.put("goodsId", goodsId);
        return event;
    }

    private DartExecutor executor() {
        return host.getFlutterEngine().getDartExecutor();
    }

    private PlatformView createView(String type, int id, Object args) {
        // Idling the main looper after creation lets the view's posted setup run before it is
        // used.
        PlatformView view = host.getFlutterEngine().getPlatformViewsController().createView(type, id, args);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }
}
