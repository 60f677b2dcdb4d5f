/*
 * Binder base for the IRemoteServiceCallback interface. Subclasses supply startActivity, payEnd
 * and isHideLoadingScreen, and onTransact unpacks incoming transactions and calls them.
 * asInterface turns a received IBinder into the interface: it returns the local object when one is
 * registered in this process and a RemoteServiceProxy otherwise. The same descriptor string is
 * registered in the constructor, enforced by each of the three method cases and returned for
 * INTERFACE_TRANSACTION.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Local-side IPC implementation stub class.
 */
public abstract class RemoteServiceCallbackStub extends Binder
	implements IRemoteServiceCallback {

    public RemoteServiceCallbackStub() {
        // Registering the descriptor lets queryLocalInterface find this object, so callers in the
        // same process get it directly without parceling.
        this.attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
    }

    /**
     * Cast an IBinder object into an IRemoteServiceCallback interface,
     * generating a proxy if needed.
     */
    public static com.alipay.android.app.IRemoteServiceCallback asInterface(
    		IBinder binder) {
    	com.alipay.android.app.IRemoteServiceCallback in = null;    	
        if (binder == null) {
            in = null;
        } else {
        	IInterface iin = binder.queryLocalInterface("com.alipay.android.app.IRemoteServiceCallback");      
        	// A local interface that doesn't implement IRemoteServiceCallback is wrapped in a
        	// proxy like a remote one.
        	if (iin == null || !(iin instanceof com.alipay.android.app.IRemoteServiceCallback)) {
				in = new RemoteServiceProxy(
						binder);
			} else {
				in = (com.alipay.android.app.IRemoteServiceCallback) iin;
			}
        }
        
		return in;
    }

	/**
	 * The stub is itself the Binder, so it returns itself.
	 */
	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// This answers the framework's descriptor query without enforcing the interface.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.alipay.android.app.IRemoteServiceCallback");
			return true;
		case 1: {
			// startActivity
			data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
			// Arguments are read in the order the proxy writes them: package name, class name,
			// request code, then the optional Bundle. Changing the order breaks the call.
			java.lang.String packageName;
			packageName = data.readString();
			java.lang.String className;
			className = data.readString();
			int requestCode;
			requestCode = data.readInt();
			android.os.Bundle extras;
			// An int flag comes before the Bundle: 0 means null, and any other value means a
			// Bundle follows.
			if ((0 != data.readInt())) {
				extras = android.os.Bundle.CREATOR.createFromParcel(data);
			} else {
				extras = null;
			}

			startActivity(packageName, className, requestCode, extras);
			reply.writeNoException();

			return true;
		}
		case 2: {
			// payEnd
			data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
			boolean success;
			// The boolean travels as an int, where any non-zero value means true.
			success = (0 != data.readInt());

			java.lang.String result;
			result = data.readString();

			payEnd(success, result);
			reply.writeNoException();

			return true;
		}
		case 3: {
			// isHideLoadingScreen
			data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
			boolean result = isHideLoadingScreen();
			// The no-exception header goes before the result, so the caller reads the header first
			// and then the int.
			reply.writeNoException();
			reply.writeInt((result) ? (1) : (0));

			return true;
		}
		}

		// Other codes go to Binder.onTransact, which handles the system's own transactions and
		// returns false for unknown codes.
		return super.onTransact(code, data, reply, flags);
	}
}
