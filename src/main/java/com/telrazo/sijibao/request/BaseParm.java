/*
 * Builds the signed header shared by request parameter objects. A subclass fills header and its
 * own body, then calls createMac. createMac reads the public fields of both through getValueMap,
 * sorts the names, joins them as name=value& pairs, appends key=<key>, and stores the uppercased
 * MD5 of that string in header.mac. createTransSeq gives each request a sequence made of a
 * timestamp followed by four random digits padded by generate.
 */
package com.telrazo.sijibao.request;

import com.mpush.util.crypto.MD5Utils;
import com.telrazo.sijibao.utl.TimeStamp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * request底层类
 */
public class BaseParm {
	public static class Header {
		public String trans_seq;
		public String device_id;
		public String version="1.0";
		public String client="Android";
		public String mac;
	}

	public Header header;

	public void createMac(String key, Object body) {
		Map<String, String> tempMap = getValueMap(header);
		// Body values overwrite header values of the same name, and null fields are simply absent,
		// so they are not signed.
		tempMap.putAll(getValueMap(body));
		// Dropping mac keeps a repeated call from signing the previous signature.
		tempMap.remove("mac");
		StringBuilder sb = new StringBuilder();
		Set<String> keyArray = tempMap.keySet();
		List<String> sistKeyList = new ArrayList<String>(keyArray);
		Collections.sort(sistKeyList);
		for (Iterator<String> it = sistKeyList.iterator(); it.hasNext();) {
			String x = it.next();
			sb.append(x).append("=").append(tempMap.get(x)).append("&");
		}
		sb.append("key=").append(key);
		String result = MD5Utils.encrypt(sb.toString()).toUpperCase();
		header.mac=result;
	}


	public Map<String, String> getValueMap(Object object) {
		Map<String, String> fieldValue = new HashMap<String, String>();
		// getFields returns public fields only, inherited ones included, so non-public fields
		// never enter the signature.
		Field[] fields = object.getClass().getFields();
		for (int i = 0, len = fields.length; i < len; i++) {
			String varName = fields[i].getName();
			try {
				boolean access = fields[i].isAccessible();
				fields[i].setAccessible(true);
				Object o = fields[i].get(object);
				if (o != null)
					fieldValue.put(varName, o.toString());
				fields[i].setAccessible(access);
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
			}
		}
		return fieldValue;
	}


	public static String createTransSeq() {
		Random r = new Random();
		String result = "";
		result += TimeStamp.newInstanceHaomiao(System.currentTimeMillis()).toStringByIgnoreSeparator();
		// nextInt(10000) yields 0 to 9999, which generate pads to four characters, so the suffix
		// always has a fixed width.
		result += generate(4, "0", r.nextInt(10000));
		return result;
	}


	/**
	 * Worked cases: (4,"0",37) reaches the format as "%s%03d" and gives "0037"; (4,"0",1234) takes
	 * the second branch with an empty prefix and gives "1234"; (2,"0",1234) is cut to "12".
	 */
	public static String generate(final int width, final String padChar, final long source) {
		if (padChar == null)
			return null;

		String parsedSource = String.valueOf(source);
		int sourceLen = parsedSource.length();
		int paddingLen = padChar.length();

		if (width < sourceLen) { // 如果 width 小 sourceLen
			return parsedSource.substring(0, width);
		}

		if (width < sourceLen + paddingLen) { // padding 部分小于 1 次
			return padChar.substring(0, width - sourceLen) + parsedSource;
		}

		return String.format("%s%0" + (width - paddingLen) + "d", padChar, source);
	}
}
