/*
 * Defines a one-method Binder IPC contract that passes a location sample made of three doubles, a
 * byte and seven ints. Stub.asInterface returns the local Stub subclass within one process, or a
 * Proxy that parcels the values for a remote binder. Stub.onTransact unpacks the values in the
 * same order before calling the subclass's sendLocation.
 */
package com.telrazo.sijibao.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushServiceLocation extends IInterface{
	void sendLocation(double latitude,double longitude,double altitude,byte direction,int locateway,int car, int w,int g,int status,int battery,int signal) throws RemoteException;
	
	public abstract static class Stub extends Binder implements PushServiceLocation{
		private static final String DESCRIPTOR = "com.telrazo.sijibao.aidl.PushServiceLocation";
		static final int TRANSACTION_sendLocation = 1;
		
		/** Construct the stub and attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		
		public static PushServiceLocation asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Non-null only when the binder was created in this process under the same descriptor.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof PushServiceLocation))) {
				return ((PushServiceLocation) iin);
			}
			return new PushServiceLocation.Stub.Proxy(obj);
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
			case TRANSACTION_sendLocation: {
				data.enforceInterface(DESCRIPTOR);
				// Reads follow the Proxy's write order exactly: three doubles, a byte, then seven
				// ints. A mismatch in order or type misreads every later value.
				this.sendLocation(data.readDouble(), data.readDouble(), data.readDouble()
						, data.readByte(), data.readInt(), data.readInt()
						,data.readInt(),data.readInt(),data.readInt(),data.readInt(),data.readInt());
				reply.writeNoException();
				return true;
			}
				
			}
			return super.onTransact(code, data, reply, flags);
		}
		
		private static class Proxy implements PushServiceLocation {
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
			public void sendLocation(double latitude,double longitude,double altitude
					,byte direction,int locateway,int car,int w,int g
					,int status,int battery,int signal) throws RemoteException {
				// Both parcels come from the shared pool and are recycled in finally, even when
				// transact throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeDouble(latitude);
					_data.writeDouble(longitude);
					_data.writeDouble(altitude);
					_data.writeByte(direction);
					_data.writeInt(locateway);
					_data.writeInt(car);
					_data.writeInt(w);
					_data.writeInt(g);
					_data.writeInt(status);
					_data.writeInt(battery);
					_data.writeInt(signal);
					this.mRemote.transact(Stub.TRANSACTION_sendLocation, _data,
							_reply, 0);
					// Rethrows any exception the service wrote into the reply.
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
