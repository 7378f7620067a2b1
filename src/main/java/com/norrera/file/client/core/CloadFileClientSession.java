/*
 * Holds one IoSession and sends upload requests over it in blocking calls. The engine sets the
 * session after each successful connect, and closeSession clears it. sendCloadFileUserRead writes
 * the request and may start a thread that reports progress. It then waits for the write and reads
 * one response through session.read(), so the connector must have read operations enabled.
 * sendCloadFile waits only for the write to finish.
 */
package com.norrera.file.client.core;

import android.util.Log;

import com.norrera.file.CloadFileConfig;
import com.norrera.file.persist.EncCloadFileReq;
import com.norrera.file.persist.EncCloadFileRes;
import com.telrazo.net.FileUpload;

import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.future.ReadFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;

/**
 * 
 * the client session 
 * @info
 *	文件上传的负责集合业务处理的类
 */
public class CloadFileClientSession implements CloadFileConfig {

	/**
	 * Null until setSession and again after closeSession; isConnected checks for both cases.
	 */
	private IoSession session;
	
	public CloadFileClientSession(IoSession session){
		this.session = session;
	}
	
	public CloadFileClientSession(){
		
	}
	
	public boolean isConnected(){
		return session != null && session.isConnected();
	}
	
	public void closeSession() {
		if(session != null){
			// close(true) closes at once without flushing pending writes; clearing the field makes
			// later sends throw ConnectException.
			session.close(true);
			session = null;
		}
	}
	
	public IoSession getSession() {
		return session;
	}

	public void setSession(IoSession session) {
		this.session = session;
	}
	
	/**
	 * 阻塞式上传文件并等待返回结果，上传进度通过listener回调
	 * @throws ConnectException
	 * @throws SocketTimeoutException
	 * @throws ProtocolException
	 */
	public EncCloadFileRes sendCloadFileUserRead(EncCloadFileReq cloadFileReq, FileUpload.FileUploadListener2 listener)throws ConnectException, SocketTimeoutException, ProtocolException{
		// No reconnect is tried here; a missing or closed session fails at once.
		if(!isConnected()){
			throw new ConnectException("通道未连接，尝试重连失败！");
		}
		
		WriteFuture writeFuture = session.write(cloadFileReq);
		
		if(listener != null){
			int _sumLen = cloadFileReq.getLen();
			// Progress is reported only for a positive length, which also avoids dividing by zero
			// below.
			if(_sumLen > 0){
				final int sumLen = _sumLen;
				final FileUpload.FileUploadListener2 l = listener;
				// report progress once per second until all bytes are written
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Polls the session's total written bytes once a second. The loop stops
						// when that count reaches sumLen or the session goes away. The multiply is
						// done in long so it cannot overflow int. For example, sumLen 2,000,000
						// and 500,000 written gives 25. The value is capped at 99.
						while(session != null && session.isConnected()){
							long written = session.getWrittenBytes();
							int n = (int)(written*100L/sumLen);
							if(n > 99)n = 99;
							l.progress(n);
							Log.i("Progrees", n+"%");
							if(written >= sumLen){
								break;
							}
							try {
								// An interrupt only cuts the wait short; the loop goes on.
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								
							}
						}
					}
				}).start();
			}
		}
		
		do{
			// The request gets 120 s to be written and the reply 60 s to arrive. Either timeout
			// throws SocketTimeoutException. A reply that is not an EncCloadFileRes throws
			// ProtocolException. The do-while(false) body runs once.
			if(writeFuture.awaitUninterruptibly(120, TimeUnit.SECONDS)){	
				ReadFuture readFuture = session.read();
				if(readFuture.awaitUninterruptibly(60, TimeUnit.SECONDS)){
					Object obj = readFuture.getMessage();
					if(obj instanceof EncCloadFileRes){
						EncCloadFileRes cloadFileRes = (EncCloadFileRes)obj;
						// The caller gets 99 again, not 100, once the response has arrived.
						if(listener != null)
							listener.progress(99);
						return cloadFileRes;
					}else{
						throw new ProtocolException("文件上传，返回结果异常，无法解析");
					}
				}else{
					throw new SocketTimeoutException("阻塞式上传文件读取超时！");
				}
			}else{
				throw new SocketTimeoutException("阻塞式上传文件写入超时！");
			}
		}while(false);
	}
	
	/**
	 * 阻塞式上传文件，只等待写入完成
	 * @throws ConnectException
	 * @throws SocketTimeoutException
	 * @throws ProtocolException
	 */
	public void sendCloadFile(EncCloadFileReq cloadFileReq)throws ConnectException, SocketTimeoutException, ProtocolException{
		if(!isConnected()){
			throw new ConnectException("通道未连接，尝试重连失败！");
		}
		
		// Throws IllegalStateException when reads are suspended on the session, before anything is
		// written.
		if(session.isReadSuspended()){
			throw new IllegalStateException("useReadOperation is enabled.");
		}
		WriteFuture writeFuture = session.write(cloadFileReq);
		
			// Success needs no further action; only a write that has not finished within 120 s
			// throws.
			if(writeFuture.awaitUninterruptibly(120, TimeUnit.SECONDS)){
				;
			}else{
				throw new SocketTimeoutException("阻塞式上传文件写入超时！");
			}
	}
	
	
}
