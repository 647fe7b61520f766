/*
 * Part of the TakePhoto stand-in: starts the gallery (ACTION_GET_CONTENT image/*) or the camera
 * (ACTION_IMAGE_CAPTURE into the output Uri) from the fragment, and on the result puts the image in the
 * output file (file:// Uri given by the caller), compresses a copy when enabled, and reports to the
 * fragment. Crop options are kept; the stand-in does not crop.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class TakePhotoImpl implements TakePhoto {

    static final int PICK_FROM_GALLERY = 0x7101;
    static final int PICK_FROM_CAPTURE = 0x7102;

    private final TakePhotoFragment fragment;
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private CropOptions cropOptions;

    TakePhotoImpl(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored, while the library shows a progress dialog while
        // compressing.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        fragment.startActivityForResult(intent, PICK_FROM_CAPTURE);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            fragment.takeCancel();
            return;
        }
        File out = new File(outPutUri.getPath());
        TResult result = new TResult(new TImage(out.getPath()));
        try {
            if (requestCode == PICK_FROM_GALLERY) {
                if (data == null || data.getData() == null) {
                    fragment.takeFail(result, "没有获取到照片");
                    return;
                }
                copy(data.getData(), out);
            } else if (!out.exists()) {
                fragment.takeFail(result, "没有获取到照片");
                return;
            }
            // Runs on the calling thread, while the library compresses off the main thread and
            // reports back when done.
            if (compressConfig != null) {
                result.getImage().setCompressPath(compress(out));
            }
        } catch (IOException e) {
            fragment.takeFail(result, e.getMessage());
            return;
        }
        fragment.takeSuccess(result);
    }

    private void copy(Uri from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        InputStream in = fragment.getActivity().getContentResolver().openInputStream(from);
        if (in == null) throw new IOException("cannot open " + from);
        OutputStream os = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
        } finally {
            in.close();
            os.close();
        }
    }

    /** Writes a JPEG no larger than maxPixel on its longer side, lowering quality until maxSize fits. */
    private String compress(File original) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath());
        if (bitmap == null) return original.getPath();
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int maxPixel = compressConfig.getMaxPixel();
        if (maxPixel > 0 && longer > maxPixel) {
            float scale = maxPixel / (float) longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        String name = original.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(original.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compress.jpg");
        OutputStream os = new FileOutputStream(target);
        try {
            bytes.writeTo(os);
        } finally {
            os.close();
        }
        return target.getPath();
    }
}
