package com.norrera.file.client.core;

import com.norrera.file.persist.EncCloadFileRes;

import org.apache.mina.core.session.IoSession;

/**
 * Callbacks for the engine's listener mode, invoked from the connector's I/O threads through
 * CloadFileClientHandler.
 */
public interface CloadFileClientListener {
	
	/**
	 * The connection has been opened. 
	 */
	public void onOpen(IoSession session);
	
	/**
	 * The connection has been closed. 
	 */
	public void onClose(IoSession session);
	
	/**
	 * A response message was received. 
	 */
	public void onReceive(IoSession session, EncCloadFileRes msg);
	
	/**
	 * An error has occurred. 
	 */
	public void onError(Throwable cause);

}
