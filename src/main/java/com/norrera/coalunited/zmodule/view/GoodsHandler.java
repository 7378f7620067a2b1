/*
 * Drives the action bar at the bottom of the goods detail screen, picking one of three panels
 * (order, shelf, audit) from the entry code passed to the constructor. The constructor binds every
 * view and click listener, and build() must then be called with the loaded GoodsDetail before the
 * panels are shown. All clicks arrive at onClick, which either starts a dialog or screen or sends
 * a network request. After a successful request the shared goodsDetail is changed in place, the
 * matching panel is redrawn, and a refresh event is posted on the bus.
 */
package com.norrera.coalunited.zmodule.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.bean.GoodsAuditFailBean;
import com.norrera.coalunited.bean.GoodsDetail;
import com.norrera.coalunited.common.AccountMgr;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.mall.request.FocusRequest;
import com.norrera.coalunited.me.frg.MyGoodFragImp;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.widget.InputDialog;
import com.norrera.coalunited.zmodule.model.GoodsMgrModelPool;
import com.norrera.coalunited.zmodule.model.MallModelPool;
import com.norrera.coalunited.zmodule.model.SimpleRequest;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.telrazo.sijibao.utl.BusProvider;
import com.zhangbo.zlibrary.widget.LoadingDialog;

import java.util.List;

/**
 * 商品详情页，商品的顶部控制区域
 */
public class GoodsHandler implements View.OnClickListener {
  /**
   * Owning activity. It is used as the Context for dialogs and requests, and to start screens.
   */
  GoodsNewDetailActivity mContext;

  public static final int FROM_MALL = 0;
  public static final int FROM_FOCUS = 1;
  public static final int FROM_AUDIT = 2;

  public static final int FROM_MYGOODS_ON = 10;
  public static final int FROM_MYGOODS_OFF = 20;
  public static final int FROM_MYCHECK_SHOP = 30;
  public static final int FROM_MYCHECK_MLS = 40;
  public static final int FROM_MYCHECK_FAIL = 50;
  /**
   * Entry code from the constructor. It chooses the panel in build() and gates the audit buttons
   * in setAuditLayout().
   */
  int mFrom;

  //订单区域
  View orderLayout, shelfLayout, auditLayout;
  ImageView focusImage;
  TextView focusText;

  //上下架区域
  View outGoodsText, inGoodsText, tv_setprice;

  //审核区域
  View tv_audit_refuse, tv_audit_pass;
  TextView tv_audit_reason;

  /**
   * Set by build() and mutated by the request callbacks, so the panels always redraw from the
   * latest local state.
   */
  GoodsDetail goodsDetail;
  View purchaseView;
  LoadingDialog loadingDialog;
  /**
   * Cached text of the first refusal reason, so later taps on the reason label skip the network
   * request.
   */
  String auditFailReason;

  /**
   * mFrom is assigned after initViews(), which is fine because initViews() never reads it.
   */
  public GoodsHandler(GoodsNewDetailActivity context, View rootView, int from) {
    mContext = context;
    initViews(rootView);
    mFrom = from;
  }

  /**
   * Only the panel that matches mFrom is made visible. Any entry code outside the listed constants
   * leaves all three panels unchanged. The FROM_MYCHECK_* codes share the audit panel with
   * FROM_AUDIT, but setAuditLayout() gives them the read-only label only.
   */
  public void build(GoodsDetail goodsDetail) {
    this.goodsDetail = goodsDetail;
    switch (mFrom) {
      case FROM_MALL:
      case FROM_FOCUS:
        setOrderLayout();
        break;
      case FROM_MYGOODS_ON:
      case FROM_MYGOODS_OFF:
        setShelLayout();
        break;
      case FROM_MYCHECK_SHOP:
      case FROM_MYCHECK_MLS:
      case FROM_MYCHECK_FAIL:
        setAuditLayout();
        break;
      case FROM_AUDIT:
        setAuditLayout();
        break;
    }
  }

  /**
   * The order, shelf and audit panels must all exist in rootView, because their children are
   * looked up and given listeners without null checks. The call and focus rows are not kept in
   * fields because only their clicks matter.
   */
  private void initViews(View rootView) {
    orderLayout = rootView.findViewById(R.id.orderLayout);
    shelfLayout = rootView.findViewById(R.id.layout_shelf);
    auditLayout = rootView.findViewById(R.id.layout_audit);

    purchaseView = orderLayout.findViewById(R.id.purchaseOrder);
    focusImage = (ImageView) orderLayout.findViewById(R.id.focusImage);
    focusText = (TextView) orderLayout.findViewById(R.id.focusText);

    outGoodsText = shelfLayout.findViewById(R.id.outGoodsText);
    inGoodsText = shelfLayout.findViewById(R.id.inGoodsText);
    View callLayout = orderLayout.findViewById(R.id.callLayout);
    View focusLayout = orderLayout.findViewById(R.id.focusLayout);
    tv_setprice = shelfLayout.findViewById(R.id.tv_setprice);

    tv_audit_refuse = auditLayout.findViewById(R.id.tv_audit_refuse);
    tv_audit_pass = auditLayout.findViewById(R.id.tv_audit_pass);
    tv_audit_reason = (TextView) auditLayout.findViewById(R.id.tv_audit_reason);

    inGoodsText.setOnClickListener(this);
    outGoodsText.setOnClickListener(this);
    tv_setprice.setOnClickListener(this);
    callLayout.setOnClickListener(this);
    focusLayout.setOnClickListener(this);
    purchaseView.setOnClickListener(this);

    tv_audit_refuse.setOnClickListener(this);
    tv_audit_pass.setOnClickListener(this);
    tv_audit_reason.setOnClickListener(this);

    loadingDialog = new LoadingDialog(mContext);
    loadingDialog.setMessage("请稍后...");
  }

  private void setOrderLayout() {
    orderLayout.setVisibility(View.VISIBLE);

    // Non-purchasers never see the purchase button. Purchasers have it passed to PermissionMgr
    // with the "mall:goods:buy" key.
    if (AccountMgr.isPurchaser()) {
      PermissionMgr.hideNoPermissionView(purchaseView, "mall:goods:buy");
    } else {
      purchaseView.setVisibility(View.GONE);
    }
    setFocusView();
  }

  /**
   * This runs after the permission handling in setOrderLayout(), so state 20 hides the purchase
   * button even when the permission kept it. No branch here makes that button visible again.
   */
  private void setFocusView() {
    if (goodsDetail == null) return;
    if (goodsDetail.focusFlag) {    //已关注
      focusImage.setImageResource(R.drawable.ic_guanzhushi);
      focusText.setText("已关注");
      focusText.setTextColor(Color.parseColor("#f5222d"));
    } else {
      focusImage.setImageResource(R.drawable.ic_guanzhukong);
      focusText.setText("关注");
      focusText.setTextColor(Color.parseColor("#999999"));
    }

    if (goodsDetail.state == 20) {  //已下架，不能发起交易
      purchaseView.setVisibility(View.GONE);
    }
  }

  /**
   * State 10 shows only the "out" button. Every other state shows only the "in" button. This is
   * recomputed after each successful shelf request.
   */
  private void setShelLayout() {
    if (goodsDetail == null) return;
    shelfLayout.setVisibility(View.VISIBLE);
    PermissionMgr.hideNoPermissionView(inGoodsText, "sale:goods:oper");
    PermissionMgr.hideNoPermissionView(outGoodsText, "sale:goods:oper");
    PermissionMgr.hideNoPermissionView(tv_setprice, "sale:goods:edit");
    if (goodsDetail.state == 10) {  //已上架
      inGoodsText.setVisibility(View.GONE);
      outGoodsText.setVisibility(View.VISIBLE);
    } else {
      inGoodsText.setVisibility(View.VISIBLE);
      outGoodsText.setVisibility(View.GONE);
    }
  }

  /**
   * Only FROM_AUDIT combined with the "sale:goodscheck:audit" permission can show the pass and
   * refuse buttons, and only while the state is 30. The 40 and 50 states, and every other entry,
   * show the reason label instead. For a state outside 30, 40 and 50, the first branch leaves
   * visibility as it was, and the second shows the label without setting its text.
   */
  private void setAuditLayout() {
    if (goodsDetail == null) return;
    auditLayout.setVisibility(View.VISIBLE);
    boolean hasAuthority = PermissionMgr.checkPermission("sale:goodscheck:audit");
    if (mFrom == FROM_AUDIT && hasAuthority) {    //从审核进入且有审核权限
      if (goodsDetail.state == 30) {
        tv_audit_refuse.setVisibility(View.VISIBLE);
        tv_audit_pass.setVisibility(View.VISIBLE);
        tv_audit_reason.setVisibility(View.GONE);
      } else if (goodsDetail.state == 40) {
        tv_audit_refuse.setVisibility(View.GONE);
        tv_audit_pass.setVisibility(View.GONE);
        tv_audit_reason.setVisibility(View.VISIBLE);
        tv_audit_reason.setText("待平台复核");
      } else if (goodsDetail.state == 50) {
        tv_audit_refuse.setVisibility(View.GONE);
        tv_audit_pass.setVisibility(View.GONE);
        tv_audit_reason.setVisibility(View.VISIBLE);
        tv_audit_reason.setText("发布失败，点击查看拒绝发布理由");
      }
    } else {
      tv_audit_refuse.setVisibility(View.GONE);
      tv_audit_pass.setVisibility(View.GONE);
      tv_audit_reason.setVisibility(View.VISIBLE);
      if (goodsDetail.state == 30) {
        tv_audit_reason.setText("待审核");
      } else if (goodsDetail.state == 40) {
        tv_audit_reason.setText("待平台复核");
      } else if (goodsDetail.state == 50) {
        tv_audit_reason.setText("发布失败，点击查看拒绝发布理由");
      }
    }
  }

  /**
   * Dispatches by view id. Every case except purchase and price editing goes through a helper that
   * either checks goodsDetail for null or relies on it being loaded.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_setprice:
        GoodsPriceEditActivity.start(mContext, goodsDetail.goodsId);
        break;
      case R.id.inGoodsText:    //上架
        inGoods();
        break;
      case R.id.outGoodsText:   //下架
        outGoods();
        break;
      case R.id.callLayout:
        call();
        break;
      case R.id.focusLayout:
        focus();
        break;
      case R.id.purchaseOrder:
        goPurchase(v);
        break;
      case R.id.tv_audit_refuse:
        refusePub();
        break;
      case R.id.tv_audit_pass:
        passPub();
        break;
      case R.id.tv_audit_reason:
        getAuditFailReason();
        break;
    }
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission is
   * needed. Nothing happens when there is no detail or no contact number.
   */
  private void call() {
    if (goodsDetail == null || TextUtils.isEmpty(goodsDetail.contactNumber)) return;
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + goodsDetail.contactNumber));
    mContext.startActivity(intent);
  }

  /**
   * Toggles the focus flag: a focused item sends the delete request, an unfocused one sends the
   * create request.
   */
  private void focus() {
    if (goodsDetail == null) return;
    if (goodsDetail.focusFlag) {
      cancelRequest(goodsDetail.goodsId);
    } else {
      focusRequest(goodsDetail.goodsId);
    }
  }

  private void focusRequest(String goodsId) {
    //关注
    SimpleRequest request = new SimpleRequest(mContext, "relationship/createFocus");
    FocusRequest.FocusParams params = new FocusRequest.FocusParams();
    params.relationshipType = FocusRequest.FocusParams.Goods;
    params.targetId = goodsId;
    request.setReqParams(params);
    request.setListener(new CommonCallBack<String>() {
      @Override
      public void onSuccess(String content) {
      loadingDialog.dismiss();
        goodsDetail.focusFlag = true;
        setFocusView();
        postRefresh();
      }

      @Override
      public void onFail(int status, String error) {
        super.onFail(status, error);
      loadingDialog.dismiss();
      }
    });
    request.fetchDataByNetwork();
  }

  private void cancelRequest(String goodsId) {
    //取消关注
    loadingDialog.show();
    SimpleRequest request = new SimpleRequest(mContext, "relationship/deleteFocusByCondition");
    // The goods id and type=GOODS are sent as query parameters. On success the flag is cleared
    // locally, not reloaded.
    request.setGetMethod(0, "targetId=" + goodsId + "&type=GOODS");
    request.setListener(new CommonCallBack<String>() {
      @Override
      public void onSuccess(String content) {
        loadingDialog.dismiss();
        goodsDetail.focusFlag = false;
        setFocusView();
        postRefresh();
      }

      @Override
      public void onFail(int status, String error) {
        super.onFail(status, error);
        loadingDialog.dismiss();
      }
    });
    request.fetchDataByNetwork();
  }

  private void goPurchase(final View view) {
    //发起交易
    mContext.selectPayType(view);
  }

  /**
   * After the permission check, the user must confirm in a dialog before the request is sent. The
   * value 10 (FROM_MYGOODS_ON) is what gets sent as the new state.
   */
  private void inGoods() {
    if (goodsDetail == null) return;
    if (PermissionMgr.checkPermissionWithToast("sale:goods:oper")) {
      TwoBtnDialog dialog = new TwoBtnDialog(mContext);
      dialog.setTitle("设为在售");
      dialog.setMessage("是否将该商品设为在售？");
      dialog.setPositiveBtn("是", new TwoBtnDialog.OnBtnClickLisenner() {
        @Override
        public void OnBtnClick(DialogInterface dialog) {
          shlefGoodsRequest(FROM_MYGOODS_ON);
        }
      });
      dialog.show();
    }
  }

  /**
   * Same flow as inGoods(), but it sends 20 (FROM_MYGOODS_OFF) as the new state.
   */
  private void outGoods() {
    if (goodsDetail == null) return;
    if (PermissionMgr.checkPermissionWithToast("sale:goods:oper")) {
      TwoBtnDialog dialog = new TwoBtnDialog(mContext);
      dialog.setTitle("设为下架");
      dialog.setMessage("是否将该商品设为下架？");
      dialog.setPositiveBtn("是", new TwoBtnDialog.OnBtnClickLisenner() {
        @Override
        public void OnBtnClick(DialogInterface dialog) {
          shlefGoodsRequest(FROM_MYGOODS_OFF);
        }
      });
      dialog.show();
    }
  }

  /**
   * The type is sent as state and also written into goodsDetail.state on success. For example, 20
   * leads setShelLayout() to show only the "in" button.
   */
  private void shlefGoodsRequest(int type) {
    if (goodsDetail == null) return;
    final int state = type;
    String goodsId = goodsDetail.goodsId;
    loadingDialog.show();
    SimpleRequest request = new SimpleRequest(mContext, "goods/operateGoods");
    request.setGetMethod(0, "goodsId=" + goodsId + "&state=" + state);
    request.setListener(new CommonCallBack<String>() {
      @Override
      public void onSuccess(String content) {
        Toaster.show("设置成功");
        loadingDialog.dismiss();
        goodsDetail.state = state;
        setShelLayout();
        postRefresh();
      }

      @Override
      public void onFail(int status, String error) {
        super.onFail(status, error);
        loadingDialog.dismiss();
      }
    });
    request.fetchDataByNetwork();
  }

  /**
   * The reason is limited to 200 characters. An empty input shows a toast and keeps the dialog
   * open. A non-empty input sends operate 20 and closes the dialog.
   */
  private void refusePub() {
    final InputDialog inputDialog = new InputDialog(mContext);
    inputDialog.title("拒绝发布理由")
            .hint("请输入拒绝发布理由")
            .maxLength(200)
            .rightClick(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                String reason = inputDialog.getInput();
                if (TextUtils.isEmpty(reason)) {
                  Toaster.show("请输入拒绝发布理由");
                } else {
                  goodsAudit(reason, 20);
                  inputDialog.dismiss();
                }
              }
            });
    inputDialog.show();
  }

  /**
   * Approval needs no reason, so an empty string is sent with operate 10.
   */
  private void passPub() {
    TwoBtnDialog twoBtnDialog = new TwoBtnDialog(mContext);
    twoBtnDialog.setMessage("已审阅商品全部信息，确定通过商品审核？");
    twoBtnDialog.setPositiveBtn("确定", new TwoBtnDialog.OnBtnClickLisenner() {
      @Override
      public void OnBtnClick(DialogInterface dialog) {
        goodsAudit("", 10);
        dialog.dismiss();
      }
    });
    twoBtnDialog.show();
  }

  /**
   * On success the local state moves on without a reload: operate 10 becomes state 40 ("待平台复核"),
   * and any other operate becomes state 50, the refused label. No failure handler is given, so
   * errors fall to IHandlerImp's default.
   */
  private void goodsAudit(String reason, final int operate) { //发布审核
    GoodsMgrModelPool.audit(mContext, goodsDetail.goodsId, reason, operate)
            .refresh(new IHandlerImp() {
              @Override
              public void onSuccess(Object data) {
                if (operate == 10) {
                  goodsDetail.state = 40;
                  setAuditLayout();
                } else {
                  goodsDetail.state = 50;
                  setAuditLayout();
                }
                postRefresh();
              }
            });
  }

  /**
   * Acts only on state 50. The first reason returned is cached before the dialog is shown. An
   * empty list shows nothing and caches nothing, so the next tap asks the server again.
   */
  private void getAuditFailReason() {
    if (goodsDetail == null) return;
    if (goodsDetail.state != 50) return;
    if (!TextUtils.isEmpty(auditFailReason)) {
      showNoPassDialog(auditFailReason);
      return;
    }
    MallModelPool.getNoPassReason(mContext, goodsDetail.goodsId)
            .refresh(new IHandlerImp<List<GoodsAuditFailBean>>() {
              @Override
              public void onSuccess(List<GoodsAuditFailBean> data) {
                if (!ListUtils.isEmpty(data)) {
                  auditFailReason = data.get(0).getAuditReason();
                  showNoPassDialog(auditFailReason);
                }
              }
            });
  }

  private void showNoPassDialog(String reason) {
    TwoBtnDialog dialog = new TwoBtnDialog(mContext);
    dialog.setTitle("发布失败原因");
    dialog.setMessage(reason);
    dialog.show();
  }

  /**
   * Posts a MyGoodFragImp.RefreshEvent so that subscribers on the shared bus can reload their
   * lists after any change made here.
   */
  private void postRefresh() {
    BusProvider.getInstance().post(new MyGoodFragImp.RefreshEvent());
  }
}
