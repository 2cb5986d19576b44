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

/**
 * Client-side proxy for a vendor identifier service reached over Binder. The descriptor and
 * transaction codes are chosen per ROM at call time, so the same instance behaves differently on
 * each device family.
 */
public class IdServiceStub extends Binder implements OaidInterface {
    public static final byte[] primaryDescriptor = new byte[]
            {105, 101, 103, 36, 127, 101, 110, 99, 121, 36, 101, 122, 111, 100, 110, 111, 124, 99, 105, 111, 36, 107, 99, 110, 102, 36, 69, 122, 111, 100, 78, 111, 124, 99, 105, 111, 67, 110, 111, 100, 126, 99, 108, 99, 111, 120, 89, 111, 120, 124, 99, 105, 111};

    public static final byte[] secondaryDescriptor = new byte[]
            {105, 101, 103, 36, 121, 107, 103, 121, 127, 100, 109, 36, 107, 100, 110, 120, 101, 99, 110, 36, 110, 111, 124, 99, 105, 111, 99, 110, 121, 111, 120, 124, 99, 105, 111, 36, 67, 78, 111, 124, 99, 105, 111, 67, 110, 89, 111, 120, 124, 99, 105, 111};

    public static final byte[] tertiaryDescriptor = new byte[]
            {105, 101, 103, 36, 107, 121, 127, 121, 36, 103, 121, 107, 36, 89, 127, 122, 122, 102, 111, 103, 111, 100, 126, 107, 120, 115, 78, 67, 78, 36, 67, 78, 99, 110, 75, 99, 110, 102, 67, 100, 126, 111, 120, 108, 107, 105, 111};

    public static final byte[] legacyDescriptor = new byte[]
            {105, 101, 103, 36, 98, 111, 115, 126, 107, 122, 36, 101, 122, 111, 100, 99, 110, 36, 67, 69, 122, 111, 100, 67, 78};

    public static final byte[] fallbackDescriptor = new byte[]
            {105, 101, 103, 36, 112, 127, 99, 36, 110, 111, 124, 99, 105, 111, 99, 110, 121, 111, 120, 124, 99, 105, 111, 36, 67, 78, 111, 124, 99, 105, 111, 99, 110, 67, 100, 126, 111, 120, 108, 107, 105, 111};

    public static final byte[] altDescriptor = new byte[]
            {105, 101, 103, 36, 105, 101, 101, 102, 122, 107, 110, 36, 110, 111, 124, 99, 105, 111, 99, 110, 121, 127, 122, 122, 101, 120, 126, 36, 67, 78, 111, 124, 99, 105, 111, 67, 110, 71, 107, 100, 107, 109, 111, 120};

    public static final byte[] shortDescriptor = new byte[]
            {105, 101, 103, 36, 107, 100, 110, 120, 101, 99, 110, 36, 105, 120, 111, 107, 126, 101, 120, 36, 67, 110, 121, 89, 127, 122, 122, 102, 99, 111, 120};

    public static final byte[] lastDescriptor = new byte[]
            {105, 101, 103, 36, 104, 127, 100, 36, 102, 99, 104, 36, 71, 121, 107, 67, 110, 67, 100, 126, 111, 120, 108, 107, 105, 111};
    /**
     * These three strings are only written into the request for OPPO/OnePlus (all three) and
     * Coolpad (first only); other ROMs ignore them.
     */
    private final String appId;
    private final String appKey;
    private final String appSecret;
    private final Context appContext;
    private final IBinder remoteBinder;

    public IdServiceStub(Context context, IBinder binder, String appId, String appKey, String appSecret) {
        this.appContext = context;
        this.remoteBinder = binder;
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * Returns the remote binder rather than this object, so callers talk to the vendor service
     * directly.
     */
    public IBinder asBinder() {
        return this.remoteBinder;
    }

    @Override
    public String getOaid() {
        Parcel parcel1 = null;
        Parcel parcel2 = null;
        String oaid = null;

        try {
            parcel1 = Parcel.obtain();
            parcel2 = Parcel.obtain();
            // The transaction code and the interface token must both come from the same ROM
            // branch, or the remote side's enforceInterface check rejects the call.
            final int transactions = getOaidTransactionCode(this.appContext);
            parcel1.writeInterfaceToken(getDescriptor(this.appContext));

            // Argument order after the token is fixed by the remote interface: id, key, secret.
            // Adding or reordering strings shifts what the service reads.
            if (RomUtils.isOppo() || RomUtils.isOnePlus()) {
                parcel1.writeString(this.appId);
                parcel1.writeString(this.appKey);
                parcel1.writeString(this.appSecret);
            } else if (RomUtils.isCoolpad(this.appContext)) {
                parcel1.writeString(this.appId);
            }

            // A failed transact or a remote exception lands in the catch, leaving oaid null rather
            // than empty.
            remoteBinder.transact(transactions, parcel1, parcel2, 0);
            parcel2.readException();
            oaid = parcel2.readString();
        } catch (Throwable e) {
            LogUtils.error(e);
        } finally {
            // Each parcel is recycled only if obtain succeeded, so a failure between the two
            // obtains does not recycle a null.
            if (parcel1 != null) {
                parcel1.recycle();
            }

            if (parcel2 != null) {
                parcel2.recycle();
            }
        }

        return oaid;
    }

    @Override
    public boolean isLimitTrackingEnabled() {
        // Only the Huawei/Honor interface has a limit-tracking call, on fixed code 2; every other
        // ROM reports false without a remote call.
        if (RomUtils.isHuawei() || RomUtils.isHonor()) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean bRet = false;

            try {
                data.writeInterfaceToken(getDescriptor(this.appContext));
                remoteBinder.transact(2, data, reply, 0);
                reply.readException();
                // Any non-zero int from the service counts as limit tracking enabled.
                bRet = 0 != reply.readInt();
            } catch (Throwable e) {
                LogUtils.error(e);
            } finally {
                reply.recycle();
                data.recycle();
            }

            return bRet;
        }

        return false;
    }

    @Override
    public boolean isSupported() {
        int transactions = getIsSupportedTransactionCode(this.appContext);

        // -1 means the ROM's interface has no support query, so support is assumed.
        if (transactions == -1) {
            return true;
        }

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Starts true so a failed remote call still lets the caller try getOaid.
        boolean bRet = true;

        try {
            data.writeInterfaceToken(this.getDescriptor(this.appContext));
            remoteBinder.transact(transactions, data, reply, 0);
            reply.readException();
            bRet = 0 != reply.readInt();
        } catch (Throwable e) {
            LogUtils.error(e);
        } finally {
            reply.recycle();
            data.recycle();
        }

        return bRet;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply,
                                 int flags) throws RemoteException {
        // Answers the standard interface query with the ROM-specific descriptor so callers see the
        // matching interface name.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(this.getDescriptor(this.appContext));
            return true;
        }

        // Branch order mirrors getDescriptor; an incoming code is only handled if it matches the
        // current ROM's table, otherwise it goes to the default Binder handling.
        if (RomUtils.isHuawei() || RomUtils.isHonor()) {
            if (code == getOaidTransactionCode(this.appContext)) {
                handleGetOaid(data, reply);
                return true;
            }

            if (code == 2) {
                data.enforceInterface(this.getDescriptor(this.appContext));
                boolean b = this.isLimitTrackingEnabled();
                reply.writeNoException();
                reply.writeInt(b ? 1 : 0);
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
            // Lenovo and Motorola use support code 3, the same number the default table uses for
            // getOaid, so they get their own check order.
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
     * Checks the caller's interface token before answering; a mismatch throws out of onTransact.
     */
    private void handleGetOaid(Parcel data, Parcel reply) {
        data.enforceInterface(this.getDescriptor(this.appContext));
        String oaid = this.getOaid();
        reply.writeNoException();
        reply.writeString(oaid);
    }

    private void handleIsSupported(Parcel data, Parcel reply) {
        data.enforceInterface(this.getDescriptor(this.appContext));
        boolean b = this.isSupported();
        reply.writeNoException();
        reply.writeInt(b ? 1 : 0);
    }

    /**
     * Returns null when there is no binder or no descriptor for this ROM. A local implementation
     * of the interface is used directly; otherwise the remote binder is wrapped.
     */
    public static OaidInterface asInterface(Context context, IBinder binder, String appId, String appKey, String appSecret) {
        if (binder == null) {
            return null;
        }

        String descriptor = getDescriptor(context);

        if (TextUtils.isEmpty(descriptor)) {
            return null;
        }

        IInterface localInterface = binder.queryLocalInterface(descriptor);
        return (OaidInterface) (localInterface instanceof OaidInterface ? localInterface : new IdServiceStub(context, binder, appId, appKey, appSecret));
    }

    /**
     * The order of checks matters: a device matching several ROM tests takes the first match, and
     * anything unmatched uses lastDescriptor.
     */
    public static String getDescriptor(Context context) {
        String str;

        if (RomUtils.isHuawei() || RomUtils.isHonor()) {
            str = DecodeUtils.decode(primaryDescriptor);
        } else if (RomUtils.isSamsung()) {
            str = DecodeUtils.decode(secondaryDescriptor);
        } else if (RomUtils.isAsus()) {
            str = DecodeUtils.decode(tertiaryDescriptor);
        } else if (RomUtils.isOppo() || RomUtils.isOnePlus()) {
            str = DecodeUtils.decode(legacyDescriptor);
        } else if (RomUtils.isLenovo() || RomUtils.isMotorola()) {
            str = DecodeUtils.decode(fallbackDescriptor);
        } else if (RomUtils.isCoolpad(context)) {
            str = DecodeUtils.decode(altDescriptor);
        } else if (RomUtils.isFreeme()) {
            str = DecodeUtils.decode(shortDescriptor);
        } else {
            str = DecodeUtils.decode(lastDescriptor);
        }

        return str;
    }

    /**
     * Default 3 applies to any ROM not listed, as well as Asus and Freeme.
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
     * -1 marks ROMs whose service has no support call; isSupported then skips the transaction and
     * returns true.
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
