/*
 * Lets an activity close itself when it receives a broadcast. registBroad listens for one action
 * string, and onReceive finishes the activity for any of the recognised finish actions. For one of
 * those actions it sets result code 305 first.
 */
package com.telrazo.sijibao.utl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ActivityFinish
{
	
	public static String FINISH_ACTIVITY = "finish";
	MyBroadcastReceiver receiver;
	Activity activity;
	public ActivityFinish(Activity activity)
	{
		this.activity = activity;
	}
	
	public void registBroad(String address)
	{
		// Each call creates a new receiver, and unregistBroad only releases the most recent one.
		receiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter(address);
		activity.registerReceiver(receiver, filter);
	}
	
	public void unregistBroad()
	{
		activity.unregisterReceiver(receiver);
	}
	
	class MyBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter admits only the registered action, so at most one of these branches
			// matches a given registration.
			if(action.equals(FINISH_ACTIVITY))
			{
				activity.finish();
			}
			if(action.equals(FINISH_ACTIVITY + "2"))
			{
				activity.finish();
			}
			if(action.equals(FINISH_ACTIVITY + "3"))
			{
				activity.finish();
			}
			if(action.equals(FINISH_ACTIVITY + "4"))
			{
				activity.finish();
			}
			if(action.equals(FINISH_ACTIVITY + "5"))
			{
				activity.finish();
			}
			if(action.equals(FINISH_ACTIVITY + "Select_arround_siji"))
			{
			
				// The result must be set before finish so that the caller receives 305.
				activity.setResult(305);
				activity.finish();
			}
		}
	}
}
