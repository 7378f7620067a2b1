/*
 * Defines the contract for a per-message handler and a factory that picks the handler class from
 * the message's numeric type, loads it by reflection and initializes it. A null message and every
 * type not listed map to DefaultProgressor, and some types share one class (for example 4096,
 * 12288 and 16384). If loading or instantiating the class fails, the factory prints the exception
 * and returns null, so callers must check for null. The dispatcher then calls progressBody, stores
 * the message when isUsed is true, calls sendByBus, and shows a notification when isShow is true.
 */
package com.telrazo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telrazo.sijibao.bean.Message;

public interface MsgProgress {

    class Builder {
        /**
         * Returns an initialized handler, or null. Example: types 4104 and 4105 both resolve to
         * the NewGroupProgressor name, while type 5 falls to the default case and gets
         * DefaultProgressor.
         */
        public static MsgProgress newInstace(Message message, Context context) {
            String className;
            Log.i("MsgProgress", "newInstace" + (message == null ? null : message.type));
            // A null message skips the switch, which would otherwise fail when reading
            // message.type. init then receives the null message.
            if (message==null){
                className = "com.telrazo.push.DefaultProgressor";
            }else {
                switch (message.type){
                    case 3: {
                        className = "com.norrera.coalunited.zmodule.message.SystemProgress";
                        break;
                    }
                    case 4096:
                    case 12288:
                    case 16384: {
                        className = "com.telrazo.sijibao.msg.NormalProgressor";
                        break;
                    }
                    case 4099: {
                        className = "com.telrazo.sijibao.msg.LocationProgressor";
                        break;
                    }
                    case 4100: {
                        className = "com.telrazo.sijibao.msg.Custom4PRogressor";
                        break;
                    }
                    case 4101: {
                        className = "com.telrazo.sijibao.msg.Custom5PRogressor";
                        break;
                    }
                    case 4103: {
                        className = "com.telrazo.sijibao.msg.NewDriverProgressor";
                        break;
                    }
                    case 4104:
                    case 4105: {
                        className = "com.telrazo.sijibao.msg.NewGroupProgressor";
                        break;
                    }
                    case 4112: {
                        className = "com.telrazo.sijibao.msg.ContactProgressor";
                        break;
                    }
                    case 4114: {
                        className = "com.telrazo.sijibao.msg.AddressProgressor";
                        break;
                    }
                    case 8193: {
                        className = "com.telrazo.sijibao.msg.Custom1Progressor";
                        break;
                    }
                    case 8194: {
                        className = "com.telrazo.sijibao.msg.StockProgressor";
                        break;
                    }
                    case 8195: {
                        className = "com.telrazo.sijibao.msg.ThemeProgressor";
                        break;
                    }
                    case 8196: {
                        className = "com.telrazo.sijibao.msg.TuijianStockProgressor";
                        break;
                    }
                    case 8197: {
                        className = "com.telrazo.sijibao.msg.ReminderProgressor";
                        break;
                    }
                    case 8198:
                    case 8199: {
                        className = "com.telrazo.sijibao.msg.CommentProgressor";
                        break;
                    }
                    case 20482: {
                        className = "com.telrazo.sijibao.msg.Custom2Progressor";
                        break;
                    }
                    case 24576: {
                        className = "com.telrazo.sijibao.msg.OrderTipProgressor";
                        break;
                    }
                    case 24577: {
                        className = "com.telrazo.sijibao.msg.PayTipProgressor";
                        break;
                    }
                    case 24578: {
                        className = "com.telrazo.sijibao.msg.MemberTipProgressor";
                        break;
                    }
                    case 24579: {
                        className = "com.telrazo.sijibao.msg.ActivityProgressor";
                        break;
                    }
                    case 24580: {
                        className = "com.telrazo.sijibao.msg.OrderSignTipProgressor";
                        break;
                    }
                    // Types 24584 and 24585 map to classes with the same simple name in two
                    // different packages. For whichever of them is not on the classpath, the
                    // factory returns null for that type.
                    case 24584: {
                        className = "com.telrazo.refueltool.msg.OilMsg";
                        break;
                    }
                    case 24585: {
                        className = "com.telrazo.jiayouyuan.msg.OilMsg";
                        break;
                    }
                    case 24592: {
                        className = "com.telrazo.sijibao.msg.OilMsgProgressor";
                        break;
                    }
                    case 24594: {
                        className = "com.telrazo.sijibao.msg.RefreshProgressor";
                        break;
                    }
                    case 24600:
                    case 26214: {
                        className = "com.telrazo.sijibao.msg.SystemMsgProgressor";
                        break;
                    }
                    case 26505: {
                        className = "com.telrazo.sijibao.msg.NewAgentProgressor";
                        break;
                    }
                    case 26512: {
                        className = "com.telrazo.sijibao.msg.TipProgressor";
                        break;
                    }
                    case 36864: {
                        className = "com.telrazo.sale.msg.NormalProgressor";
                        break;
                    }
                    // Any unlisted type, including zero or negative values, gets the default
                    // handler.
                    default:{
                        className = "com.telrazo.push.DefaultProgressor";
                    }
                }
            }
            MsgProgress msgProgressor = null;
            try {
                // Reflection needs an accessible no-argument constructor. A loaded class that does
                // not implement MsgProgress throws ClassCastException, which is not caught here
                // and propagates to the caller.
                msgProgressor = (MsgProgress) Class.forName(className).newInstance();
                // init runs before the handler is returned, so its fields are set before the
                // caller uses any other method.
                msgProgressor.init(message, context);
                return msgProgressor;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Reached only after one of the three caught exceptions.
            return null;
        }


    }

    /**
     * Stores the message and context that the other methods read, so the factory calls it first.
     */
    void init(Message message, Context context);
    /**
     * Runs on the dispatcher's background thread, before any storage or main-thread work.
     */
    void progressBody();
    /**
     * Called on the main thread through a Handler posted by the dispatcher.
     */
    void sendByBus();
    String getTitle();
    /**
     * Stored alongside the message by the DAO when isUsed returns true.
     */
    String getHoldCode();
    String getContentText();
    /**
     * Extras merged into the notification's result intent; null adds nothing.
     */
    Bundle getParms();
    boolean isUsed();//是否缓存
    /**
     * When this is true and the message's see flag is false, the dispatcher posts a system
     * notification.
     */
    boolean isShow();
    /**
     * Returning null makes the dispatcher build an implicit intent whose action is the package
     * name plus ".notification".
     */
    Intent getResultIntent();
    Message getMessage();
    String getSound();

}
