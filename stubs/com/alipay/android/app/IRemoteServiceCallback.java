package com.alipay.android.app;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Alipay billing stand-in (outside SDK, not rebuilt): the callback interface that the Alipay
 * secure-pay plugin calls back on. Only the members the app's code names; no plugin exists here.
 */
public interface IRemoteServiceCallback extends IInterface {

	void startActivity(String packageName, String className, int requestCode, Bundle extras) throws RemoteException;

	void payEnd(boolean success, String result) throws RemoteException;

	boolean isHideLoadingScreen() throws RemoteException;
}
