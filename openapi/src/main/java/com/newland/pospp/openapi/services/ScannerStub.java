/*
 * Carries scanner calls over Android Binder IPC. The server side subclasses the abstract stub and
 * supplies the scanner methods. onTransact decodes each incoming parcel and dispatches it to those
 * methods. Proxy runs on the client, encodes the same calls and blocks for the reply. Both sides
 * must agree on the descriptor, the transaction codes and the write order, and each nullable value
 * is sent as a byte flag followed by the value only when it is present.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerType;

/**
 * The constructor registers this object under DESCRIPTOR, so that queryLocalInterface can find it
 * when the caller is in the same process.
 */
public abstract class ScannerStub extends Binder implements IScanner, IInterface {
	/**
	 * Every proxy call writes this token first, and the stub checks it with enforceInterface
	 * before it reads any arguments.
	 */
	private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.IScanner";
	/**
	 * These codes are the wire contract between Proxy and onTransact, so both sides must use the
	 * same numbers.
	 */
	static final int TRANSACTION_scan0 = 1;
	static final int TRANSACTION_scan1 = 2;
	static final int TRANSACTION_stop = 3;
	static final int TRANSACTION_setCameraLight = 4;
	static final int TRANSACTION_getScannerType = 5;
	static final int TRANSACTION_getDescription = 6;
	static final int TRANSACTION_setCmd = 7;
	static final int TRANSACTION_getCmd = 8;

	public ScannerStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * A null binder gives null. A same-process binder returns the stub itself, so no parcels are
	 * used. Any other binder is wrapped in a Proxy.
	 */
	public static IScanner asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof IScanner) {
			return (IScanner) iin;
		}
		return new Proxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// Nullable values are preceded by a byte flag: 0 = null, 1 = present
		switch (code) {
		case TRANSACTION_scan0:
		case TRANSACTION_scan1:
			data.enforceInterface(DESCRIPTOR);
			// Both flags are read before either value, which mirrors realScan: context flag,
			// listener flag, then context, then listener. Reading in any other order would
			// misparse the parcel.
			boolean context_null = data.readByte() == 0;
			boolean listener_null = data.readByte() == 0;
			ScannerContext context = null;
			INewlandScanListener listener = null;
			if (!context_null) {
				context = data.readParcelable(ScannerContext.class
						.getClassLoader());
			}
			if (!listener_null) {
				listener = INewlandScanListener.Stub.asInterface(data
						.readStrongBinder());
			}
			// scan0 and scan1 share the same decoding. For scan0 the proxy sends a null context,
			// so its flag is 0 and no context is read.
			if (code == TRANSACTION_scan0) {
				scan(listener);
			} else {
				scan(context, listener);
			}
			reply.writeNoException();
			return true;
		case TRANSACTION_stop:
			data.enforceInterface(DESCRIPTOR);
			stop();
			reply.writeNoException();
			return true;
		case TRANSACTION_getScannerType:
			data.enforceInterface(DESCRIPTOR);
			ScannerType type = getScannerType();
			// The no-exception header must come before the result, because the proxy calls
			// readException before it reads the flag.
			reply.writeNoException();
			boolean type_null = type == null;
			// For example, a null type writes only the byte 0, and the proxy then returns null
			// without reading a parcelable.
			reply.writeByte((byte) (type_null ? 0 : 1));
			if (!type_null) {
				reply.writeParcelable(type, 0);
			}
			return true;
		case TRANSACTION_setCameraLight:
			data.enforceInterface(DESCRIPTOR);
			// Any nonzero byte counts as true.
			boolean open = data.readByte() != 0;
			setCameraLight(open);
			reply.writeNoException();
			return true;
		case TRANSACTION_getDescription:
			data.enforceInterface(DESCRIPTOR);
			String description = getDescription();
			reply.writeNoException();
			boolean des_null = description == null;
			reply.writeByte((byte) (des_null ? 0 : 1));
			if (!des_null) {
				reply.writeString(description);
			}
			return true;

		}
		// Codes not handled above fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Each proxy call obtains two parcels and recycles both in finally, whatever the outcome.
	 */
	protected static class Proxy implements IScanner {
		protected IBinder mRemote = null;

		public Proxy(IBinder remote) {
			mRemote = remote;
		}

		@Override
		public void scan(INewlandScanListener listener) {
			realScan(TRANSACTION_scan0, null, listener);
		}
		/**
		 * Wraps the transport failure in a NewlandError with the CAPABILITY_METHOD_NOT_FOUND code,
		 * so it can be passed to the listener.
		 */
		private NewlandError methodNotFound(RemoteException e){
			e.printStackTrace();
			return new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e);
		}
		@Override
		public void scan(ScannerContext context, INewlandScanListener listener) {
			realScan(TRANSACTION_scan1, context, listener);
		}

		private void realScan(int type, ScannerContext context,
				INewlandScanListener listener) {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			_data.writeInterfaceToken(DESCRIPTOR);
			try {
				boolean listener_null = listener == null;
				boolean context_null = context == null;
				_data.writeByte((byte) (context_null ? 0 : 1));
				_data.writeByte((byte) (listener_null ? 0 : 1));
				if (!context_null) {
					_data.writeParcelable(context, 0);
				}
				if (!listener_null) {
					_data.writeStrongBinder(listener.asBinder());
				}
				// Flag 0 makes the call synchronous, so it blocks until the server has written its
				// reply.
				mRemote.transact(type, _data, _reply, 0);
				// Consumes the header written by writeNoException, or rethrows the exception the
				// server wrote in its place.
				_reply.readException();
			} catch (RemoteException e) {
				e.printStackTrace();
				// A transport failure is reported through onError instead of being thrown. With a
				// null listener it is only printed.
				if (listener != null) {
					listener.onError(methodNotFound(e));
				}
				return;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void stop() {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			_data.writeInterfaceToken(DESCRIPTOR);
			try {
				mRemote.transact(TRANSACTION_stop, _data, _reply, 0);
				_reply.readException();
			} catch (RemoteException e) {
				// The failure is swallowed after printing, so the caller gets no signal that stop
				// did not reach the server.
				e.printStackTrace();
				return;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public void setCameraLight(boolean open) {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			_data.writeInterfaceToken(DESCRIPTOR);
			try {
				_data.writeByte((byte) (open ? 1 : 0));
				mRemote.transact(TRANSACTION_setCameraLight, _data, _reply, 0);
				_reply.readException();
			} catch (RemoteException e) {
				e.printStackTrace();
				return;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public ScannerType getScannerType() {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			_data.writeInterfaceToken(DESCRIPTOR);
			try {

				mRemote.transact(TRANSACTION_getScannerType, _data, _reply, 0);
				_reply.readException();
				// Returning inside try still runs finally, so the parcels are recycled after the
				// value has been read.
				boolean type_null = _reply.readByte() == 0;
				if (type_null) {
					return null;
				} else {
					return _reply.readParcelable(ScannerType.class
							.getClassLoader());
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				// A RemoteException yields null, which the caller cannot tell apart from the
				// server returning no type.
				return null;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		@Override
		public String getDescription() {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			_data.writeInterfaceToken(DESCRIPTOR);
			try {
				mRemote.transact(TRANSACTION_getDescription, _data, _reply, 0);
				_reply.readException();
				boolean des_null = _reply.readByte() == 0;
				if (des_null) {
					return null;
				} else {
					return _reply.readString();
				}

			} catch (RemoteException e) {
				e.printStackTrace();
				return null;
			} finally {
				_reply.recycle();
				_data.recycle();
			}
		}

		
	}
}
