/*
 * Sends IRemoteServiceCallback calls across a binder. Each method takes two pooled parcels, writes
 * the interface token and the arguments, and makes a synchronous transact with its code. It then
 * rethrows any exception the other side wrote into the reply, and recycles both parcels in finally
 * even when the call throws.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Remote-side IPC proxy of IRemoteServiceCallback: writes each call in the wire format that
 * RemoteServiceCallbackStub.onTransact reads (codes 1 to 3).
 */
final class RemoteServiceProxy implements IRemoteServiceCallback {

	private static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

	private final IBinder remote;

	RemoteServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void startActivity(String packageName, String className, int requestCode, Bundle extras)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token lets the receiving side check that the call was addressed to this
			// interface.
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(packageName);
			data.writeString(className);
			data.writeInt(requestCode);
			// A nullable Bundle is sent behind a marker int, 1 then the bundle or just 0, so the
			// reader knows whether a bundle follows.
			if (extras != null) {
				data.writeInt(1);
				extras.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Flag 0 makes the call wait for the other side's reply.
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void payEnd(boolean success, String result) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(success ? 1 : 0);
			data.writeString(result);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isHideLoadingScreen() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(3, data, reply, 0);
			reply.readException();
			// The answer comes back as an int, and any nonzero value reads as true.
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
