/*
 * Gives every screen one way to start other screens with a chosen animation, and to leave with the
 * animation picked through setFinishStyle. Subclasses call setFinishStyle in onCreate, and
 * finish() reads the style only when it runs, so the style in force at that moment decides the
 * exit. The class also keeps a parking-search history list, which is written to preferences as
 * JSON and read back as a new list. It sets the shared UserInfo reservation flag from a server
 * answer.
 */
package com.prirazo.yxpark.global;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.bean.ParkMapinfo;
import com.prirazo.yxpark.bean.ResParkState;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: opening screens with their transitions (push from the right, present
 * from the bottom, fade in, back to a screen already open) and the transition that finish() uses.
 */
public class BaseActivity extends Activity {

    public enum FinishStyle {
        FINISH_NONE, FINISH_FADE, FINISH_POP, FINISH_DISMISS
    }

    /**
     * Read from the runtime class, so each subclass gets its own simple name rather than
     * BaseActivity.
     */
    public String TAG = getClass().getSimpleName();

    //地图搜索历史
    public List<ParkMapinfo> seach_history = new ArrayList<ParkMapinfo>();

    /**
     * FINISH_NONE makes finish() pass 0, 0, which turns the exit animation off.
     */
    private FinishStyle finishStyle = FinishStyle.FINISH_NONE;

    public void setFinishStyle(FinishStyle style) {
        finishStyle = style;
    }

    @Override
    public void finish() {
        // The pending transition must be set right after super.finish() for the system to apply it
        // to this exit.
        super.finish();
        switch (finishStyle) {
            case FINISH_FADE:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case FINISH_POP:
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case FINISH_DISMISS:
                overridePendingTransition(R.anim.none, android.R.anim.fade_out);
                break;
            default:
                overridePendingTransition(0, 0);
                break;
        }
    }

    public boolean isSigned() {
        return UserInfo.isSignIned();
    }

    public void fadeinActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void pushActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void presentActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }

    /**
     * Back to a screen already open: the screens above it are closed.
     */
    public void popToActivity(Intent intent) {
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target is kept and the
        // activities above it are finished, instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void dismissToActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.none, android.R.anim.fade_out);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置预约停车状态
     */
    public void setOrderState(ResParkState Data) {
        // Only the string "1" marks a reservation; a null answer, a null IsBespeak or any other
        // value clears the flag.
        if (Data != null && Data.data.IsBespeak != null && Data.data.IsBespeak.equals("1")) {
            UserInfo.sharedUserInfo().isParkOrder = true;
        } else {
            UserInfo.sharedUserInfo().isParkOrder = false;
        }
    }

    public List<ParkMapinfo> get_seach_history() {
        String json = PrefUtils.getString("seach_history", null);
        // Null means nothing was ever saved; otherwise the JSON becomes a fresh list, and
        // seach_history itself is left unchanged.
        if (json == null) return null;
        return new Gson().fromJson(json, new TypeToken<ArrayList<ParkMapinfo>>() {
        }.getType());
    }

    public void save_seach_history() {
        PrefUtils.putString("seach_history", new Gson().toJson(seach_history));
    }
}
