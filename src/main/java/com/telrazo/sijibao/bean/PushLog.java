/*
 * Keeps an in-memory log of push events in one static queue shared by all callers. Each entry
 * prints as its formatted creation time followed by its content.
 */
package com.telrazo.sijibao.bean;

import com.telrazo.sijibao.utl.TimeStamp;

import java.util.LinkedList;
import java.util.Queue;

public class PushLog {
	public static Queue<PushLog> pushLogs = new LinkedList<PushLog>();

	public static Queue<PushLog> getPushLogs() {
		if (pushLogs == null) {
			pushLogs = new LinkedList<PushLog>();
		}
		return pushLogs;
	}
	//一个时间与内容
	public long time = System.currentTimeMillis();
	public String content;
	
	//添加最新的PUSH日志到队列
	public static void add(PushLog log){
		getPushLogs();
		//给队列里面的日志添加新的日志，超过1000就把第一条消除
		if(pushLogs.size()>1000){
			pushLogs.poll();
			pushLogs.offer(log);
		}else{
			pushLogs.offer(log);
		}
	}

	public PushLog(String content) {
		this.content = content;
	}
	
	public String toString() {
		return "[" + TimeStamp.newInstanceHaomiao(time).toStringByTime()+"]" + ":"+content;
	};
}
