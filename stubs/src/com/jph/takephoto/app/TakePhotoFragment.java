/* Stand-in for TakePhoto's TakePhotoFragment: a support Fragment that owns a TakePhoto and hears its results. */
package com.jph.takephoto.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.jph.takephoto.model.TResult;

public class TakePhotoFragment extends Fragment {

    private TakePhotoImpl takePhoto;

    public TakePhoto getTakePhoto() {
        // Made here without the library's permission-checking wrapper or its saved-state restore.
        if (takePhoto == null) takePhoto = new TakePhotoImpl(this);
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (takePhoto != null) takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    public void takeSuccess(TResult result) {
        Log.i("TakePhoto", "takeSuccess: " + result.getImage().getOriginalPath());
    }

    public void takeFail(TResult result, String msg) {
        Log.i("TakePhoto", "takeFail: " + msg);
    }

    public void takeCancel() {
        Log.i("TakePhoto", "takeCancel");
    }
}
