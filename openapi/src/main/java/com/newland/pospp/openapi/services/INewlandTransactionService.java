/*
 * Carries payment requests from a client process to a payment service over Android binder IPC and
 * hands back nothing but an acknowledgement. The results come back later through the
 * INewlandTransactionListener passed with each call. Stub.asInterface gives callers either the
 * service object itself, when it lives in the same process, or a Proxy. Each Proxy method writes
 * the interface token, the listener binder and then its arguments into a Parcel, and transacts
 * with a fixed code. Stub.onTransact, which the service inherits, switches on that code, reads the
 * same fields in the same order and calls the matching abstract method. Both sides must therefore
 * agree on every code and on the field order.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentContext;
import com.newland.pospp.openapi.model.PaymentType;

/**
 * 支付交易服务,接受交易请求接口
 */
public interface INewlandTransactionService extends IInterface {

	/**
	 * 开始交易
	 *
	 * @param payment 交易信息
	 * @param listener 交易监听器
	 * @throws RemoteException IPC通信异常
	 */
	void startPayment(Payment payment, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 预授权转完成
	 *
	 * @param authCode 预授权码
	 * @param operatorNO
	 * @param amount 交易金额
	 * @param listener 交易监听器
	 * @throws RemoteException IPC通信异常
	 */
	void authComplete(String authCode, long operatorNO, long amount, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 显示指定交易小票
	 *
	 * @param referenceNo 系统参考号
	 * @param listener 交易监听器
	 * @throws RemoteException IPC通信异常
	 */
	void displayPaymentByReferenceId(String referenceNo, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 根据流水号重新打印指定交易小票
	 *
	 * @param paymentType
	 * @param voucherNO 流水号
	 * @param listener
	 * @throws RemoteException
     */
	void displayPayment(PaymentType paymentType, String voucherNO, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 根据流水号查询指定交易小票
	 *
	 * @param paymentType
	 * @param voucherNO 流水号
	 * @param listener
	 * @throws RemoteException
	 */
	void queryPayment(PaymentType paymentType, String voucherNO, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 根据参考号查询指定交易小票
	 *
	 * @param referenceNo
	 * @param listener
	 * @throws RemoteException
	 */
	void queryPaymentByReferenceId(String referenceNo, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 作废交易
	 *
	 * @param voucherNO 流水号
	 * @param listener 交易监听器
	 * @throws RemoteException
     */
	void voidPayment(String voucherNO, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 退货
	 *
	 * @param paymentType
	 * @param operatorNO
	 * @param voucherNO
	 * @param amount 金额
	 * @param listener
	 * @throws RemoteException
     */
	void refundPayment(PaymentType paymentType, String operatorNO, long voucherNO, long amount, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 结算
	 *
	 * @param listener 交易监听器
	 * @throws RemoteException IPC通信异常
	 */
	void settlePayment(INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 作废预授权
	 *
	 * @param operatorNO
	 * @param voucherNO
	 * @param amount 交易金额
	 * @param listener 交易监听器
	 * @throws RemoteException
     */
	void voidPreAuthPayment(String operatorNO, long voucherNO, long amount, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 签到
	 *
	 * @param listener 交易监听器
	 * @throws RemoteException
     */
	void login(INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 余额查询
	 *
	 * @param listener 交易监听器
	 * @throws RemoteException
     */
	void balance(INewlandTransactionListener listener) throws RemoteException;

	/**
	 * 打印结算小票
	 *
	 * @param listener 交易监听器
	 * @throws RemoteException IPC通信异常
	 */
	void reprint(String tradeState,INewlandTransactionListener listener) throws RemoteException;
	/**
	 *
	 *
	 * @param referenceId 参考号
	 * @param voucherNO 流水号
	 * @param isOpenAdminVerify 是否需要输入管理员密码]
	 * @throws RemoteException
	 */
	void voidPaymentForVerify(String referenceId, String voucherNO, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException;
	/**
	 *
	 * @param paymentType
	 * @param referenceId
	 * @param operatorNO
	 * @param voucherNO
	 * @param amount
	 * @param isOpenAdminVerify
	 * @param listener
     * @throws RemoteException
     */
	void refundPaymentForVerify(PaymentType paymentType, String referenceId, String operatorNO, long voucherNO, long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException;
	/**
	 *
	 * @param referenceId 参考号
	 * @param operatorNO
	 * @param voucherNO
	 * @param amount 交易金额
	 * @param isOpenAdminVerify 是否需要输入管理员密码
	 * @throws RemoteException IPC通信异常
	 */
	void voidPreAuthPaymentForVerify(String referenceId, String operatorNO, long voucherNO, long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * Sends the PaymentType, which may be null, ahead of the reference number, using a presence
	 * flag written before the parcelled type.
	 */
	void displayPaymentByReferenceIdForTarget(PaymentType paymentType ,String referenceNo, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * Uses the same wire layout as displayPaymentByReferenceIdForTarget (presence flag, optional
	 * PaymentType, reference number), under its own transaction code.
	 */
	void queryPaymentByReferenceIdForTarget(PaymentType paymentType ,String referenceNo, INewlandTransactionListener listener) throws RemoteException;

	/**
	 * Server-side base class: the service subclasses it, implements the interface methods and
	 * returns the instance as its binder. Incoming transactions are decoded in onTransact and
	 * dispatched to those methods on the binder thread.
	 */
	abstract class Stub extends Binder implements INewlandTransactionService {

		private static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandTransactionService"; //说明 INewlandTransactionService服务使用的是这个DESCRIPTOR

		static final int TRANSACTION_startPayment = 3; //说明startPayment方法的TRANSACTION_XXX，用于在客户端找到服务端对应的方法。

		static final int TRANSACTION_authComplete = 4;

		static final int TRANSACTION_displayPaymentByReferenceId = 5;

		static final int TRANSACTION_displayPayment = 6;

		static final int TRANSACTION_queryPayment = 7;

		static final int TRANSACTION_queryPaymentByReferenceId = 8;

		static final int TRANSACTION_voidPayment = 9;

		static final int TRANSACTION_refundPayment = 10;

		static final int TRANSACTION_settlePayment = 11;

		static final int TRANSACTION_voidPreAuthPayment = 12;
		/**
		 * Has no interface method of its own. Proxy.startPayment sends this code instead of
		 * TRANSACTION_startPayment when the payment is a PaymentContext, so that onTransact knows
		 * which CREATOR to read the body with.
		 */
		static final int TRANSACTION_startPaymentContext = 13;
		static final int TRANSACTION_login = 14;
		static final int TRANSACTION_balance = 15;
		static final int TRANSACTION_reprint = 16;
		/**
		 * The three verify codes carry an extra admin-verification flag, encoded as an int (1 or
		 * 0) at the end of the argument list.
		 */
		static final int TRANSACTION_voidPayment_verify = 17;
		static final int TRANSACTION_refundPayment_verify = 18;
		static final int TRANSACTION_voidPreAuthPayment_verify = 19;

		/**
		 * Codes run from 3 to 21. Each must be identical in the client's and the service's copy of
		 * this class, or calls land on the wrong case or fall through to super.onTransact.
		 */
		static final int TRANSACTION_displayPaymentByReferenceIdForTarget = 20;

		static final int TRANSACTION_queryPaymentByReferenceIdForTarget = 21;

		/**
		 * Message attached to the CAPABILITY_METHOD_PARAMS_ERROR reported to the listener when
		 * unparcelling or the called method throws anything other than DeadObjectException.
		 */
		private static final String ERROR_PARAMS = "Parameter deserialization failed";

		public Stub() {
			// Registering this object under DESCRIPTOR makes queryLocalInterface return it, which
			// is how asInterface detects a same-process caller and skips parcelling.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder. It returns the service object directly when the binder
		 * is local, and otherwise wraps the binder in a new Proxy on every call.
		 */
		public static INewlandTransactionService asInterface(IBinder obj) {
			if (obj == null)
				return null;

			IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
			// A binder from another process has no local interface, so a Proxy is created. A local
			// interface of some other type is also wrapped rather than cast.
			if (localInterface == null || !(localInterface instanceof INewlandTransactionService))
				return new Proxy(obj);

			return (INewlandTransactionService) localInterface;
		}

		@Override
		public IBinder asBinder() {
			// The Stub is its own binder, so the service can return this from its bind callback.
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// These locals are shared by every case below. Variables declared at switch level
			// inside one case, such as referenceNo and referenceId, stay in scope for later cases
			// and are reassigned there rather than redeclared.
			String descriptor = DESCRIPTOR;
			Payment payment;
			INewlandTransactionListener listener;

			switch (code) {

			// Framework descriptor query: answered with the descriptor and no interface-token
			// check.
			case INTERFACE_TRANSACTION:
				reply.writeString(descriptor);
				return true;


			case TRANSACTION_startPaymentContext:
			// Both codes carry the same body. They differ only in which Parcelable type is built
			// from it, and both end in startPayment.
			case TRANSACTION_startPayment: {
				// enforceInterface throws SecurityException if the caller's token differs from the
				// descriptor. It sits outside the try, so such a failure leaves onTransact instead
				// of reaching the listener.
				data.enforceInterface(descriptor);
				// The listener is read before the try so that the catch blocks can still report
				// errors to it.
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					// A flag of 0 yields null. A flag of 1 with code 13 builds a PaymentContext,
					// and a flag of 1 with code 3 builds a plain Payment. This mirrors the flag
					// and code choice in Proxy.startPayment.
					payment = (data.readInt() != 0) ? (code == TRANSACTION_startPaymentContext) ? PaymentContext.CREATOR.createFromParcel(data) :
							Payment.CREATOR.createFromParcel(data) : null;
					// A PaymentContext arrives typed as Payment; the implementation can check
					// instanceof to use the richer type.
					this.startPayment(payment, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					// DeadObjectException maps to CAPABILITY_METHOD_NOT_FOUND. Any other
					// exception, including a malformed parcel, maps to
					// CAPABILITY_METHOD_PARAMS_ERROR with ERROR_PARAMS. With a null listener the
					// error is only printed.
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				// Written even after an error, so the caller's readException sees success. The
				// failure reaches the caller only through the listener's onError.
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_authComplete:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					String authCode = data.readString();
					// operatorNO travels as a long here, matching Proxy.authComplete's writeLong.
					// The read order is String, long, long.
					long operatorNO = data.readLong();
					long amount = data.readLong();
					this.authComplete(authCode, operatorNO, amount, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;


			case TRANSACTION_displayPaymentByReferenceId:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					String referenceNo = data.readString();
					// The reference number is the only argument; a null string written by the
					// proxy comes back as null.
					this.displayPaymentByReferenceId(referenceNo, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;
			case TRANSACTION_displayPayment:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					// Same presence-flag scheme as for Payment: 0 means null, and 1 means a
					// PaymentType body follows.
					PaymentType paymentType = (data.readInt() != 0) ? PaymentType.CREATOR.createFromParcel(data) : null;
					String voucherNO = data.readString();
					this.displayPayment(paymentType,voucherNO, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;
			case TRANSACTION_queryPayment:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					PaymentType paymentType = (data.readInt() != 0) ? PaymentType.CREATOR.createFromParcel(data) : null;
					String voucherNO = data.readString();
					// Wire layout is identical to displayPayment: flag, optional PaymentType, then
					// voucher number.
					this.queryPayment(paymentType, voucherNO, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;
			case TRANSACTION_queryPaymentByReferenceId:
				// Uses DESCRIPTOR directly, which holds the same value as the local descriptor.
				data.enforceInterface(DESCRIPTOR);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				// This case has no try block, so an exception from reading or from
				// queryPaymentByReferenceId propagates out of onTransact and the listener is not
				// notified.
				String referenceNo = data.readString();
				this.queryPaymentByReferenceId(referenceNo, listener);
				reply.writeNoException();
				return true;

			case TRANSACTION_voidPayment:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				// voucherNO is declared at switch level, so it stays in scope through the
				// remaining cases.
				String voucherNO = data.readString();
				this.voidPayment(voucherNO, listener);
				reply.writeNoException();
				return true;

			case TRANSACTION_refundPayment:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					// Reads flag and PaymentType, then operator string, voucher long and amount
					// long, in the order Proxy.refundPayment writes them.
					PaymentType paymentType = (data.readInt() != 0) ? PaymentType.CREATOR.createFromParcel(data) : null;
					String operatorNO = data.readString();
					long _voucherNO = data.readLong();
					long amount = data.readLong();
					this.refundPayment(paymentType,operatorNO, _voucherNO, amount, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;

			case TRANSACTION_settlePayment:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				// Only the listener is sent. As with voidPayment, there is no try block, so
				// exceptions leave onTransact directly.
				this.settlePayment(listener);
				reply.writeNoException();
				return true;

			case TRANSACTION_voidPreAuthPayment:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					// Values pass through by position: the String, the first long and the second
					// long become the interface's operatorNO, voucherNO and amount.
					String authCode = data.readString();
					long operatorNO = data.readLong();
					long amount = data.readLong();
					this.voidPreAuthPayment(authCode, operatorNO, amount, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;
			case TRANSACTION_login:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				// login and balance carry only the listener and have no try block around the call.
				this.login(listener);
				reply.writeNoException();
				return true;
			case TRANSACTION_balance:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				this.balance(listener);
				reply.writeNoException();
				return true;
			case TRANSACTION_reprint:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					// tradeState is passed through unchanged; a null written by the proxy arrives
					// as null.
					String tradeState = data.readString();
					this.reprint(tradeState,listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;
			case TRANSACTION_voidPayment_verify:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				// referenceId, _voucherNO and isOpenAdminVerify are declared at switch level, so
				// the two later verify cases reuse them by assignment.
				String referenceId = data.readString();
				String _voucherNO = data.readString();
				// The boolean travels as an int: any non-zero value reads as true, matching the
				// proxy's 1 or 0.
				boolean isOpenAdminVerify = data.readInt() != 0;
				this.voidPaymentForVerify(referenceId, _voucherNO, isOpenAdminVerify, listener);
				reply.writeNoException();
				return true;

			case TRANSACTION_refundPayment_verify:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					PaymentType paymentType = (data.readInt() != 0) ? PaymentType.CREATOR.createFromParcel(data) : null;
					referenceId = data.readString();
					String operatorNO = data.readString();
					// The long read here fills the voucherNO position of refundPaymentForVerify.
					long date = data.readLong();
					long amount = data.readLong();
					isOpenAdminVerify = data.readInt() != 0;
					this.refundPaymentForVerify(paymentType, referenceId, operatorNO, date, amount, isOpenAdminVerify, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;

			case TRANSACTION_voidPreAuthPayment_verify:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					// Layout matches Proxy.voidPreAuthPaymentForVerify: reference string, operator
					// string, voucher long, amount long, flag int.
					referenceId = data.readString(); //参考号
					String operatorNO = data.readString();
					long date = data.readLong();
					long amount = data.readLong();
					isOpenAdminVerify = data.readInt() != 0;
					this.voidPreAuthPaymentForVerify(referenceId, operatorNO, date, amount, isOpenAdminVerify, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;

			case TRANSACTION_displayPaymentByReferenceIdForTarget:
				data.enforceInterface(descriptor);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
					 PaymentType paymentType = (data.readInt() != 0) ? PaymentType.CREATOR.createFromParcel(data) : null;
					 // Reuses referenceNo declared in the queryPaymentByReferenceId case.
					 referenceNo = data.readString();
					this.displayPaymentByReferenceIdForTarget(paymentType, referenceNo, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;

			case TRANSACTION_queryPaymentByReferenceIdForTarget:
				// Wire layout matches displayPaymentByReferenceIdForTarget; only the code and the
				// called method differ.
				data.enforceInterface(DESCRIPTOR);
				listener = INewlandTransactionListener.Stub.asInterface(data
						.readStrongBinder());
				try {
				  PaymentType paymentType = (data.readInt() != 0) ? PaymentType.CREATOR.createFromParcel(data) : null;
				  referenceNo = data.readString();
				this.queryPaymentByReferenceIdForTarget(paymentType, referenceNo, listener);
				} catch (DeadObjectException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND, e));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_PARAMS_ERROR, ERROR_PARAMS, e));
					}
				}
				reply.writeNoException();
				return true;
			}

			// Codes not matched above go to Binder.onTransact, which returns false for codes it
			// does not handle. The login, balance and reprint proxies check for that false result.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements INewlandTransactionService {
			/**
			 * The remote binder that every transaction is sent to; asBinder also returns it.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Not part of the interface; it exposes the descriptor that every request starts with.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void startPayment(Payment payment,
                                     INewlandTransactionListener listener) throws RemoteException {

				Parcel _data = Parcel.obtain();
				// Both parcels come from the Parcel pool and are recycled in finally, even when
				// transact throws.
				Parcel reply = Parcel.obtain();

				try {
					// The token must come first, because the Stub's enforceInterface reads it
					// before anything else.
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null listener is sent as a null binder. On the Stub side asInterface then
					// yields null, and no callbacks or error reports are made.
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);

					// The presence flag lets the Stub tell a null payment from a parcelled one.
					if (payment != null) {
						_data.writeInt(1);
						payment.writeToParcel(_data, 0);

					} else {
						_data.writeInt(0);
					}
					// The code is chosen by runtime type, so a PaymentContext declared as Payment
					// still goes out as TRANSACTION_startPaymentContext.
					if (payment instanceof PaymentContext) {
						// Flag 0 makes the call synchronous: it blocks until onTransact returns,
						// while the actual outcome arrives later through the listener.
						mRemote.transact(Stub.TRANSACTION_startPaymentContext, _data, reply, 0);
					} else {
						mRemote.transact(Stub.TRANSACTION_startPayment, _data, reply, 0);
					}
					// Rethrows any exception the service wrote into the reply. The Stub writes
					// writeNoException after every handled case.
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void authComplete(String authCode, long operatorNO, long amount, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// Field order must match the authComplete case: code string, operator long,
					// amount long.
					_data.writeString(authCode);
					_data.writeLong(operatorNO);
					_data.writeLong(amount);
					mRemote.transact(Stub.TRANSACTION_authComplete, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void displayPaymentByReferenceId(String referenceNo, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					_data.writeString(referenceNo);
					mRemote.transact(Stub.TRANSACTION_displayPaymentByReferenceId, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public void displayPayment(PaymentType paymentType, String voucherNO, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// Presence flag and PaymentType come before the voucher string, as the
					// displayPayment case reads them.
					if (paymentType != null) {
						_data.writeInt(1);
						paymentType.writeToParcel(_data, 0);

					} else {
						_data.writeInt(0);
					}
					_data.writeString(voucherNO);
					mRemote.transact(Stub.TRANSACTION_displayPayment, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void queryPayment(PaymentType paymentType, String voucherNO, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					if (paymentType != null) {
						_data.writeInt(1);
						paymentType.writeToParcel(_data, 0);

					} else {
						_data.writeInt(0);
					}
					// The voucher number follows the optional PaymentType.
					_data.writeString(voucherNO);
					mRemote.transact(Stub.TRANSACTION_queryPayment, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public void queryPaymentByReferenceId(String referenceNo, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// Sends only the reference number after the listener.
					_data.writeString(referenceNo);
					mRemote.transact(Stub.TRANSACTION_queryPaymentByReferenceId, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void voidPayment(String voucherNO, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// Sends only the voucher number after the listener.
					_data.writeString(voucherNO);
					mRemote.transact(Stub.TRANSACTION_voidPayment, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void refundPayment(PaymentType paymentType, String operatorNO, long voucherNO, long amount, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					if (paymentType != null) {
						_data.writeInt(1);
						paymentType.writeToParcel(_data, 0);

					} else {
						_data.writeInt(0);
					}
					// operatorNO goes as a string, and voucherNO and amount as longs, matching the
					// reads in the refundPayment case.
					_data.writeString(operatorNO);
					_data.writeLong(voucherNO);
					_data.writeLong(amount);
					mRemote.transact(Stub.TRANSACTION_refundPayment, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void settlePayment(INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// Carries only the token and the listener.
					mRemote.transact(Stub.TRANSACTION_settlePayment, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void voidPreAuthPayment(String operatorNO, long voucherNO, long amount, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// String, long, long, read back positionally by the voidPreAuthPayment case.
					_data.writeString(operatorNO);
					_data.writeLong(voucherNO);
					_data.writeLong(amount);
					mRemote.transact(Stub.TRANSACTION_voidPreAuthPayment, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void login(INewlandTransactionListener listener)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder((listener == null) ? null : listener.asBinder());
					// A false result means the remote onTransact did not recognise the code. The
					// listener is told CAPABILITY_METHOD_NOT_FOUND, and readException still runs
					// afterwards.
					boolean result = mRemote.transact(Stub.TRANSACTION_login, data, reply, 0);
					if (!result) {
						if (listener != null) {
							listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
						}
					}
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void balance(INewlandTransactionListener listener)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder((listener == null) ? null : listener.asBinder());
				 	// Same false-result handling as login, for the balance code.
				 	boolean result =mRemote.transact(Stub.TRANSACTION_balance, data, reply, 0);
					if (!result) {
						if (listener != null) {
							listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
						}
					}
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
			
			@Override
			public void reprint(String tradeState, INewlandTransactionListener listener)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder((listener == null) ? null : listener.asBinder());
					data.writeString(tradeState);
					// Same false-result handling; the trade state string is the only argument.
					boolean result = mRemote.transact(Stub.TRANSACTION_reprint, data, reply, 0);
					if (!result) {
						if (listener != null) {
							listener.onError(new NewlandError(NewlandError.CAPABILITY_METHOD_NOT_FOUND));
						}
					}
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void voidPaymentForVerify(String voucherNO, String referenceNO, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// The two strings go out in parameter order, and the Stub hands them back to
					// voidPaymentForVerify in the same positions.
					_data.writeString(voucherNO);
					_data.writeString(referenceNO);
					// Encoded as 1 or 0, because the Stub decodes the flag with readInt.
					_data.writeInt(isOpenAdminVerify ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_voidPayment_verify, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void refundPaymentForVerify(PaymentType paymentType, String referenceId, String operatorNO, long voucherNO, long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// Presence flag and PaymentType first, then reference, operator, voucher,
					// amount and flag, in the order the refund verify case reads them.
					if (paymentType != null) {
						_data.writeInt(1);
						paymentType.writeToParcel(_data, 0);

					} else {
						_data.writeInt(0);
					}
					_data.writeString(referenceId);
					_data.writeString(operatorNO);
					_data.writeLong(voucherNO);
					_data.writeLong(amount);
					_data.writeInt(isOpenAdminVerify ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_refundPayment_verify, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void voidPreAuthPaymentForVerify(String referenceId, String operatorNO, long voucherNO, long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener
							.asBinder() : null);
					// Same field order as the refund verify call, minus the PaymentType.
					_data.writeString(referenceId);
					_data.writeString(operatorNO);
					_data.writeLong(voucherNO);
					_data.writeLong(amount);
					_data.writeInt(isOpenAdminVerify ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_voidPreAuthPayment_verify, _data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void displayPaymentByReferenceIdForTarget(PaymentType paymentType, String referenceNo, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
					// A null paymentType is sent as flag 0 with no body.
					if (paymentType != null){
						_data.writeInt(1);
						paymentType.writeToParcel(_data,0);
					}else {
						_data.writeInt(0);
					}
					_data.writeString(referenceNo);
					mRemote.transact(Stub.TRANSACTION_displayPaymentByReferenceIdForTarget, _data, reply, 0);
					reply.readException();
				}finally {
					reply.recycle();
					_data.recycle();;
				}
			}

			@Override
			public void queryPaymentByReferenceIdForTarget(PaymentType paymentType, String referenceNo, INewlandTransactionListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
					if (paymentType != null){
						_data.writeInt(1);
						paymentType.writeToParcel(_data,0);
					}else {
						_data.writeInt(0);
					}
					_data.writeString(referenceNo);
					// Same wire layout as displayPaymentByReferenceIdForTarget, sent under the
					// query code.
					mRemote.transact(Stub.TRANSACTION_queryPaymentByReferenceIdForTarget, _data, reply, 0);
					reply.readException();
				}finally {
					reply.recycle();
					_data.recycle();;
				}
			}
		}
	}
}
