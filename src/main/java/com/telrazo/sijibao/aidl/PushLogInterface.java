/*
 * Defines a Binder IPC contract with two calls: one sends a log string, the other sends the fields
 * of a push message. Stub.asInterface gives a caller the local Stub subclass when the binder lives
 * in the same process, and otherwise a Proxy that writes the arguments into a Parcel and transacts
 * them. On the receiving side Stub.onTransact reads the Parcel back in the same order and calls
 * the abstract methods a subclass implements. The descriptor and the transaction codes must match
 * on both ends.
 */
package com.telrazo.sijibao.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushLogInterface extends IInterface {

	void sendPushLog(String content) throws RemoteException;
	
 	void sendMessage(String fromAppCode, String toAppCode,
                     String fromCode, String toCode,
                     String title, String subTitle,
                     boolean sound, int type, String content,
                     String data, long createTime, String extra,
                     String mid, byte offlinedeliver) throws RemoteException;
	
	public abstract static class Stub extends Binder implements PushLogInterface {
		/**
		 * Written as the interface token by the Proxy and checked by enforceInterface in
		 * onTransact, so a peer built with a different string is rejected.
		 */
		private static final String DESCRIPTOR = "com.telrazo.sijibao.aidl.PushLogInterface";
		/**
		 * Transaction codes select the method in onTransact; both sides must agree on them.
		 */
		static final int TRANSACTION_sendPushLog = 1;
		
		static final int TRANSACTION_sendMessage = 2;

		/** Construct the stub and attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into a PushLogInterface, generating a proxy if
		 * needed.
		 */
		public static PushLogInterface asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Returns the object registered by attachInterface only when the binder was created in
			// this process, so same-process callers skip parceling entirely.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof PushLogInterface))) {
				return ((PushLogInterface) iin);
			}
			// A new Proxy is created on every call for a remote binder.
			return new PushLogInterface.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_sendPushLog: {
				data.enforceInterface(DESCRIPTOR);
				this.sendPushLog(data.readString());
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_sendMessage: {
				data.enforceInterface(DESCRIPTOR);
				// Arguments are read in exactly the order Proxy.sendMessage writes them, because
				// the Parcel carries no field names. The boolean travels as an int, so any nonzero
				// value reads as true. Adding or reordering a parameter must change both places.
				this.sendMessage(data.readString(),data.readString(),data.readString()
						,data.readString(),data.readString(),data.readString(),data.readInt() != 0,data.readInt()
						,data.readString(),data.readString(),data.readLong(),data.readString()
						,data.readString(),data.readByte());
				// Marks the reply as successful, so the caller's readException returns normally.
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements PushLogInterface {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void sendPushLog(String content) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(content);
					// Flags 0 makes this a blocking call that waits for the reply parcel.
					this.mRemote.transact(Stub.TRANSACTION_sendPushLog, _data,
							_reply, 0);
					// Rethrows on the caller's side any exception the remote side wrote into the
					// reply.
					_reply.readException();
				} finally {
					// All items parceled must be recycled.
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public void sendMessage(String fromAppCode,String toAppCode,String fromCode 
					,String toCode,String title,String subTitle,boolean sound
					,int type,String content,String data,long createTime, String extra
					, String mid ,byte offlinedeliver) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(fromAppCode);
					_data.writeString(toAppCode);
					_data.writeString(fromCode);
					_data.writeString(toCode);
					_data.writeString(title);
					_data.writeString(subTitle);
					// Encoded as 1 or 0 because onTransact decodes it with readInt() != 0.
					_data.writeInt(sound ? 1 : 0);
					_data.writeInt(type);
					_data.writeString(content);
					_data.writeString(data);
					_data.writeLong(createTime);
					_data.writeString(extra);
					_data.writeString(mid);
					_data.writeByte(offlinedeliver);
					this.mRemote.transact(Stub.TRANSACTION_sendMessage, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					// All items parceled must be recycled.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
