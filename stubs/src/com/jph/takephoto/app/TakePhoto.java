/* Stand-in for TakePhoto's TakePhoto: pick an image from the gallery or the camera into a given file. */
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);
}
