/*
 * Stand-in for Acp (runtime permissions) over Android's own check and request. Permissions already held
 * answer onGranted at once; otherwise AcpActivity asks the system for the missing ones and the answer is
 * onGranted when all are granted, else onDenied with the ones refused.
 */
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Acp {

    private final Context context;
    /** The listener of the request AcpActivity is asking for. */
    static AcpListener pendingListener;

    private Acp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        pendingListener = listener;
        Intent intent = new Intent(context, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[missing.size()]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
