/*
 * Sends uploads without waiting for a reply. The constructor requires a listener, host and port
 * and builds the engine around the listener. sent connects on demand and passes the request to the
 * session's sendCloadFile, logging failures instead of throwing them. The connection stays open
 * between sends until close() disconnects it. The host and port setters change the target used by
 * the next connect.
 */
package com.norrera.file.client;

import android.text.TextUtils;

import com.norrera.file.client.core.CloadFileClientEngine;
import com.norrera.file.client.core.CloadFileClientListener;
import com.norrera.file.client.core.CloadFileClientSession;
import com.norrera.file.persist.EncCloadFileReq;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>非阻塞上传文件客户端</p>
 */

public class FileUploadUnBlockClient {

	private static final Logger logger = LoggerFactory.getLogger(FileUploadUnBlockClient.class);

	private CloadFileClientEngine clientengine;

	private String host;

	private int port;

	/**
	 * 构造函数
	 */
	public FileUploadUnBlockClient(CloadFileClientListener cloadFileClientListener , String host, int port) {
		// The listener is mandatory because the engine is constructed with it.
		if(cloadFileClientListener == null)
			throw new IllegalArgumentException("listener is null");

		if(TextUtils.isEmpty(host))
			throw new IllegalArgumentException("host is empty");

		if(port > 65535 || port <= 0)
			throw new IllegalArgumentException("port is error");

		this.host = host;
		this.port = port;
		clientengine = new CloadFileClientEngine(cloadFileClientListener);
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @param host the new host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param port the new port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	public void upload(byte[] filebuffer, String userCode, String compCode, String bizCode, String fileName, boolean extra1,
							 String bizSN) {
	}

	private void sent(EncCloadFileReq coreEncCloadFileReq) {
		try {
			CloadFileClientSession cloadFileClientSession = clientengine.getCloadFileClientSession();

			// 检查链接
			if(!cloadFileClientSession.isConnected()) {
				boolean isConn = clientengine.connect(host, port);
				if(!isConn) {
					// If the connection fails, the request is dropped after logging host and port,
					// and the caller is not told.
					logger.error("链接服务器异常host={},port={}", host, port);
					return;
				}
			}

			// No response is awaited here and no disconnect follows, so the next send reuses the
			// open connection.
			cloadFileClientSession.sendCloadFile(coreEncCloadFileReq);
		} catch (IOException e) {
			// Only IOException is caught; any other exception propagates to the caller.
			logger.error(e.getMessage());
		}
	}

	public void close(){
		// Ends the connection kept open by sent; a later send would reconnect through the
		// isConnected check.
		clientengine.disconn();
	}

}
