/*
 * Shows a refreshable list of waybill orders for one protocol. Each row shows vehicle, driver,
 * route, counts and sign times, plus links to the vehicle track and the photos. build puts isSign
 * and protocolId into the arguments. onCreateView reads them in initViews before initPressent,
 * because the model from OrderModelPool.getWayBillOrders is created from those values. ListPresent
 * handles loading and binds each AssureOrder through updateItem, where isSign decides whether the
 * signing-related rows are shown.
 */
package com.norrera.coalunited.order.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.bean.AssureOrder;
import com.norrera.coalunited.order.activity.LocPointsActivity;
import com.norrera.coalunited.zmodule.model.OrderModelPool;
import com.norrera.coalunited.zmodule.protocol.WayOrderImgActivity;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AssureOrderListFrg extends BaseFragment {

  /**
   * Both fields are copied from the arguments in initViews; without arguments they stay false and
   * null.
   */
  public boolean isSign;
  public String protocolId;

  public static AssureOrderListFrg build(boolean isSign, String protocolId) {
    AssureOrderListFrg fragment = new AssureOrderListFrg();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isSign", isSign);
    bundle.putString("protocolId", protocolId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.common_smartlist, null);
    // initViews must come first because initPressent passes protocolId and isSign to the model
    // factory.
    initViews();
    initPressent(view);
    return view;
  }

  public void initViews() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      isSign = bundle.getBoolean("isSign");
      protocolId = bundle.getString("protocolId");
    }
  }

  private void initPressent(View view) {
    mPresent = new ListPresent<>(view);
    mPresent.setModel(OrderModelPool.getWayBillOrders(mContext, protocolId, isSign));
    // Each row uses item_assuer_order and is filled by updateItem.
    mPresent.setView(new IListAdapterImp<AssureOrder>(R.layout.item_assuer_order) {
      @Override
      protected void onBindViewHolder(SmartViewHolder holder, final AssureOrder bean, int position) {
        // A new ViewHolder is created on every bind, so the findViewById lookups repeat each time
        // a row is bound.
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        updateItem(bean, isSign, viewHolder);
      }
    });
    // build wires the model and adapter together, then refresh starts the first load.
    mPresent.build();
    mPresent.refresh();
  }

  /**
   * isSign arrives as a parameter, and onBindViewHolder passes the fragment's field.
   */
  public void updateItem(final AssureOrder assureOrder, boolean isSign, ViewHolder holder) {
    holder.ordernoText.setText(assureOrder.sjbId);
    holder.payTimeText.setText(assureOrder.sjbSendTime + "发货");
    holder.plateNumberText.setText(assureOrder.plateNumber);
    holder.driverNameText.setText(assureOrder.driverName);
    holder.sourceAddressText.setText(assureOrder.sourceAddress);
    holder.targetAddressText.setText(assureOrder.targetAddress);
    holder.sendCountText.setText(assureOrder.sendCount);
    holder.receiveCountText.setText(assureOrder.receiveCount);
    holder.sourceSignTimeText.setText(assureOrder.sourceSignTime);
    // A null or empty target sign time shows "--" instead of a blank; all other fields are set
    // exactly as received.
    holder.targetSignTimeText.setText(
        TextUtils.isEmpty(assureOrder.targetSignTime) ? "--" : assureOrder.targetSignTime);
    holder.signTimeText.setText(assureOrder.signTime);

    // Only unsigned lists hide these three rows. No branch here sets them visible again, so signed
    // lists rely on the layout's default visibility.
    if (!isSign) {
      holder.signTimeRow.setVisibility(View.GONE);
      holder.sendCountRow.setVisibility(View.GONE);
      holder.receiveCountRow.setVisibility(View.GONE);
    }
    // The listeners are reattached on every bind, so each click uses the sjbId of the order
    // currently bound to that row.
    holder.tv_tocarpath.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Context context = view.getContext();
        // Uses the clicked view's own context to start LocPointsActivity for this waybill id.
        context.startActivity(LocPointsActivity.buildIntent(context, assureOrder.sjbId));
      }
    });
    holder.tv_lookphoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Unlike the track link, this uses the fragment's context.
        WayOrderImgActivity.start(getContext(), assureOrder.sjbId);
      }
    });
  }

  /**
   * Parses a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds. An unparsable string such as
   * "abc", or null, throws inside parse. That exception is caught, a message is printed, date
   * stays null, and 0 is returned.
   */
  private long timeStamp(String dateTime) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
    Date date = null;
    try {
      date = sdf.parse(dateTime);
    } catch (Exception e) {
      System.out.println("时间字符串的格式不正确");
    }
    long timeStemp = 0;
    if (date != null) {
      timeStemp = date.getTime();
    }
    return timeStemp;
  }

  /**
   * Holds the view lookups for one item_assuer_order row; tv_lookphoto is kept as a plain View
   * because it only needs a click listener.
   */
  class ViewHolder {

    public TextView ordernoText, payTimeText, plateNumberText, driverNameText,
        sourceAddressText, targetAddressText, sourceSignTimeText, targetSignTimeText,
        sendCountText, receiveCountText, signTimeText, tv_tocarpath;

    public View signTimeRow, sendCountRow, receiveCountRow;
    public View tv_lookphoto;

    public ViewHolder(View view) {
      ordernoText = (TextView) view.findViewById(R.id.orderno);
      payTimeText = (TextView) view.findViewById(R.id.payTime);
      plateNumberText = (TextView) view.findViewById(R.id.plateNumber);
      driverNameText = (TextView) view.findViewById(R.id.driverName);
      sourceAddressText = (TextView) view.findViewById(R.id.sourceAddress);
      targetAddressText = (TextView) view.findViewById(R.id.targetAddress);
      sendCountText = (TextView) view.findViewById(R.id.sendCount);
      receiveCountText = (TextView) view.findViewById(R.id.receiveCount);
      sourceSignTimeText = (TextView) view.findViewById(R.id.sourceSignTime);
      targetSignTimeText = (TextView) view.findViewById(R.id.targetSignTime);
      signTimeText = (TextView) view.findViewById(R.id.signTime);
      tv_tocarpath = (TextView) view.findViewById(R.id.tv_tocarpath);
      signTimeRow = view.findViewById(R.id.signTimeRow);
      sendCountRow = view.findViewById(R.id.sendCountRow);
      receiveCountRow = view.findViewById(R.id.receiveCountRow);
      tv_lookphoto = view.findViewById(R.id.tv_lookphoto);

    }
  }


}
