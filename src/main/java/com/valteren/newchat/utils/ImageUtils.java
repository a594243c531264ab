/*
 * Holds one pending image request at a time in a single instance: its callback, crop flag, count
 * limit and target files. A public entry point goes through prepare, which attaches a headless
 * ResultFragment to the topmost tracked activity, and that fragment starts the system camera or
 * picker. The fragment forwards the outcome to onResult, which collects local file paths and may
 * start a crop that reports back through onResult again. finish then clears the request and
 * answers the callback once. Static helpers also read EXIF rotation, rotate, compress and decode
 * Base64 images.
 */
package com.valteren.newchat.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.valteren.newchat.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 拍照、相册选图、裁剪与图片处理。拍照和选图通过系统界面完成，结果由挂在当前界面上的
 * 无界面Fragment接收后回调IImageCallBack
 */
public class ImageUtils {

    /**
     * These codes tell onResult which screen returned, so the three must differ.
     */
    private static final int REQUEST_CAMERA = 301;
    private static final int REQUEST_PICK = 302;
    private static final int REQUEST_CROP = 303;
    private static final String FRAGMENT_TAG = "image_utils_result";

    /**
     * 上传前压缩到的大小
     */
    private static final int MAX_SIZE = 300 * 1024;

    private static ImageUtils instance;

    /**
     * Cleared in finish, so each callback is answered at most once; a new request made before the
     * old one returns replaces it.
     */
    private IImageCallBack mCallBack;
    private boolean isCrop;
    /**
     * Caps how many of the picked uris are copied in onResult.
     */
    private int maxCount;
    private File cameraFile;
    private File cropFile;

    public static synchronized ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public void openCamera(IImageCallBack imageCallBack) {
        startCamera(false, imageCallBack);
    }

    /**
     * 拍照后裁剪
     */
    public void openCropCamera(IImageCallBack imageCallBack) {
        startCamera(true, imageCallBack);
    }

    public void selectSinglePhoto(IImageCallBack imageCallBack) {
        startPick(1, false, imageCallBack);
    }

    /**
     * 选一张后裁剪
     */
    public void selectSingleCropPhoto(IImageCallBack imageCallBack) {
        startPick(1, true, imageCallBack);
    }

    /**
     * 多选，已选的selected加上新选的不超过max张，只返回新选的
     */
    public void selectMutiPhoto(int max, List<PhotoInfo> selected, IImageCallBack imageCallBack) {
        // Example: max 9 with 3 already selected allows 6 more; with 9 selected the callback fails
        // at once and no picker opens.
        int count = max - (selected == null ? 0 : selected.size());
        if (count <= 0) {
            imageCallBack.onFailure("最多选择" + max + "张图片");
            return;
        }
        startPick(count, false, imageCallBack);
    }

    private void startCamera(boolean crop, IImageCallBack imageCallBack) {
        Fragment fragment = prepare(crop, 1, imageCallBack);
        if (fragment == null) {
            return;
        }
        // The photo is written into the app's files folder through a content uri; onResult checks
        // that the file exists before using it.
        cameraFile = new File(FileUtils.getDiskFilesDir(fragment.getActivity()), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(fragment.getActivity(), cameraFile));
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void startPick(int count, boolean crop, IImageCallBack imageCallBack) {
        Fragment fragment = prepare(crop, count, imageCallBack);
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is requested only when more than one image is allowed; the picker may
        // still return more, so onResult stops at maxCount.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 记下本次请求，取得当前界面上接收结果的Fragment
     */
    private Fragment prepare(boolean crop, int count, IImageCallBack imageCallBack) {
        List<Activity> activities = ActivityUtils.getActivityList();
        // With no tracked activity the request fails here, before any state is changed.
        if (activities.isEmpty()) {
            imageCallBack.onFailure("无法打开");
            return null;
        }
        mCallBack = imageCallBack;
        isCrop = crop;
        maxCount = count;
        // Set for as long as a system screen is open for this request and reset in finish.
        MyApplication.isCamera = true;
        // The last tracked activity is the one opened most recently; the fragment is found by tag,
        // so one instance is reused across requests.
        FragmentManager fm = activities.get(activities.size() - 1).getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
            // Running the commit now attaches the fragment, so getActivity is non-null before
            // startActivityForResult.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    private void onResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Any result other than OK, including backing out of the crop screen, ends the request as
        // a failure.
        if (resultCode != Activity.RESULT_OK) {
            finish(null, "已取消");
            return;
        }
        Context context = fragment.getActivity();
        List<String> paths = new ArrayList<>();
        // A camera or crop result whose file is missing leaves paths empty and ends in failure
        // below.
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            paths.add(cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_PICK) {
            for (Uri uri : getUris(data)) {
                // Uris past maxCount are skipped, and a failed copy adds nothing, so it does not
                // use up the count.
                if (paths.size() < maxCount) {
                    String path = copyToFile(context, uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
        } else if (requestCode == REQUEST_CROP && cropFile != null && cropFile.exists()) {
            paths.add(cropFile.getAbsolutePath());
        }
        if (paths.isEmpty()) {
            finish(null, "获取图片失败");
        } else if (!isCrop || requestCode == REQUEST_CROP || !startCrop(fragment, new File(paths.get(0)))) {
            finish(paths, null);
        }
    }

    private List<Uri> getUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // Multiple selection returns uris in ClipData; a single pick comes back in getData.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * 选中的图片复制到应用目录，便于之后按路径上传
     */
    private String copyToFile(Context context, Uri uri) {
        // The file is named with nanoTime so copies made in one loop get distinct names; it always
        // gets ".jpg" whatever the source type.
        File file = new File(context.getCacheDir(), "PICK_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("copyToFile----" + e.getMessage());
            return null;
        }
    }

    /**
     * 调起系统裁剪（正方形），没有裁剪界面时返回false
     */
    private boolean startCrop(Fragment fragment, File source) {
        cropFile = new File(FileUtils.getDiskFilesDir(fragment.getActivity()), "CROP_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileUtils.getUri(fragment.getActivity(), source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        Uri output = FileUtils.getUri(fragment.getActivity(), cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Putting the output uri in ClipData makes the grant flags cover it too, so the crop app
        // may write the result file.
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) == null) {
            return false;
        }
        fragment.startActivityForResult(intent, REQUEST_CROP);
        return true;
    }

    private void finish(List<String> paths, String errorMsg) {
        MyApplication.isCamera = false;
        // The callback is taken and cleared before it is called, so a new request started from
        // inside the callback is not wiped out.
        IImageCallBack callBack = mCallBack;
        mCallBack = null;
        if (callBack == null) {
            return;
        }
        if (paths == null) {
            callBack.onFailure(errorMsg);
            return;
        }
        List<PhotoInfo> resultList = new ArrayList<>();
        for (String path : paths) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            resultList.add(info);
        }
        callBack.onSuccess(resultList);
    }

    /**
     * 照片的旋转角度
     */
    public int getExifOrientation(String absolutePath) {
        try {
            // A missing tag counts as normal, and flipped orientations and unreadable files also
            // give 0.
            int orientation = new ExifInterface(absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A new rotated bitmap is returned with filtering on; the source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 逐步降低质量直到不超过MAX_SIZE，写入file
     */
    public static void qualityCompress(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 per pass (100, 90, down to 10), at most ten encodes; at quality 10
        // it stops even when the output is still above MAX_SIZE.
        while (baos.size() > MAX_SIZE && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            baos.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base64编码的图片转为Bitmap
     */
    public static Bitmap stringToBitmap(String str) {
        try {
            // Malformed Base64 throws IllegalArgumentException and gives null; bytes that are not
            // an image make decodeByteArray return null as well.
            byte[] bytes = Base64.decode(str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * finish calls onSuccess only with a non-empty list and onFailure with a message; a request
     * that reaches finish gets one of the two.
     */
    public interface IImageCallBack {
        void onSuccess(List<PhotoInfo> resultList);

        void onFailure(String errorMsg);
    }

    /**
     * 接收拍照、选图、裁剪的结果
     */
    public static class ResultFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results go to the single shared instance, which holds the pending request this
            // fragment started.
            getInstance().onResult(this, requestCode, resultCode, data);
        }
    }
}
