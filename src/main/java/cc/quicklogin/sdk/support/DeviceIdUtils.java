/*
 * Produces a stable device identifier and keeps it in three places: CommonStore, a hidden file on
 * external storage, and the system settings key "blid". getDeviceId first asks resolveDeviceId,
 * which checks those stores in that order and copies a value found in the file or in settings back
 * into CommonStore. Only when all three are empty does it derive a new ID by hashing the first
 * available hardware or advertising identifier. It then appends a digit naming the source and
 * writes the result to every store through saveDeviceId. validateDeviceId and computeCheckDigit
 * decide whether an IMEI-like value is usable.
 */
package cc.quicklogin.sdk.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import cc.quicklogin.common.utils.CommonStore;
import cc.quicklogin.common.utils.DeviceHelper;
import cc.quicklogin.common.utils.HashUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 设备ID工具类
 * 负责设备唯一标识的生成、验证和存储
 */
public class DeviceIdUtils {
    
    /**
     * 获取设备ID，如果不存在则生成新的
     */
    public static String getDeviceId(Context context) {
        CommonStore commonStore = CommonStore.getInstance(context);
        // A previously saved ID always wins, so the derivation below runs only when no store holds
        // one.
        String deviceId = resolveDeviceId(context);
        
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        
        // 依次尝试各个标识来源，末尾数字标记所用的来源
        String sourceId = validateDeviceId(DeviceHelper.getInstance(context).getImei());
        // validateDeviceId returns null for an unusable IMEI; for a 14-digit one it returns the
        // value with the check digit appended, and that is what gets hashed.
        if (sourceId != null) {
            deviceId = HashUtils.hash(sourceId) + "1";
            saveDeviceId(context, deviceId);
            return deviceId;
        }
        
        sourceId = commonStore.getOaid();
        if (!TextUtils.isEmpty(sourceId)) {
            deviceId = HashUtils.hash(sourceId) + "2";
            saveDeviceId(context, deviceId);
            return deviceId;
        }
        
        sourceId = DeviceHelper.getInstance(context).getAlternateId();
        if (!TextUtils.isEmpty(sourceId)) {
            // Suffix digits do not follow the try order: the alternate ID is tried third but
            // tagged "5", and the backup ID is tried fourth but tagged "3".
            deviceId = HashUtils.hash(sourceId) + "5";
            saveDeviceId(context, deviceId);
            return deviceId;
        }
        
        sourceId = DeviceHelper.getInstance(context).getBackupId();
        if (!TextUtils.isEmpty(sourceId)) {
            deviceId = HashUtils.hash(sourceId) + "3";
            saveDeviceId(context, deviceId);
            return deviceId;
        }
        
        sourceId = DeviceHelper.getInstance(context).getFallbackId();
        // Last resort with no emptiness check, so this path always produces and saves an ID ending
        // in "4".
        deviceId = HashUtils.hash(sourceId) + "4";
        saveDeviceId(context, deviceId);
        return deviceId;
    }
    
    /**
     * 保存设备ID到所有存储位置
     */
    private static void saveDeviceId(Context context, String deviceId) {
        // Writes all three stores, so a later resolveDeviceId can recover the ID even if one store
        // is cleared.
        CommonStore.getInstance(context).setDeviceId(deviceId);
        writeFileId(context, deviceId);
        writeSettingsId(context, deviceId);
    }
    
    /**
     * 从各种存储位置解析设备ID
     */
    private static String resolveDeviceId(Context context) {
        CommonStore commonStore = CommonStore.getInstance(context);
        // CommonStore is checked first; the file and settings are read only when it is empty.
        String deviceId = commonStore.getDeviceId();
        
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        
        deviceId = readFileId(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getSettingsId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                // Copies the settings value into CommonStore so later calls stop at the first
                // check.
                commonStore.setDeviceId(deviceId);
            }
        } else {
            commonStore.setDeviceId(deviceId);
        }
        
        return deviceId;
    }
    
    /**
     * 从系统设置中获取设备ID
     */
    public static String getSettingsId(Context context) {
        if (context == null) {
            return null;
        }
        
        String id = null;
        try {
            // Any failure reading the setting is swallowed and treated as "no ID".
            id = Settings.System.getString(context.getContentResolver(), "blid");
        } catch (Throwable e) {
        }
        
        return id;
    }
    
    /**
     * 写入设备ID到系统设置
     */
    private static void writeSettingsId(Context context, String deviceId) {
        if (context == null) {
            return;
        }
        
        // From Android M the app needs the write-settings grant; without it the settings copy is
        // skipped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                return;
            }
        }
        
        try {
            Settings.System.putString(context.getContentResolver(), "blid", deviceId);
        } catch (Throwable e) {
        }
    }
    
    /**
     * 从文件中读取设备ID
     */
    private static String readFileId(Context context) {
        if (context == null) {
            return null;
        }
        
        String id = null;
        File idFile = getIdFile(context);
        
        if (idFile != null) {
            try (BufferedReader reader = new BufferedReader(new FileReader(idFile))) {
                // Only the first line of the file is taken as the ID.
                id = reader.readLine();
            } catch (Throwable e) {
            }
        }
        
        return id;
    }
    
    /**
     * 写入设备ID到文件
     */
    private static void writeFileId(Context context, String deviceId) {
        if (context == null) {
            return;
        }
        
        File idFile = getIdFile(context);
        if (idFile == null) {
            return;
        }
        
        // Opening the FileWriter replaces any ID already in the file; write errors are swallowed.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(idFile))) {
            if (!idFile.exists()) {
                idFile.createNewFile();
            }
            writer.write(deviceId);
            writer.flush();
        } catch (Throwable e) {
        }
    }
    
    /**
     * 获取存储设备ID的文件路径
     */
    private static File getIdFile(Context context) {
        boolean hasPermission = false;
        
        // Below M, external storage access is assumed; from R on, the file is never used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                hasPermission = false;
            } else if (context != null) {
                // From M up to Q, the file is used only when WRITE_EXTERNAL_STORAGE has been
                // granted at runtime.
                if (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                }
            } else {
                hasPermission = false;
            }
        }
        
        // External storage must also be mounted, otherwise null tells callers to skip the file.
        if (hasPermission && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(Environment.getExternalStorageDirectory(), "Android/.bl_id");
        }
        
        return null;
    }
    
    /**
     * 验证设备ID的合法性
     */
    public static String validateDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        
        // Only 14 to 16 characters are accepted: 14 lacks the check digit, 15 is a full IMEI, and
        // 16 carries one extra trailing digit.
        if (deviceId.length() < 14 || deviceId.length() > 16) {
            return null;
        }
        
        // A non-digit value (a hexadecimal MEID) is not checked, so the caller falls back to the
        // other sources.
        if (!TextUtils.isDigitsOnly(deviceId)) {
            return null;
        }

        // Example: "49015420323751" gets check digit 8 and is returned as "490154203237518".
        if (deviceId.length() == 14) {
            String checkDigit = computeCheckDigit(deviceId);
            return deviceId + checkDigit;
        }
        
        if (deviceId.length() == 15) {
            String baseId = deviceId.substring(0, 14);
            String checkDigit = computeCheckDigit(baseId);
            String validId = baseId + checkDigit;
            // A 15-digit value is kept only if its last digit equals the computed check digit,
            // e.g. "490154203237518" passes and "490154203237519" yields null.
            return deviceId.equals(validId) ? deviceId : null;
        }
        
        if (deviceId.length() == 16) {
            String baseId = deviceId.substring(0, 14);
            String checkDigit = computeCheckDigit(baseId);
            String validId = baseId + checkDigit;
            String partialId = deviceId.substring(0, 15);
            // For 16 digits only the first 15 are checked, and the full 16-digit value is returned
            // unchanged.
            return partialId.equals(validId) ? deviceId : null;
        }
        
        return null;
    }
    
    /**
     * 计算校验位（Luhn算法）
     */
    private static String computeCheckDigit(String baseId) {
        // Callers always pass exactly 14 digits; any other length yields an empty string.
        if (baseId.length() != 14) {
            return "";
        }
        
        char[] digits = baseId.toCharArray();
        int sum = 0;
        
        // Each pass consumes two digits: the even-index digit is added as is and the odd-index
        // digit is doubled. The loop needs an even length, which the length check guarantees.
        for (int i = 0; i < digits.length; i++) {
            int digit = Integer.parseInt(String.valueOf(digits[i]));
            i++;
            int doubled = Integer.parseInt(String.valueOf(digits[i])) * 2;
            
            if (doubled >= 10) {
                // Subtracting 9 equals adding the two digits of the doubled value, e.g. 7 doubled
                // is 14, which becomes 5.
                doubled -= 9;
            }
            
            sum += digit + doubled;
        }
        
        int remainder = sum % 10;
        // For "49015420323751" the sum is 52 and the remainder 2, so the check digit is 10 - 2 =
        // 8; a remainder of 0 gives 0.
        int checkDigit = (remainder == 0) ? 0 : 10 - remainder;
        
        return checkDigit + "";
    }
}
