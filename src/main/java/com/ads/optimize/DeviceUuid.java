/*
 * Produces a device identifier that is reused across calls, kept both in app preferences and in a
 * file outside the app's own data. Preferences under SDCardSUUID are checked first, then UUID.txt
 * in a dot-named folder on external storage, and only then is a new value made. A new value comes
 * from phone identifiers when all three are available, or from a prefixed random UUID otherwise.
 * It is saved under MyUUID, and to the file when storage is usable. Reading the file copies its
 * value into SDCardSUUID, the key getUuid checks first.
 */
package com.ads.optimize;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class DeviceUuid {


    /**
     * Computed once at class load from the primary external storage root. The leading dot hides
     * the folder from default listings.
     */
    private static String uuidFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";


    /**
     * SDCardSUUID is written only after the file was read, so a hit means the file value was seen
     * before. getStorageUuid may instead return the MyUUID preference, which stops a second value
     * being created while the file is unavailable. createUuid runs only when both come back empty.
     */
    public static String getUuid(Context context) {
        String sdCardUUID = (String) PrefsCache.get(context, "SDCardSUUID", "");
        if (!TextUtils.isEmpty(sdCardUUID)) {
            Log.d("DnLogMsg", "DnSdk SDCard UUID：" + sdCardUUID);
            return sdCardUUID;
        }
        sdCardUUID = getStorageUuid(context);
        if (!TextUtils.isEmpty(sdCardUUID)) {
            Log.d("DnLogMsg", "DnSdk Read SdCard UUID：" + sdCardUUID);
            return sdCardUUID;
        }
        String createUuid = createUuid(context);
        if (!TextUtils.isEmpty(createUuid)) {
            Log.d("DnLogMsg", "DnSdk new create UUID：" + createUuid);
        }
        return createUuid;
    }

    /**
     * 读取文件
     *
     * @param mFilePath 文件路径
     * @param fileName  文件名
     * @return 文件内容
     */
    private static String readFile(String mFilePath, String fileName) {
        // Returns an empty string when the file is missing, unreadable, or any read fails. Lines
        // are joined with no separator, so a value written as one line comes back unchanged.
        String result = "";

        File file = new File(mFilePath, fileName);// 指定文件名及路径
        if (file.exists() && file.canRead()) {

            InputStream inputStream = null;
            InputStreamReader inputReader = null;
            BufferedReader bufReader = null;
            try {
                inputStream = new FileInputStream(file);
                inputReader = new InputStreamReader(inputStream);
                bufReader = new BufferedReader(inputReader);

                StringBuilder sb = new StringBuilder();

                String line;
                while ((line = bufReader.readLine()) != null)
                    sb.append(line);

                result = sb.toString();

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {

                // Each close has its own try, so one failing close does not skip the rest.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufReader != null) {
                    try {
                        bufReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputReader != null) {
                    try {
                        inputReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return result;
    }


    /**
     * 写文件
     *
     * @param mFilePath 文件路径
     * @param fileName  文件名
     * @param content   内容
     */
    private static void writeFile(String mFilePath, String fileName, String content) {

        FileOutputStream fos = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(content);

            File file = new File(mFilePath);
            String filepath = mFilePath + File.separator + fileName;

            // Writes only when the folder was just created or the file reads back empty. An
            // identifier already in the file is therefore never overwritten. Errors while writing
            // are swallowed.
            if (!file.exists()) {
                file.mkdirs();// 创建目录
                fos = new FileOutputStream(filepath);
                fos.write(sb.toString().getBytes());
            } else if (TextUtils.isEmpty(readFile(mFilePath, fileName))) {
                fos = new FileOutputStream(filepath);
                fos.write(sb.toString().getBytes());
            }
        } catch (Throwable e) {

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * isExternalStorageManager exists only from API 30. On older systems the call throws, and that
     * is reported as no permission.
     */
    private static boolean hasManageStoragePermission() {
        try {
            return Environment.isExternalStorageManager();
        } catch (Throwable e) {
            return false;
        }
    }

    static String getStorageUuid(Context context) {
        // 26 is the fallback when targetSdkVersion cannot be read, which sends the choice down the
        // pre-30 branch.
        int appVersion = 26;
        try {
            appVersion = context.getApplicationInfo().targetSdkVersion;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        int deviceSdk = Build.VERSION.SDK_INT;
        // All-files access decides only when both the app target and the device are at 30 or
        // above. Otherwise the write-storage permission plus a mounted, non-removable volume
        // decides, and below API 23 the volume test alone does. Any branch that cannot use the
        // file returns the MyUUID preference.
        if (appVersion >= 30 && deviceSdk >= 30) {
            Log.d("DnLogMsg", "App 编译版本大于30且手机系统大于11");
            boolean isSdCard = hasManageStoragePermission();
            if (isSdCard) {
                Log.d("DnLogMsg", "手机系统Android 11 有按照新方法申请存储权限");
                return getSdCardUuid(context);
            } else {
                Log.d("DnLogMsg", "手机系统Android 11 没有按照新方法申请存储权限");
                return getMyUuid(context);
            }
        } else {
            if (deviceSdk >= Build.VERSION_CODES.M) {
                boolean writeExternalStoragePermission = hasStoragePermission(context);
                if (writeExternalStoragePermission && isSdCardMounted()) {
                    return getSdCardUuid(context);
                } else {
                    return getMyUuid(context);
                }
            } else {
                if (isSdCardMounted()) {
                    return getSdCardUuid(context);
                } else {
                    return getMyUuid(context);
                }
            }
        }
    }

    private static boolean isSdCardMounted() {
        boolean sdCardAvailableSuccess = false;
        try {
            // The primary volume must be mounted and built in, not removable; any exception counts
            // as not available.
            sdCardAvailableSuccess = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sdCardAvailableSuccess;
    }


    private static String getSdCardUuid(Context context) {
        // A value found in the file wins and is copied to SDCardSUUID. Otherwise the MyUUID
        // preference is written back to the file when non-empty, recreating it if it was deleted,
        // and is returned, possibly empty.
        String uuid = readFile(uuidFilePath, "UUID.txt");
        if (!TextUtils.isEmpty(uuid)) {
            PrefsCache.put(context, "SDCardSUUID", uuid);
            return uuid;
        } else {
            String myUuid = (String) PrefsCache.get(context, "MyUUID", "");
            if (!TextUtils.isEmpty(myUuid)) {
                writeFile(uuidFilePath, "UUID.txt", myUuid);
            }
            return myUuid;
        }

    }

    private static String getMyUuid(Context context) {
        String myUuid = (String) PrefsCache.get(context, "MyUUID", "");
        return myUuid;
    }


    private static String createUuid(Context context) {
        String uuid;
        try {
            String imei = getImei(context);
            String iccid = "" + getIccid(context);
            String androidId = getAndroidId(context);
            try {
                if (TextUtils.isEmpty(imei)) {
                    imei = "";
                }
                if (TextUtils.isEmpty(iccid)) {
                    iccid = "";
                }
                if (TextUtils.isEmpty(androidId)) {
                    androidId = "";
                }
                UUID uuid1 = UUID.randomUUID();
                // If any of the three is empty, a prefixed random UUID is used. Since getImei
                // returns empty on API 29 and above, those devices always take this path. With all
                // three present the value is repeatable. The Android ID hash fills the high 64
                // bits, sign-extended from int. The low 64 bits hold the IMEI hash in the top 32
                // and the ICCID hash in the bottom 32. Masking with 0xffffffffL stops a negative
                // ICCID hash from filling the IMEI half: IMEI hash 1 and ICCID hash -1 give
                // 0x00000001FFFFFFFF, not all ones.
                if (TextUtils.isEmpty(androidId) || TextUtils.isEmpty(imei) || TextUtils.isEmpty(iccid)) {
                    uuid = "Acme" + uuid1.toString();
                } else {
                    UUID uuid2 = new UUID(androidId.hashCode(), ((long) imei.hashCode() << 32) | (iccid.hashCode() & 0xffffffffL));
                    uuid = uuid2.toString();
                }
                int appVersion = 26;
                try {
                    appVersion = context.getApplicationInfo().targetSdkVersion;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                int deviceSdk = Build.VERSION.SDK_INT;

                boolean isWriteExternalStoragePermission = false;
                boolean isSdCardMounted = false;
                // Repeats getStorageUuid's storage test, but the API 30 path here also requires
                // the volume to be mounted.
                if (appVersion >= 30 && deviceSdk >= 30) {
                    isSdCardMounted = Environment.isExternalStorageManager() && "mounted".equals(Environment.getExternalStorageState());
                } else {
                    isWriteExternalStoragePermission = hasStoragePermission(context);
                    isSdCardMounted = isWriteExternalStoragePermission && "mounted".equals(Environment.getExternalStorageState()) && !Environment.isExternalStorageRemovable();
                }
                // The identifier is written to the shared file when storage is usable, and always
                // to preferences.
                if (isSdCardMounted) {
                    writeFile(uuidFilePath, "UUID.txt", uuid);
                }
                PrefsCache.put(context, "MyUUID", uuid);
                Log.d("DnLogMsg", "DnSdk MyUUID value is：" + uuid);
                return uuid;
            } catch (Throwable e) {
                // A failure after this point returns a random value that is saved nowhere, so a
                // later call may create a different one.
                return "Acme" + UUID.randomUUID().toString();
            }
        } catch (Throwable e) {
            uuid = "Acme" + UUID.randomUUID().toString();
        }
        Log.d("DnLogMsg", "DnSdk MyUUID value is：" + uuid);
        return uuid;
    }

    private static String getIccid(Context context) {
        // Cached under ObvadexICCID only when non-empty, so a missing SIM or permission is retried
        // on every call. A null from the telephony service, or any exception, becomes an empty
        // string.
        String cachedIccid = (String) PrefsCache.get(context, "ObvadexICCID", "");
        if (TextUtils.isEmpty(cachedIccid)) {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String iccid = "";
                if (hasPhoneStatePermission(context)) {
                    iccid = tm.getSimSerialNumber();
                }
                cachedIccid = iccid;
                if (!TextUtils.isEmpty(cachedIccid)) {
                    PrefsCache.put(context, "ObvadexICCID", cachedIccid);
                } else {
                    cachedIccid = "";
                }
            } catch (Throwable e) {
                cachedIccid = "";
            }
            return cachedIccid;
        } else {
            return cachedIccid;
        }

    }

    private static String getImei(Context context) {
        // Android 10 及以上直接返回空
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        // Cached under ObvadexIMEI after each read, but an empty cached value is treated as
        // missing and read again.
        String imei = (String) PrefsCache.get(context, "ObvadexIMEI", "");
        if (TextUtils.isEmpty(imei)) {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (hasPhoneStatePermission(context)) {
                    imei = "" + tm.getDeviceId();
                } else {
                    imei = "";
                }
                PrefsCache.put(context, "ObvadexIMEI", imei);
            } catch (Throwable e) {
                imei = "";
            }
            return imei;
        } else {
            return imei;
        }

    }

    private static String getAndroidId(Context context) {
        String androidId = "";
        androidId = (String) PrefsCache.get(context, "ObvadexAndroidID", "");
        try {
            if (TextUtils.isEmpty(androidId)) {
                // Read only when phone-state permission is granted, and cached whenever read.
                // Without that permission the value stays empty, which sends createUuid to its
                // random path.
                if (hasPhoneStatePermission(context)) {
                    androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    PrefsCache.put(context, "ObvadexAndroidID", androidId);
                } else {
                    androidId = "";
                }
            }
        } catch (Throwable e) {
            androidId = "";
        }
        return androidId;
    }


    /**
     * checkPermission with this process's pid and uid reports what the app itself holds; a null
     * context gives false. The storage check below works the same way.
     */
    private static boolean hasPhoneStatePermission(Context context) {
        final String permission = Manifest.permission.READ_PHONE_STATE;
        return context != null && !TextUtils.isEmpty(permission) && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasStoragePermission(Context context) {
        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return context != null && !TextUtils.isEmpty(permission) && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

}
