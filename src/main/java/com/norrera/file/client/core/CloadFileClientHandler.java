/*
 * Turns MINA IoHandler callbacks into calls on a CloadFileClientListener. Open, close and error
 * events are forwarded. Messages are forwarded only when they are EncCloadFileRes responses.
 * Created, idle and sent events are only logged at debug level. Every forwarding call uses the
 * listener without a null check; the engine installs this handler only when it was given a
 * listener.
 */
package com.norrera.file.client.core;

import com.norrera.file.persist.EncCloadFileRes;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @info
 *	文件上传客户端的会话管理器
 */
public class CloadFileClientHandler extends IoHandlerAdapter {
	
	private static final Logger logger = LoggerFactory.getLogger(CloadFileClientHandler.class);
	
	private CloadFileClientListener listener;
	
	public CloadFileClientHandler(CloadFileClientListener listener){
		this.listener = listener; 
	}
	
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		logger.debug("sessionCreated "+session.getRemoteAddress());
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		logger.debug("sessionOpened "+session.getRemoteAddress());
		
		// Runs after the connection is ready, so the listener can use the session right away.
		listener.onOpen(session);
	}

	@Override
	public void sessionClosed(IoSession session) {
		logger.debug("sessionClosed "+session.getRemoteAddress());
		
		listener.onClose(session);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		logger.debug("sessionIdle "+session.getRemoteAddress());
	}
	
	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		logger.debug("messageSent "+session.getRemoteAddress());
	}

	@Override
	public void messageReceived(IoSession session, Object msg)
			throws Exception {
		logger.debug("messageReceived "+session.getRemoteAddress());
		
		// Any other decoded type is logged and dropped, and the listener never sees it.
		if(msg instanceof EncCloadFileRes){
			EncCloadFileRes cloadFileRes = (EncCloadFileRes)msg;
			listener.onReceive(session, cloadFileRes);
		}else{
			logger.info("can't recogonize");
		}
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		logger.debug("exceptionCaught "+session.getRemoteAddress());
		
		// Only the cause is passed on; the listener gets no session for errors.
		listener.onError(cause);
	}
	
	

}
