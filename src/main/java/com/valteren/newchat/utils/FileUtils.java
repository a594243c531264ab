/*
 * Static file helpers used across the app. They cover storage directories, size formatting, icon
 * and colour by extension, and opening or sharing files through FileProvider content uris. They
 * also save bitmaps, read asset text files line by line and unzip archives into a folder.
 * readAssetLines backs both getJson and getFaceFile.
 */
package com.valteren.newchat.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.valteren.newchat.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * 应用目录下保存图片的目录
     */
    public static String Pic_Directory = "/picture";

    /**
     * 表情列表，assets中每行为"图片名.png,[文字]"
     */
    private static final String FACE_FILE = "emoji";

    /**
     * 存储卡根目录
     */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 存储卡上的应用目录
     */
    public static String getDirectory() {
        // A relative segment with a leading slash, not a full path.
        return "/newchat";
    }

    /**
     * 文件浏览的根目录
     */
    public static File getRootPath() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 下载的文件、录音等存放的目录
     */
    public static String getDiskFilesDir(Context context) {
        return getDiskDir(context, "files");
    }

    /**
     * 本地网页存放的目录
     */
    public static String getDiskWebsDir(Context context) {
        return getDiskDir(context, "webs");
    }

    private static String getDiskDir(Context context, String name) {
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead; mkdirs leaves an existing folder as it is.
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFilePath(Context context, String fileName) {
        return new File(getDiskFilesDir(context), fileName).getAbsolutePath();
    }

    public static String getRecordFileName() {
        // The leading slash means callers append this to a directory string.
        return "/voice_" + System.currentTimeMillis() + ".m4a";
    }

    public static void deleteFile(String path) {
        if (path != null) {
            // The delete result is ignored, so a missing file raises no error.
            new File(path).delete();
        }
    }

    /**
     * 如1536变为1.50KB
     */
    public static String formatFileSize(long fileSize) {
        // The units step at 1024: 1023 gives "1023B", 1048576 gives "1.00MB", and anything from
        // 1073741824 up is shown in GB.
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            return df.format(fileSize / 1024.0) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            return df.format(fileSize / (1024.0 * 1024)) + "MB";
        }
        return df.format(fileSize / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 按扩展名取文件图标和背景颜色：{图标, 颜色}
     */
    public static int[] getFileTypeColor(String name) {
        // The extension is taken after the last dot and lowercased; a name with no dot yields the
        // whole name, e.g. "README" becomes "readme" and gets the default icon, as does null.
        String ext = name == null ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return new int[]{R.mipmap.icon_photo, R.color.c_15d0b5};
            case "mp3":
            case "m4a":
            case "amr":
            case "wav":
            case "mp4":
                return new int[]{R.mipmap.icon_voice, R.color.c_5bb287};
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "pdf":
            case "txt":
                return new int[]{R.mipmap.document_title01, R.color.c_6d819c};
            default:
                return new int[]{R.mipmap.icon_file, R.color.c_999999};
        }
    }

    /**
     * 用系统中能打开此类型的应用打开文件
     */
    public static void openFile(Context context, File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // receiving app open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(context, file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 交给其他应用的文件Uri（content://，经FileProvider）
     */
    public static Uri getUri(Context context, File file) {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under a path the provider's configuration covers, or FileProvider throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void saveBmpToPath(Bitmap bitmap, String absolutePath) {
        // Only a path ending in "png" (any case) is saved as PNG; every other path is written as
        // JPEG at quality 100.
        Bitmap.CompressFormat format = absolutePath.toLowerCase(Locale.ROOT).endsWith("png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(absolutePath)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取assets中的文本文件
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        // Lines are joined with no separator, and they were trimmed with blank lines dropped, so
        // line breaks in the asset are lost.
        for (String line : readAssetLines(context, fileName)) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * 表情列表，读取失败时为null
     */
    public static List<String> getFaceFile(Context context) {
        List<String> lines = readAssetLines(context, FACE_FILE);
        // An empty list stands for both a failed read and a file holding only blank lines.
        return lines.isEmpty() ? null : lines;
    }

    private static List<String> readAssetLines(Context context, String fileName) {
        List<String> lines = new ArrayList<>();
        // An IOException is logged and the lines read so far are returned, which can be none.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            LogUtils.e("readAsset----" + fileName + "----" + e.getMessage());
        }
        return lines;
    }

    /**
     * 把zip解压到目录destDir，不解出目录之外的条目
     */
    public static void unZipFile(String destDir, String zipFilePath) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath))) {
            // The trailing separator keeps a sibling such as "/dest-x" from passing the prefix
            // test for "/dest"; an entry like "../x" resolves outside and is skipped.
            String destPath = new File(destDir).getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because archives may list a file without its
                // directory entry first.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    // read returns only the current entry's bytes and ends at its end; an existing
                    // file of the same name is overwritten.
                    while ((len = zis.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            // Any error stops extraction, and files already written stay in place.
            LogUtils.e("unZipFile----" + e.getMessage());
        }
    }
}
