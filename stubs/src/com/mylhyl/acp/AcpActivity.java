/* Part of the Acp stand-in: a window-less activity that asks the system for permissions and reports back. */
package com.mylhyl.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub asks the system once and reports straight to the listener, unlike Acp, whose activity
 * can show a rationale dialog and a denial dialog leading to settings.
 */
public class AcpActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "acp_permissions";
    private static final int REQUEST_CODE = 0x0acb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            ActivityCompat.requestPermissions(this, permissions == null ? new String[0] : permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        AcpListener listener = Acp.pendingListener;
        Acp.pendingListener = null;
        finish();
        if (listener == null) return;
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
