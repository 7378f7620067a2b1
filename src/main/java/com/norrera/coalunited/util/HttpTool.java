/*
 * Holds two public mutable static URL strings, both null until assigned.
 */
package com.norrera.coalunited.util;

public class HttpTool {
	public static String TOOL_URL;
	public static String UPLOAD_URL;

}
