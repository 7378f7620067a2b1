package com.norrera.file;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * <p>
 * 文件管理服务端配置
 * </p>
 */

public interface CloadFileConfig {

	/**
	 * <p>文件上传服务器</p>
	 */
	public int CLOAD_FILE_PORT = 7003;

	/**
	 * <p>协议加密解密字符串部分</p>
	 */
	public CharsetEncoder ce = Charset.forName("UTF-8").newEncoder();
	/**
	 * Members of an interface are implicitly public static final, so this encoder and decoder are
	 * single instances shared by every user of this config.
	 */
	public CharsetDecoder cd = Charset.forName("UTF-8").newDecoder();

	/**
	 * <p>协议解析分隔符</p>
	 */
	byte PROTOCOL_SEG = 0x79;

	/**
	 * <p>无效字符串</p>
	 */
	byte ENT_BROKEN_STRING = 0x0a;

	/**
	 * <p>协议版本号</p>
	 */
	byte PROTOCOL_VER_01 = 0x01;

	/**
	 * <p>流水号长度 单位:字节</p>
	 */
	int PROTOCOL_SEQ_LEN = 32;

	/**
	 * <p>拓展字段偏移量</p>
	 */
	short PROTOCOL_TAG_OFFSET_LEN = 12;

	/*-------------------- 协议主标签 --------------------*/
	/**
	 * <p>内核协议主标签</p>
	 */
	short PROTOCOL_TAG_KERNEL = (short) 0x1000;

	/**
	 * <p>交易协议主标签</p>
	 */
	short PROTOCOL_TAG_ENTITY = (short) 0x1001;

	/**
	 * <p>文件上传协议主标签</p>
	 */
	short PROTOCOL_TAG_FILE = (short) 0x2100;

	/**
	 * <p>文件上传请求 子标签</p>
	 */
	short PROTOCOL_TAG_FILE_REQ = (short) 0x1002;

	/**
	 * <p>文件上传返回 子标签</p>
	 */
	short PROTOCOL_TAG_FILE_RES = (short) 0x1002;

	/**
	 * <p>系统协议主标签</p>
	 */
	short PROTOCOL_TAG_SYSTEM = (short) 0x2000;

	/**
	 * <p>推送协议主标签</p>
	 */
	short PROTOCOL_TAG_PUSH = (short) 0x2200;

	/**
	 * <p>即时通讯协议主标签</p>
	 */
	short PROTOCOL_TAG_IMSG = (short) 0x2300;

	/**
	 * <p>前置机 App1 协议主标签</p>
	 */
	short PROTOCOL_TAG_APPONE = (short) 0x3000;

	/**
	 * <p>前置机 App2 协议主标签</p>
	 */
	short PROTOCOL_TAG_APPTWO = (short) 0x4000;

	/**
	 * <p>读超时时间，以秒为单位  60秒</p>
	 */
	long READ_TIME_OUT_SECOND = 60L;
	/**
	 * <p>写超时时间，以秒为单位  120秒</p>
	 */
	long WRITE_TIME_OUT_SECOND = 120L;

}
