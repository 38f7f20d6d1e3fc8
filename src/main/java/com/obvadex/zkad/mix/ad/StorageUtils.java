/*
 * Manages the SDK's on-disk state. It stores cache and download directory paths in the ZkGlobal
 * singleton. A background task prunes the video cache and periodically wipes the download
 * directory. It resolves a device identifier from a UUID.txt file or from a value cached through
 * CacheUtils. initCachePaths must run before clearExpiredCache or hasCachedVideo, because both
 * read the paths it sets. Smaller helpers fetch a remote content length, record the package name
 * of a downloaded APK and perform rounded decimal division.
 */
package com.obvadex.zkad.mix.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
存储相关工具类
 */
public class StorageUtils {

    /**
     * 获取文件夹下文件并根据文件修改时间由小到大排序
     */
    public static List getSortedFiles(File root) {
        // Returns the raw List from listSortedFiles, so callers such as clearExpiredCache cast
        // each element back to File.
        return listSortedFiles(root);
    }

    public static void deleteFile(File file) {
        // deleteRecursively reports nothing, so callers of this method cannot tell whether the
        // deletion succeeded.
        deleteRecursively(file);
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            // File.delete returns false instead of throwing when the file cannot be removed, and
            // that result becomes the return value.
            if (file.delete()) {
                ZkLogUtils.d(true, "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                ZkLogUtils.d(true, "删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            // Also reached for a path that names a directory, since isFile is false for
            // directories.
            ZkLogUtils.d(true, "删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * 获取文件夹下文件并根据文件修改时间由小到大排序
     */
    public static List<File> listSortedFiles(File root) {
        List<File> files = new ArrayList<>();
        // listFiles returns null when root is missing, is not a directory, or cannot be read; the
        // method then returns an empty list rather than null.
        File[] results = root.listFiles();
        if (results != null) {
            files.addAll(Arrays.asList(results));

            // After sorting, index 0 holds the oldest file, which is the order clearExpiredCache
            // deletes from.
            sortByModified(files);
        }
        return files;
    }

    //获取设备id
    public static String getDeviceUuid(Context context) {
        final int appTargetSdk = context.getApplicationInfo().targetSdkVersion;
        final int osLevel = Build.VERSION.SDK_INT;
        // Both the app's target SDK and the running OS must be at least R (API 30). For example,
        // target 30 on an API 29 device takes the else branch.
        if (appTargetSdk >= Build.VERSION_CODES.R && osLevel >= Build.VERSION_CODES.R) {
            ZkLogUtils.d(true, "App 编译版本大于30且手机系统大于11");
            // On this branch loadSuuid is called without checking the network, unlike the branches
            // below.
            boolean storagePermission_android11 = PermissionUtils.hasAndroid11Permission();
            if (storagePermission_android11) {
                ZkLogUtils.d(true, "手机系统Android 11 有按照新方法申请存储权限");
                return StorageUtils.loadSuuid(context);
            } else {
                ZkLogUtils.d(true, "手机系统Android 11 没有按照新方法申请存储权限");
                return StorageUtils.getStoredUuid(context);
            }

        } else {
            ZkLogUtils.d(true, "App 编译版本小于30");
            // M is API 23, the first level with runtime permissions, so only from there is the
            // storage permission checked.
            if (osLevel >= Build.VERSION_CODES.M) {
                boolean storagePermission = PermissionUtils.hasStoragePermission(context);
                // Needs both the storage permission and a network; otherwise only the cached
                // "MyUUID" value is returned.
                if (storagePermission && NetworkUtils.isNetworkAvailable()) {
                    return StorageUtils.loadSuuid(context);
                } else {
                    return StorageUtils.getStoredUuid(context);
                }
            } else {
                //设备6.0以下无需检查存储权限
                if (NetworkUtils.isNetworkAvailable()) {
                    return StorageUtils.loadSuuid(context);
                } else {
                    return StorageUtils.getStoredUuid(context);
                }
            }
        }

    }

    /**
     * 自动清除缓存 删除过期的缓存
     *
     * @param context
     */
    public static void clearExpiredCache(final Context context) {
        // The work runs on TaskExecutor, so this method returns before anything is deleted, and
        // every exception is caught inside the task.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //视频缓存数量超过上限时删除最旧的文件
                    final File root = new File(ZkGlobal.getInstance().videCachePath);
                    List files = StorageUtils.getSortedFiles(root);
                    // Pruning starts only when the count is strictly above videoCacheMaxNum, and
                    // then removes videoCacheDeleteNum entries from the oldest end. For example,
                    // with a maximum of 10, a delete count of 3 and 11 files, the three oldest are
                    // removed.
                    if (files.size() > ZkGlobal.getInstance().videoCacheMaxNum) {
                        for (int i = 0; i < ZkGlobal.getInstance().videoCacheDeleteNum; i++) {
                            ZkLogUtils.d(true, "当前文件名称：" + ((File) files.get(i)).getName());
                            StorageUtils.deleteFile((File) files.get(i));
                        }
                    }
                    //获取上次清除缓存的时间
                    try {
                        // "fileTime" holds the last clear time in milliseconds as a string. On the
                        // first run it is only recorded and nothing is deleted.
                        final String fileTime = (String) CacheUtils.getValue(context, "fileTime", "");
                        if (TextUtils.isEmpty(fileTime)) {
                            CacheUtils.putValue(context, "fileTime", System.currentTimeMillis() + "");
                        } else {
                            // A stored value that is not a number makes parseLong throw, and the
                            // middle catch absorbs it.
                            final long diffTime = System.currentTimeMillis() - Long.parseLong(fileTime);
                            // Converts the elapsed time to seconds for comparison with
                            // deleteCacheTime, which defaults to 1000 when unset. For example,
                            // 1,000,000 ms elapsed gives 1000, which is not greater than 1000, so
                            // nothing is cleared; 1,001,000 ms gives 1001 and triggers the clear.
                            final long diff = diffTime / 1000;
                            try {
                                // The setting read here is stored in the shared singleton field
                                // before it is compared.
                                ZkGlobal.getInstance().deleteCacheTime = (Integer) CacheUtils.getValue(context, "deleteCacheTime", 1000);
                                ZkLogUtils.d(true, "deleteCacheTime:" + ZkGlobal.getInstance().deleteCacheTime);
                                ZkLogUtils.d(true, "difftime:" + diff);
                                // The timestamp is reset before the download directory is deleted,
                                // so the next clear waits a full interval even if deletePath
                                // fails.
                                if (diff > ZkGlobal.getInstance().deleteCacheTime) {
                                    //存储当前时间
                                    CacheUtils.putValue(context, "fileTime", System.currentTimeMillis() + "");
                                    //删除下载缓存
                                    StorageUtils.deletePath(ZkGlobal.getInstance().downLoadPath);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    //初始化存储路径
    public static void initCachePaths(Context context) {
        //video cache paths
        ZkGlobal.getInstance().videCachePath = StorageUtils.getCacheDirPath(context) + File.separator + "DnVideoCache";
        //download path
        ZkGlobal.getInstance().downLoadPath = StorageUtils.getFilesDirPath(context) + File.separator + "ZKDOWNLOAD";
        // This "Download" folder sits under the cache directory and is separate from downLoadPath,
        // which sits under the files directory; the periodic clear only touches downLoadPath.
        ZkGlobal.getInstance().path = StorageUtils.getCacheDirPath(context) + File.separator + "Download";

        ZkLogUtils.d(true, "path:" + ZkGlobal.getInstance().path);
        ZkLogUtils.d(true, "downloadPath:" + ZkGlobal.getInstance().downLoadPath);
        ZkLogUtils.d(true, "videCachePath:" + ZkGlobal.getInstance().videCachePath);
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param path 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deletePath(String path) {
        // Dispatches by type: a missing path returns false, a file goes to deleteSingleFile and a
        // directory goes to deleteDirectory.
        File file = new File(path);
        //判断目录或文件是否存在
        if (!file.exists()) {  // 不存在返回 false
            ZkLogUtils.d(true, "删除文件失败:" + path + "不存在！");
            return false;
        } else {
            //判断是否为文件
            if (file.isFile()) {  // 为文件时调用删除文件方法
                return deleteSingleFile(path);
            } else {  // 为目录时调用删除目录方法
                return deleteDirectory(path);
            }
        }
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param dir 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String dir) {
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // The appended separator only changes the logged text, because java.io.File drops
            // trailing separators when it normalizes a path.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            ZkLogUtils.d(true, "删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Children are deleted depth first, and the first failure stops the loop. The remaining
        // entries stay, and the directory itself is not removed. Entries that are neither files
        // nor directories are skipped.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            ZkLogUtils.d(true, "删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            ZkLogUtils.d(true, "Copy_Delete.deleteDirectory: 删除目录" + dir + "成功！");
            return true;
        } else {
            ZkLogUtils.d(true, "删除目录：" + dir + "失败！");
            return false;
        }
    }

    //读取UUID.txt文件
    public static String readUuidFile(String path) {
        // Reads "UUID.txt" inside the given directory. Each line is trimmed and the lines are
        // joined with no separator, so " ab \n cd " yields "abcd". Returns "" when the file is
        // missing, is unreadable or fails to read.
        File file = new File(path, "UUID.txt");
        String content = "";
        if (file.exists() && file.canRead()) {
            InputStream is = null;
            InputStreamReader isr = null;
            BufferedReader reader = null;
            try {
                is = new FileInputStream(file);
                // InputStreamReader here decodes with the platform default charset.
                isr = new InputStreamReader(is);
                reader = new BufferedReader(isr);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line.trim());
                }
                content = builder.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Each close is guarded on its own so that a failure in one does not skip the
                // others.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ZkLogUtils.d(true, "content file not exist");
        }
        return content;
    }

    /**
     * A non-empty value from the file at suuidSdCardPath takes precedence and is also cached under
     * "SDCardSUUID". Otherwise the cached "MyUUID" value is used and, if it is non-empty, written
     * to that file for later calls. Returns "" when both sources are empty.
     */
    public static String loadSuuid(Context context) {
        //获取sd卡路径存储的uuid
        String sdCardSuuid = StorageUtils.readUuidFile(ZkGlobal.suuidSdCardPath);
        if (!TextUtils.isEmpty(sdCardSuuid)) {
            //保存到本地
            CacheUtils.putValue(context, "SDCardSUUID", sdCardSuuid);
            return sdCardSuuid;
        } else {
            //获取最新的uuid
            String suuid = (String) CacheUtils.getValue(context, "MyUUID", "");
            //suuid写入本地
            if (!(TextUtils.isEmpty(suuid))) {
                // writeUuidFile keeps any non-empty UUID already in the file, so this call never
                // replaces one.
                StorageUtils.writeUuidFile(ZkGlobal.suuidSdCardPath, suuid);
            }
            return suuid;
        }
    }

    /**
     * Sorts in place by lastModified in ascending order. Collections.sort is stable, so files with
     * equal timestamps keep their listing order.
     */
    public static void sortByModified(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                return compareByModified(file1, file2);
            }

            public int compareByModified(File file1, File file2) {
                // The three-way comparison of longs cannot overflow, as casting a long difference
                // to int could.
                if (file1.lastModified() < file2.lastModified()) {
                    return -1;
                } else if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Writes content to path/UUID.txt only when the directory had to be created or the existing
     * file reads as empty. For example, if the file holds "x", writing "y" leaves "x" in place.
     */
    public static void writeUuidFile(String path, String content) {
        String filePath = path + File.separator + "UUID.txt";
        FileOutputStream fileOutputStream = null;
        try {
            StringBuffer UUIDStr = new StringBuffer();
            UUIDStr.append(content);
            File file = new File(path);
            if (!file.exists()) {//新下载时
                // If mkdirs fails, the FileOutputStream constructor throws, the catch absorbs the
                // error and the method returns without writing.
                file.mkdirs();
                ZkLogUtils.d(true, "write suuid filePath:" + filePath);
                fileOutputStream = new FileOutputStream(filePath);
                // getBytes encodes with the platform default charset, matching the default-charset
                // reader in readUuidFile.
                fileOutputStream.write(UUIDStr.toString().getBytes());
            } else {//已经存在时

                String uuid = StorageUtils.readUuidFile(path);
                if (TextUtils.isEmpty(uuid)) {
                    ZkLogUtils.d(true, "write suuid filePath1:" + filePath);
                    fileOutputStream = new FileOutputStream(filePath);
                    fileOutputStream.write(UUIDStr.toString().getBytes());
                }
            }
        } catch (Throwable e) {
            // 写入失败时忽略，仍在finally中关闭流
        } finally {
            if (fileOutputStream != null) {
                try {
                    // Flushes before closing, and an IOException from either call is only printed.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes children first and then the now-empty directory; the result of each delete is
     * ignored.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            assert childFiles != null;
            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
            file.delete();   // 删除空的目录（上面删除了所有子目录和子文件了）
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns -1 when an exception occurs, such as a bad URL, a connection failure or a timeout.
     * Returns 0 when the response is not 200 or the length is missing or not positive. Otherwise
     * it returns the byte count; a 404, for example, leaves -1 and the method returns 0.
     */
    public static long getRemoteContentLength(String targetUrl) {
        long contentLength = -1;
        HttpURLConnection urlConnection = null;
        try {
            // 创建URL对象并打开连接
            URL url = new URL(targetUrl);
            // The cast holds only for http and https URLs; any other scheme throws
            // ClassCastException, which the catch turns into -1.
            urlConnection = (HttpURLConnection) url.openConnection();

            // 设置请求方法为GET
            urlConnection.setRequestMethod("GET");

            // 设置连接超时
            urlConnection.setConnectTimeout(10000);
            // Connect and read each get their own 10-second limit.
            urlConnection.setReadTimeout(10000);

            // 发送请求并获得响应
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 获取Content-Length
                contentLength = urlConnection.getContentLength();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (contentLength > 0) {
            return contentLength;
        }
        return 0;
    }

    //获取存储在本地的SUUID
    public static String getStoredUuid(Context context) {
        // Reads the same "MyUUID" key that loadSuuid falls back to, returning "" when it is unset.
        return (String) CacheUtils.getValue(context, "MyUUID", "");
    }

    /**
     * 以文件名查找缓存文件是否存在
     *
     * @param fileName
     * @return
     */
    public static boolean hasCachedVideo(String fileName) {
        // Checks only the direct children of the video cache directory, by exact and
        // case-sensitive name. Returns false when the directory is missing or cannot be listed.
        File videoFilePath = new File(ZkGlobal.getInstance().videCachePath);
        ZkLogUtils.d(true, "videoFilePath:" + videoFilePath.getAbsolutePath());
        if (!videoFilePath.exists()) {
            return false;
        }
        File[] fileList = videoFilePath.listFiles();
        if (fileList == null) {
            return false;
        }
        for (int i = 0; i < fileList.length; i++) {
            File file = fileList[i];
            if (fileName.equals(file.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用于获取文件文件目录的路径
     *
     * @param context
     * @return
     */
    public static String getFilesDirPath(Context context) {
        try {
            // Uses the external app-specific files directory only when primary external storage is
            // mounted and not removable; otherwise it falls back to the internal cache directory,
            // not getFilesDir. A null external directory throws inside the try, and the method
            // returns "".
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && !Environment.isExternalStorageRemovable() ?
                    context.getExternalFilesDir(null).getPath() : context.getCacheDir().getPath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取缓存文件路径
     */
    public static String getCacheDirPath(Context context) {
        try {
            // Applies the same storage test as getFilesDirPath to choose between the external and
            // internal cache directories, and returns "" if anything throws.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && !Environment.isExternalStorageRemovable() ?
                    context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 用于存储下载的APP包名
     *
     * @param context
     * @param apkPath
     */
    public static void savePackageName(Context context, String apkPath) {
        try {
            String packName = "";
            // getPackageArchiveInfo parses the APK file without installing it and returns null
            // when the file cannot be parsed, in which case nothing is stored.
            PackageInfo info = context.getApplicationContext().getPackageManager().getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // packName starts empty, so appending yields just the package name.
                packName += info.applicationInfo.packageName;
                ZkLogUtils.d(true, "ZKSDK download packageName:" + packName);
                //将packName存储在本地
                CacheUtils.putValue(context, "DnPackName", packName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds each BigDecimal from Double.toString, so 0.1 is treated as the decimal 0.1 rather
     * than its binary expansion. The result is rounded HALF_UP to scale digits: 10/3 at scale 2
     * gives 3.33, and 2/3 gives 0.67. A zero divisor makes divide throw ArithmeticException.
     */
    public static double divideScale(double v1, double v2, int scale) {
        // A scale of zero is allowed and rounds to a whole number, so 5/2 gives 3.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
