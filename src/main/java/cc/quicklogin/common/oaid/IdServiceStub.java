/*
 * Talks to a device's identifier service over Binder, picking the interface descriptor and
 * transaction codes from the RomUtils checks. asInterface wraps a raw binder; getOaid, isSupported
 * and isLimitTrackingEnabled then marshal a request, send it to the remote binder and read the
 * reply. The class is also a Binder itself: onTransact answers incoming calls by running those
 * same proxy methods, so a call that arrives here is passed on to the remote binder.
 * getDescriptor, getOaidTransactionCode and getIsSupportedTransactionCode are consulted on every
 * call, so the request format follows the current ROM checks rather than anything stored.
 */
package cc.quicklogin.common.oaid;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import cc.quicklogin.common.utils.DecodeUtils;
import cc.quicklogin.common.utils.LogUtils;

public class IdServiceStub extends Binder implements OaidInterface {
    /**
     * Each descriptor array becomes a string only through DecodeUtils.decode inside getDescriptor,
     * which picks one array per device.
     */
    public static final byte[] huaweiDescriptor = new byte[]
            {105, 101, 103, 36, 127, 101, 110, 99, 121, 36, 101, 122, 111, 100, 110, 111, 124, 99, 105, 111, 36, 107, 99, 110, 102, 36, 69, 122, 111, 100, 78, 111, 124, 99, 105, 111, 67, 110, 111, 100, 126, 99, 108, 99, 111, 120, 89, 111, 120, 124, 99, 105, 111};

    public static final byte[] samsungDescriptor = new byte[]
            {105, 101, 103, 36, 121, 107, 103, 121, 127, 100, 109, 36, 107, 100, 110, 120, 101, 99, 110, 36, 110, 111, 124, 99, 105, 111, 99, 110, 121, 111, 120, 124, 99, 105, 111, 36, 67, 78, 111, 124, 99, 105, 111, 67, 110, 89, 111, 120, 124, 99, 105, 111};

    public static final byte[] asusDescriptor = new byte[]
            {105, 101, 103, 36, 107, 121, 127, 121, 36, 103, 121, 107, 36, 89, 127, 122, 122, 102, 111, 103, 111, 100, 126, 107, 120, 115, 78, 67, 78, 36, 67, 78, 99, 110, 75, 99, 110, 102, 67, 100, 126, 111, 120, 108, 107, 105, 111};

    public static final byte[] oppoDescriptor = new byte[]
            {105, 101, 103, 36, 98, 111, 115, 126, 107, 122, 36, 101, 122, 111, 100, 99, 110, 36, 67, 69, 122, 111, 100, 67, 78};

    public static final byte[] lenovoDescriptor = new byte[]
            {105, 101, 103, 36, 112, 127, 99, 36, 110, 111, 124, 99, 105, 111, 99, 110, 121, 111, 120, 124, 99, 105, 111, 36, 67, 78, 111, 124, 99, 105, 111, 99, 110, 67, 100, 126, 111, 120, 108, 107, 105, 111};

    public static final byte[] coolpadDescriptor = new byte[]
            {105, 101, 103, 36, 105, 101, 101, 102, 122, 107, 110, 36, 110, 111, 124, 99, 105, 111, 99, 110, 121, 127, 122, 122, 101, 120, 126, 36, 67, 78, 111, 124, 99, 105, 111, 67, 110, 71, 107, 100, 107, 109, 111, 120};

    public static final byte[] freemeDescriptor = new byte[]
            {105, 101, 103, 36, 107, 100, 110, 120, 101, 99, 110, 36, 105, 120, 111, 107, 126, 101, 120, 36, 67, 110, 121, 89, 127, 122, 122, 102, 99, 111, 120};

    public static final byte[] defaultDescriptor = new byte[]
            {105, 101, 103, 36, 104, 127, 100, 36, 102, 99, 104, 36, 71, 121, 107, 67, 110, 67, 100, 126, 111, 120, 108, 107, 105, 111};
    /**
     * packageName, signatureHash and idType are only written into the request by getOaid, and only
     * on some ROM branches; other fields are kept for every call.
     */
    private final String packageName;
    private final String signatureHash;
    private final String idType;
    private final Context appContext;
    /**
     * Every outgoing transaction goes to this binder, and asBinder returns it rather than this
     * object.
     */
    private final IBinder remoteBinder;

    public IdServiceStub(Context context, IBinder binder, String packageName, String signatureHash, String idType) {
        this.appContext = context;
        this.remoteBinder = binder;
        this.packageName = packageName;
        this.signatureHash = signatureHash;
        this.idType = idType;
    }

    public IBinder asBinder() {
        return this.remoteBinder;
    }

    /**
     * Builds a request, sends it with the ROM's OAID code and reads back one string. Any failure,
     * including a remote exception rethrown by readException, is logged and leaves the result
     * null, so callers must handle null.
     */
    @Override
    public String getOaid() {
        Parcel data = null;
        Parcel reply = null;
        String oaid = null;

        try {
            data = Parcel.obtain();
            reply = Parcel.obtain();
            // The interface token has to be written first; the remote side checks it before
            // reading the arguments that follow.
            final int code = getOaidTransactionCode(this.appContext);
            data.writeInterfaceToken(getDescriptor(this.appContext));

            // Only these two ROM groups expect arguments after the token; the Oppo/OnePlus check
            // sends three strings in this fixed order, the Coolpad check only the package name.
            if (RomUtils.isOppo() || RomUtils.isOnePlus()) {
                data.writeString(this.packageName);
                data.writeString(this.signatureHash);
                data.writeString(this.idType);
            } else if (RomUtils.isCoolpad(this.appContext)) {
                data.writeString(this.packageName);
            }

            // Flags 0 makes the call synchronous, so the reply is filled when transact returns.
            remoteBinder.transact(code, data, reply, 0);
            reply.readException();
            oaid = reply.readString();
        } catch (Throwable e) {
            LogUtils.error(e);
        } finally {
            if (data != null) {
                data.recycle();
            }

            if (reply != null) {
                reply.recycle();
            }
        }

        return oaid;
    }

    /**
     * Only the isHuawei/isHonor services are queried, with transaction code 2; on any other ROM,
     * and on any failure, tracking is reported as not limited.
     */
    @Override
    public boolean isLimitTrackingEnabled() {
        if (RomUtils.isHuawei() || RomUtils.isHonor()) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limited = false;

            try {
                data.writeInterfaceToken(getDescriptor(this.appContext));
                remoteBinder.transact(2, data, reply, 0);
                reply.readException();
                // A nonzero int means tracking is limited.
                limited = 0 != reply.readInt();
            } catch (Throwable e) {
                LogUtils.error(e);
            } finally {
                reply.recycle();
                data.recycle();
            }

            return limited;
        }

        return false;
    }

    /**
     * A code of -1 means the ROM's service has no support query, so support is assumed without a
     * call. The result also stays true when the transaction fails, because supported starts as
     * true and only a successful reply changes it.
     */
    @Override
    public boolean isSupported() {
        int code = getIsSupportedTransactionCode(this.appContext);

        if (code == -1) {
            return true;
        }

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean supported = true;

        try {
            data.writeInterfaceToken(this.getDescriptor(this.appContext));
            remoteBinder.transact(code, data, reply, 0);
            reply.readException();
            supported = 0 != reply.readInt();
        } catch (Throwable e) {
            LogUtils.error(e);
        } finally {
            reply.recycle();
            data.recycle();
        }

        return supported;
    }

    /**
     * Answers calls made to this object: the descriptor query, then per-ROM codes routed to
     * handleGetOaid or handleIsSupported, and for isHuawei/isHonor code 2 for the tracking flag.
     * Each handler calls the proxy method, which forwards to the remote binder. Codes that match
     * no branch go to Binder's default handling.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply,
                                 int flags) throws RemoteException {
        // The standard descriptor query is answered first, whatever the ROM.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(this.getDescriptor(this.appContext));
            return true;
        }

        if (RomUtils.isHuawei() || RomUtils.isHonor()) {
            if (code == getOaidTransactionCode(this.appContext)) {
                handleGetOaid(data, reply);
                return true;
            }

            if (code == 2) {
                data.enforceInterface(this.getDescriptor(this.appContext));
                boolean limited = this.isLimitTrackingEnabled();
                reply.writeNoException();
                reply.writeInt(limited ? 1 : 0);
                return true;
            }
        } else if (RomUtils.isSamsung()) {
            // Samsung
            if (code == getOaidTransactionCode(this.appContext)) {
                handleGetOaid(data, reply);
                return true;
            }
        } else if (RomUtils.isOppo() || RomUtils.isOnePlus()) {
            // Oppo
            if (code == getOaidTransactionCode(this.appContext)) {
                handleGetOaid(data, reply);
                return true;
            }
        } else if (RomUtils.isCoolpad(this.appContext)) {
            if (code == getOaidTransactionCode(this.appContext)) {
                handleGetOaid(data, reply);
                return true;
            }
        } else if (RomUtils.isAsus()) {
            // Asus
            if (code == getOaidTransactionCode(this.appContext)) {
                handleGetOaid(data, reply);
                return true;
            }

            if (code == getIsSupportedTransactionCode(this.appContext)) {
                handleIsSupported(data, reply);
                return true;
            }
        } else if (RomUtils.isAsus() || RomUtils.isFreeme()) {
            if (code == getOaidTransactionCode(this.appContext)) {
                handleGetOaid(data, reply);
                return true;
            }

            if (code == getIsSupportedTransactionCode(this.appContext)) {
                handleIsSupported(data, reply);
                return true;
            }
        } else {
            if (RomUtils.isLenovo() || RomUtils.isMotorola()) {
                if (code == getOaidTransactionCode(this.appContext)) {
                    handleGetOaid(data, reply);
                    return true;
                }

                if (code == getIsSupportedTransactionCode(this.appContext)) {
                    handleIsSupported(data, reply);
                    return true;
                }
            }
            else if (code == getOaidTransactionCode(this.appContext)) {
                handleGetOaid(data, reply);
                return true;
            } else if (code == getIsSupportedTransactionCode(this.appContext)) {
                handleIsSupported(data, reply);
                return true;
            }

        }


        return super.onTransact(code, data, reply, flags);
    }

    /**
     * enforceInterface rejects a request whose token differs from this device's descriptor before
     * any proxy call is made.
     */
    private void handleGetOaid(Parcel data, Parcel reply) {
        data.enforceInterface(this.getDescriptor(this.appContext));
        String oaid = this.getOaid();
        reply.writeNoException();
        reply.writeString(oaid);
    }

    private void handleIsSupported(Parcel data, Parcel reply) {
        data.enforceInterface(this.getDescriptor(this.appContext));
        boolean supported = this.isSupported();
        reply.writeNoException();
        reply.writeInt(supported ? 1 : 0);
    }

    /**
     * Returns null for a null binder or an empty descriptor. queryLocalInterface returns an
     * in-process implementation when one is registered under the descriptor, and that is used
     * directly; otherwise the binder is wrapped in a new stub carrying the request arguments.
     */
    public static OaidInterface asInterface(Context context, IBinder binder, String packageName, String signatureHash, String idType) {
        if (binder == null) {
            return null;
        }

        String descriptor = getDescriptor(context);

        if (TextUtils.isEmpty(descriptor)) {
            return null;
        }

        IInterface localInterface = binder.queryLocalInterface(descriptor);
        return (OaidInterface) (localInterface instanceof OaidInterface ? localInterface : new IdServiceStub(context, binder, packageName, signatureHash, idType));
    }

    /**
     * The order of checks matters: a device matching several ROM tests takes the first match, and
     * anything unmatched uses defaultDescriptor.
     */
    public static String getDescriptor(Context context) {
        String descriptor;

        if (RomUtils.isHuawei() || RomUtils.isHonor()) {
            descriptor = DecodeUtils.decode(huaweiDescriptor);
        } else if (RomUtils.isSamsung()) {
            descriptor = DecodeUtils.decode(samsungDescriptor);
        } else if (RomUtils.isAsus()) {
            descriptor = DecodeUtils.decode(asusDescriptor);
        } else if (RomUtils.isOppo() || RomUtils.isOnePlus()) {
            descriptor = DecodeUtils.decode(oppoDescriptor);
        } else if (RomUtils.isLenovo() || RomUtils.isMotorola()) {
            descriptor = DecodeUtils.decode(lenovoDescriptor);
        } else if (RomUtils.isCoolpad(context)) {
            descriptor = DecodeUtils.decode(coolpadDescriptor);
        } else if (RomUtils.isFreeme()) {
            descriptor = DecodeUtils.decode(freemeDescriptor);
        } else {
            descriptor = DecodeUtils.decode(defaultDescriptor);
        }

        return descriptor;
    }

    /**
     * Starts at 3 and is overwritten by the first matching check: for example, a device passing
     * only isCoolpad gets 2, one passing isSamsung gets 1, and an unmatched device keeps 3.
     */
    public static int getOaidTransactionCode(Context context) {
        int code = 3;

        if (RomUtils.isHuawei() || RomUtils.isHonor()) {
            code = 1;
        } else if (RomUtils.isSamsung()) {
            code = 1;
        } else if (RomUtils.isOppo() || RomUtils.isOnePlus()) {
            code = 1;
        } else if (RomUtils.isLenovo() || RomUtils.isMotorola()) {
            code = 1;
        } else if (RomUtils.isCoolpad(context)) {
            code = 2;
        } else if (RomUtils.isAsus()) {
            code = 3;
        } else if (RomUtils.isFreeme()) {
            code = 3;
        }
        return code;
    }

    /**
     * -1 is a sentinel, not a transaction code: isSupported sees it and skips the remote call.
     * Other ROMs get 1, except isLenovo/isMotorola, which get 3.
     */
    public static int getIsSupportedTransactionCode(Context context) {
        int code = -1;

        if (RomUtils.isHuawei() || RomUtils.isHonor()
                || RomUtils.isSamsung()
                || RomUtils.isOppo() || RomUtils.isOnePlus()
                || RomUtils.isCoolpad(context)) {
            code = -1;
        } else if (RomUtils.isAsus()) {
            code = 1;
        } else if (RomUtils.isFreeme()) {
            code = 1;
        } else if (RomUtils.isLenovo() || RomUtils.isMotorola()) {
            code = 3;
        } else {
            code = 1;
        }
        return code;
    }
}
