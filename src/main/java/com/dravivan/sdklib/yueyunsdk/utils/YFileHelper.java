package com.dravivan.sdklib.yueyunsdk.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.dravivan.sdklib.component.sdk.SdkProtocol;

import java.io.File;

/**
 * Local files of the SDK. Each account has a user dir, <external files dir>/<iid>/, and files
 * there are found by name. A file id is a file name without its extension; pictures end in
 * ".jpgt", and a picture's thumbnail is named by makeFileName(fileId, THUMB).
 */
public class YFileHelper {

    private static final String PIC_EXT = ".jpgt";
    static final int THUMB = 8;

    public static File getExternalFilesDir() {
        File dir = YLog.context.getExternalFilesDir(null);
        return dir != null ? dir : YLog.context.getFilesDir();
    }

    public static void createDirsInCache(String dirName) {
        new File(getExternalFilesDir(), dirName).mkdirs();
    }

    /**
     * True when the file exists directly in the external files dir.
     */
    public static boolean isFileExist(String name) {
        return new File(getExternalFilesDir(), name).exists();
    }

    /**
     * The logged-in account's dir, ending with a separator.
     */
    public static String getUserDir() {
        File dir = new File(getExternalFilesDir(), String.valueOf(SdkProtocol.getSelfId()));
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String appendBase(String name) {
        return getUserDir() + name;
    }

    public static String getPathByName(String name) {
        // a picked or cropped picture comes as a whole path
        return new File(name).isAbsolute() ? name : appendBase(name);
    }

    public static File newFileByName(String name) {
        return new File(getPathByName(name));
    }

    public static boolean delFile(String name) {
        return new File(getPathByName(name)).delete();
    }

    public static String makeInitPicName() {
        return DateUtil.currentTime() + "init" + PIC_EXT;
    }

    public static String getFileIdByName(String name) {
        name = new File(name).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The head picture of a user has a fixed file id.
     */
    public static String getHeadFileId(int userId) {
        return "head_" + userId;
    }

    /**
     * Local name of a file id in a size type (8 = thumbnail).
     */
    public static String makeFileName(String fileId, int type) {
        return fileId + "_" + type + PIC_EXT;
    }

    public static boolean isThumbExist(String fileId) {
        return new File(getPathByName(makeFileName(fileId, THUMB))).exists();
    }

    /**
     * Path of the file stored under this id (any extension), or null.
     */
    public static String getExistPathById(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return null;
        }
        File dir = new File(getUserDir());
        if (new File(dir, fileId).exists()) {
            return getPathByName(fileId);
        }
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(fileId + ".")) {
                    return getPathByName(name);
                }
            }
        }
        return null;
    }

    public static void delFileById(String fileId) {
        String path = getExistPathById(fileId);
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void delThumbFileById(String fileId) {
        delFile(makeFileName(fileId, THUMB));
    }

    /**
     * A path in the public DCIM dir (created if needed) for name + ext.
     */
    public static String createDCIMFilePath(String name, String ext) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return new File(dir, name + ext).getAbsolutePath();
    }
}
