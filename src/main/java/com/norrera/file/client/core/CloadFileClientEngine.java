/*
 * Sets up a MINA NIO connector for the file upload client and connects it to a server. The
 * connector's filter chain has a logging filter and a protocol codec filter. The engine runs in
 * one of two modes. If a listener is given, session events go through CloadFileClientHandler. If
 * not, read operations are enabled so callers fetch responses themselves. Each successful connect
 * or reconn hands its IoSession to the one CloadFileClientSession that callers get from
 * getCloadFileClientSession.
 */
package com.norrera.file.client.core;

import com.norrera.file.protocol.CloadFileCodecFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @info
 *	文件上传客户端核心引擎
 */
public class CloadFileClientEngine {
	
	/**
	 * Thirty seconds, given in milliseconds, set as the connector's connect timeout.
	 */
	private static final int CONNECT_TIMEOUT	= 30 * 1000; // milliseconds
	
	private	static final Logger logger = LoggerFactory.getLogger(CloadFileClientEngine.class);
	
	/**
	 * Created once in initial and used by every connect and reconn.
	 */
	private NioSocketConnector connector; 
	
	/**
	 * Shared holder whose IoSession is replaced on each successful connect; disconn closes it.
	 */
	private CloadFileClientSession cloadFileClientSession;
	
	public CloadFileClientEngine(CloadFileClientListener cloadFileClientListener){
		initial(cloadFileClientListener);
	}
	
	public CloadFileClientEngine(){
		// A null listener selects the synchronous read mode in initial.
		this(null);
	}

	private void initial(CloadFileClientListener cloadFileClientListener){
		connector = new NioSocketConnector(); 
		cloadFileClientSession = new CloadFileClientSession();
		
		DefaultIoFilterChainBuilder chain = connector.getFilterChain();
		chain.addLast("logger", new LoggingFilter());
		chain.addLast("protocol", new ProtocolCodecFilter(new CloadFileCodecFactory()));
		// With a listener, events are pushed to it. Without one, useReadOperation queues received
		// messages for session.read(), which sendCloadFileUserRead waits on.
		if(cloadFileClientListener != null){
			connector.setHandler(new CloadFileClientHandler(cloadFileClientListener));
		}else{	// the synchronize mode
			connector.getSessionConfig().setUseReadOperation(true);
		}
		
		// 20 * 1024 * 1024 = 20,971,520 bytes for both the read buffer and the socket receive
		// buffer.
		connector.getSessionConfig().setReadBufferSize(20*1024*1024);
		connector.getSessionConfig().setReceiveBufferSize(20*1024*1024);
		
		connector.setConnectTimeoutMillis(CONNECT_TIMEOUT); 
	}
	
	/**
	 * destory the engine
	 */
	public void destory(){
		// The connector is left null afterwards, so no other method of this engine may be called
		// after destory.
		connector.dispose();
		connector = null;
	}
	
	public void setHostPort(String host, int port){
		// Stored as the default address that reconn() connects to.
		connector.setDefaultRemoteAddress(new InetSocketAddress(host, port)); 
	}
	
	public boolean connect(String host, int port){
		// A null host or a port of 0 or less returns false without trying to connect.
		if(host == null || port <= 0){
			return false;
		}
		logger.info("connect to "+host+":"+port);
		ConnectFuture future = connector.connect(new InetSocketAddress(host, port));
		future.awaitUninterruptibly(CONNECT_TIMEOUT, TimeUnit.SECONDS);
		
		boolean success = future.isConnected();
		
		// On failure the holder is not touched, so any earlier session stays in it.
		if(success){
			cloadFileClientSession.setSession(future.getSession());
		}
		
		return success;
	}
	
	public void disconn(){
		cloadFileClientSession.closeSession();
	}
	
	public boolean reconn(){
		logger.info("reconn");
		// Connects to the default address, so setHostPort must have been called first.
		ConnectFuture future = connector.connect();
		
		future.awaitUninterruptibly(CONNECT_TIMEOUT);
		
		boolean success = future.isConnected();
		if(success){
			cloadFileClientSession.setSession(future.getSession());
		}
		
		return success;
	}

	public CloadFileClientSession getCloadFileClientSession() {
		return cloadFileClientSession;
	}
	
}
