/*
 * Hosts the Flutter UI and bridges it to native Android screens, a loading dialog, location lookup
 * and WeChat sharing. When the engine is configured, the activity registers two native map views
 * and opens an event channel for pushes from native code to Dart. It also installs a method-call
 * handler that dispatches on the method name. Most calls start an activity or change the dialog.
 * Location answers through its own Result, while the address picker answers later, in
 * onActivityResult, through the Result kept in chanelResult. Map screens report back by calling
 * onEvent, which forwards the map to whatever sink Dart is listening on.
 */
package com.norrera.coalunited

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.norrera.coalunited.config.HttpTool
import com.norrera.coalunited.config.WXApiDelegate
import com.norrera.coalunited.zmodule.addressmgr.AddressPoint
import com.norrera.coalunited.zmodule.addressmgr.ChooseDetailAddressActivity
import com.norrera.coalunited.mapaddress.CoalmineMapAddressActivity
import com.norrera.coalunited.mapaddress.CoalminePointBean
import com.norrera.coalunited.mapcoal.ChannelEventCb
import com.norrera.coalunited.mapcoal.MapFindCoalActivity
import com.norrera.coalunited.mapcoal.MapFindCoalFactory
import com.norrera.coalunited.order.activity.LocPointsActivity
import com.norrera.coalunited.signmap.SignDetailMapFactory
import com.norrera.coalunited.utils.LocationUtil
import com.norrera.coalunited.index.MyPointEvent
import com.zhangbo.zlibrary.widget.PermissionHandler
import com.norrera.coalunited.me.activity.WebViewActivity
import com.zhangbo.zlibrary.widget.LoadingDialog

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity(), ChannelEventCb {

  /**
   * Created and registered with WeChat in onCreate; while it is still null, a share request does
   * nothing.
   */
  private var wxApiDelegate: WXApiDelegate? = null
  private var savedInstanceState: Bundle? = null
  private var loadingDialog: LoadingDialog? = null

  /**
   * Overwritten by every incoming method call, so onActivityResult replies through whichever
   * Result was stored last.
   */
  private var chanelResult: MethodChannel.Result? = null

  private var mMethodChanel: MethodChannel? = null

  private lateinit var eventChannel: EventChannel

  /**
   * Set when the Dart side starts listening; until then onEvent drops events because the sink is
   * null.
   */
  var eventSink: EventChannel.EventSink? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Built up front; showLoading rebuilds it only if it is null.
    loadingDialog = LoadingDialog(getContext())
    wxApiDelegate = WXApiDelegate()
    wxApiDelegate?.regToWx(getContext())
  }

  override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    GeneratedPluginRegistrant.registerWith(flutterEngine)
    // 注册地图区域
    val registry = flutterEngine.platformViewsController.registry
    // Dart embeds this native map under the view type string, so the string must match on both
    // sides.
    registry.registerViewFactory(
        Platform_View_Key, SignDetailMapFactory(savedInstanceState))
    // Kept in a local so the MethodName_editText branch below can push text into this same
    // factory.
    val mapFactory = MapFindCoalFactory(savedInstanceState, this, this)
    registry.registerViewFactory(Platform_Find_Coal_Map, mapFactory)

    initEventChannel(flutterEngine)

    mMethodChanel = MethodChannel(flutterEngine.dartExecutor, MethodChannelName)
    mMethodChanel?.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
      override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Stored before dispatch so that a later onActivityResult can answer this call after the
        // picker returns.
        this@MainActivity.chanelResult = result
        when (call.method) {
          MethodName_coalmineMap -> {
            // Missing arguments stay null; goMapPoint then passes null strings into the bean.
            val longitude:Double? = call.argument("longitude")
            val latitude:Double? = call.argument("latitude")
            val distance:Double? = call.argument("distance")
            val name:String? = call.argument("name")
            val address:String? = call.argument("address")
            goMapPoint(this@MainActivity,longitude,latitude,distance,name,address)
          }
          MethodName_order_track -> {
            val id:String? = call.argument("sjbId")
            goOrderTrack(id)
          }
          MethodName_queryAddress -> {
            val longitude:Double? = call.argument("longitude")
            val latitude:Double? = call.argument("latitude")
            goMapAddress(this@MainActivity,longitude,latitude)
          }
          MethodName_sendConfig -> {
            HttpTool.init(call.argument("host") , call.argument("host_upload"))
          }
          MethodName_showLoading -> {
            // Absent arguments fall back to a non-cancelable dialog showing "loading".
            val cancel : Boolean = call.argument("cancelAble") ?: false
            val message : String = call.argument("message")?: "loading"
            showLoading(cancel , message)
          }
          MethodName_dismissLoading -> {
            dismissLoading()
          }
          MethodName_shareToWX -> {
            // Each missing value gets a default ("" for text, 0 for type and business), because
            // the map holds only non-null values.
            val map = HashMap<String, Any>()
            map["webUrl"] = call.argument("webUrl") ?: ""
            map["title"] = call.argument("title") ?: ""
            map["description"] = call.argument("description") ?: ""
            map["type"] = call.argument("type") ?: 0
            map["business"] = call.argument("business") ?: 0
            wxApiDelegate?.shareToWX(getContext(),map)
          }
          MethodName_location -> {
            // The Result is handed down and answered from the location callback rather than
            // through chanelResult.
            getLocation(result)
          }
          MethodName_editText ->{
            val text = call.argument<String>("value")
            mapFactory.setData(text)
          }
          MethodName_goWebView -> {
            val url : String = call.argument("webUrl") ?: ""
            val title : String = call.argument("title") ?: ""
            // Reads "showTitle", defaulting to true, and passes it as the fourth argument of
            // WebViewActivity.start.
            val hideTitle: Boolean = call.argument("showTitle") ?: true
            WebViewActivity.start(getContext(),url ,title ,hideTitle)
          }
          MethodName_findCoalByMap -> {
            var intent = Intent()
            intent.setClass(this@MainActivity,MapFindCoalActivity::class.java)
            // The callback is set in a static field before the activity starts, so that screen can
            // send events back through onEvent.
            MapFindCoalActivity.sChannelEventCb = this@MainActivity
            startActivity(intent)
          }
          else -> result.notImplemented()
        }
      }
    })
  }

  /**
   * dialog
   */
  private fun showLoading(cancelAble : Boolean = false , message : String = "loading") {
    // Recreated on demand, so this works even if the dialog was never built.
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog(getContext())
    }
    loadingDialog?.setCancel(cancelAble)
    loadingDialog?.setMessage(message)
    loadingDialog?.show()
  }

  private fun dismissLoading(){
    if(loadingDialog != null){
      // Dismisses only a dialog that is showing; a null or hidden dialog is left alone.
      if(loadingDialog!!.isShowing){
        loadingDialog?.dismiss()
      }
    }
  }

  /**
   * 定位
   */
  private fun getLocation(result: MethodChannel.Result) {
    // Each outcome answers the Result once: either a success map or an error.
    LocationUtil(this).locatedAtPermission(object :LocationUtil.LocationCallBack{
      override fun onLocated(point: MyPointEvent) {
        val map = HashMap<String, Any>()
        map["success"] = 1
        map["latitude"] = point.latitude.toDouble()
        map["longitude"] = point.longitude.toDouble()
        map["area"] = point.pointName
        result.success(map)
      }
      override fun onFail(code: Int) {
        // The failure code becomes the error code string, with a fixed message.
        result.error(code.toString(), "定位失败", null)
      }
    })
  }

  /**
   * 跳转地图
   */
  private fun goMapPoint(
      context: Activity, longitude: Double?, latitude: Double?, distance: Double?, name: String?, address: String?
  ) {
    // Coordinates and distance become strings, latitude before longitude; for example, latitude
    // 39.9 becomes "39.9", and a missing distance stays null.
    var coalminePointBean = CoalminePointBean(
        latitude?.toString(),
        longitude?.toString(),
        name, distance?.toString(),
        address
    )
    CoalmineMapAddressActivity.start(context, coalminePointBean)
  }

  /**
   * 跳转地图地址选择
   */
  private fun goMapAddress(context: Activity, longitude: Double?, latitude: Double?) {
    val intent = Intent(context, ChooseDetailAddressActivity::class.java)
    // Missing coordinates are sent as 0.0, so the picker always receives both extras.
    val lon = longitude ?: 0.0
    val lat = latitude ?: 0.0
    intent.putExtra("lon", lon)
    intent.putExtra("lat", lat)
    // Request code 99 is the one onActivityResult uses to reply null when no address comes back.
    context.startActivityForResult(intent, 99)
  }

  /**
   * 跳转地图平台展示页面
   */
  private fun goOrderTrack(sjbId: String?) {
    startActivity(LocPointsActivity.buildIntent(this, sjbId))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // The chosen-address branch checks only resultCode, not request code 99. Any activity that finishes with
    // ChooseDetailAddressActivity.RESULT_CODE and returns data answers the pending call.
    if (resultCode == ChooseDetailAddressActivity.RESULT_CODE && data != null) {
      val map = HashMap<String, Any?>()
      // Without an AddressPoint, the reply carries longitude and latitude 0.0 and null address and
      // area.
      val addressPoint = data.getParcelableExtra<AddressPoint>("addressPoint")
      map["longitude"] = addressPoint?.point?.longitude ?: 0.0
      map["latitude"] = addressPoint?.point?.latitude ?: 0.0
      map["address"] = addressPoint?.formatAddress
      map["area"] = addressPoint?.adName
      chanelResult?.success(map)
    } else if (requestCode == 99) {
      chanelResult?.success(null)
    }
  }

  override fun onRequestPermissionsResult(
      requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Every permission result is forwarded, after the framework's own handling, to the shared
    // PermissionHandler instance.
    PermissionHandler.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults)
  }

  private fun initEventChannel(flutterEngine: FlutterEngine) {
    val dartExecutor: DartExecutor = flutterEngine.dartExecutor
    val binaryMessenger: BinaryMessenger = dartExecutor.binaryMessenger
    // The channel name must match the one the Dart side listens on.
    eventChannel = EventChannel(binaryMessenger, "EventChannel_NativeToFlutter")
    eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
      override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events
      }

      override fun onCancel(arguments: Any?) {

      }
    })
  }

  /**
   * Reached through ChannelEventCb, which this activity hands to MapFindCoalActivity; the map is
   * sent to Dart unchanged.
   */
  override fun onEvent(event: HashMap<String, Any?>) {
    eventSink?.success(event)
  }

  companion object {
    /**
     * These string values are what Dart sends as method names. Some differ from the constant's
     * name: for example, MethodName_coalmineMap matches "MethodName_coalmineLocationMap".
     */
    private const val MethodChannelName = "MethodChannel_Mls"
    private const val MethodName_sendConfig = "MethodName_sendConfig"
    private const val MethodName_showLoading = "MethodName_showLoading"
    private const val MethodName_dismissLoading = "MethodName_dismissLoading"
    private const val MethodName_shareToWX = "MethodName_shareToWX"
    private const val MethodName_coalmineMap = "MethodName_coalmineLocationMap"  // 只显示地图
    private const val MethodName_order_track = "MethodName_order_checkMap"  // 订单看地图
    private const val MethodName_queryAddress = "MethodName_queryAddress"  // 地图地址选择
    private const val MethodName_location = "MethodName_location"
    private const val MethodName_editText = "MethodName_editText"
    private const val MethodName_goWebView = "MethodName_goWebView"
    private const val Platform_View_Key = "MethodName_native_map_view"
    private const val Platform_Find_Coal_Map = "Platform_Find_Coal_Map"
    private const val MethodName_findCoalByMap = "MethodName_findCoalByMap"
  }
}
