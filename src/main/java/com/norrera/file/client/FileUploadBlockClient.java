/*
 * Uploads a file and waits for the server's reply. The constructor checks host and port and
 * creates one engine. upload packs the buffer, user code, file name and zip flag into an
 * EncCloadFileReq and hands it to sent. sent connects when needed, sends and waits for the
 * response, then disconnects in finally, so each upload uses its own connection. upload is
 * synchronized so that calls on one instance do not share the engine at the same time.
 */
package com.norrera.file.client;

import android.text.TextUtils;

import com.norrera.file.client.core.CloadFileClientEngine;
import com.norrera.file.client.core.CloadFileClientSession;
import com.norrera.file.persist.EncCloadFileReq;
import com.norrera.file.persist.EncCloadFileRes;
import com.telrazo.net.FileUpload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>客户端 </p>
 */

public class FileUploadBlockClient {

	private static final Logger logger = LoggerFactory
			.getLogger(FileUploadBlockClient.class);

	private CloadFileClientEngine clientengine;

	private String host;

	private int port;

	/**
	 * 构造函数
	 */
	public FileUploadBlockClient(String host, int port) {
		// A null or empty host is rejected before any engine is created.
		if (TextUtils.isEmpty(host))
			throw new IllegalArgumentException("host is empty");

		// Only ports 1 to 65535 pass; 0 and 70000 are both rejected.
		if (port > 65535 || port <= 0)
			throw new IllegalArgumentException("port is error");

		this.host = host;
		this.port = port;
		clientengine = new CloadFileClientEngine();
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * <p>上传文件数据到服务器。</p>
	 *
	 * @param userCode 用户、会员、企业代码
	 * @param compCode 子系统标识
	 * @param bizCode  业务标识
	 * @param fileName 文件名：一般含扩展名
	 * @return 服务器返回的文件 URI
	 */
	public synchronized String upload(byte[] filebuffer, String userCode, String compCode,
	                                  String bizCode, String fileName, boolean extra1,
	                                  FileUpload.FileUploadListener2 fileUploadListener)
			throws Exception {

		EncCloadFileReq encCloadFileReq = new EncCloadFileReq();
		encCloadFileReq.setUserCode(userCode);
		encCloadFileReq.setFilePath(null);
		encCloadFileReq.setFileType((byte) 1);
		encCloadFileReq.setFileData(filebuffer);
		encCloadFileReq.setFileName(fileName);
		encCloadFileReq.setFileZip(extra1);

		// The listener is passed through unchanged to the session's send call.
		String fileURL = sent(encCloadFileReq, fileUploadListener);

		return fileURL;
	}

	/**
	 * <p>发送文件</p>
	 */
	private String sent(EncCloadFileReq coreEncCloadFileReq, FileUpload.FileUploadListener2 fileUploadListener) throws Exception {

		CloadFileClientSession cloadFileClientSession = clientengine.getCloadFileClientSession();
		try {

			// 检查链接
			if (!cloadFileClientSession.isConnected()) {
				// Reconnects whenever the session reports it is disconnected, which is the case
				// after the finally block of an earlier call.
				boolean isConn = clientengine.connect(host, port);
				if (!isConn) {
					throw new Exception("链接服务器异常");
				}
			}

			EncCloadFileRes encCloadFileRes = cloadFileClientSession.sendCloadFileUserRead(coreEncCloadFileReq, fileUploadListener);
			// A null response gives a null URL instead of an exception, so callers must check for
			// null.
			if (encCloadFileRes == null) return null;

			return encCloadFileRes.getFileURL();

		} catch (Exception e) {
			// Every failure, including the connect failure thrown above, reaches the caller with
			// this one message.
			throw new Exception("链接服务器异常");
		} finally {
			// Runs on success, on a null response and on failure alike.
			clientengine.disconn();
		}
	}

}
