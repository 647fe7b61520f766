package com.prirazo.yxpark.ui.widget.vehiclekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.http.HttpUrl;
import com.prirazo.yxpark.ui.CreatePlateActivity;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.KeyboardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The plate keyboard as CreatePlateActivity joins it, used through its key views. */
@RunWith(RobolectricTestRunner.class)
public class PlateKeyboardTest {

    private CreatePlateActivity activity;
    private String server;

    @Before
    public void setUp() {
        // Only reached with a complete plate; nothing listens there, so the request just fails.
        server = HttpUrl.Server;
        HttpUrl.Server = "http://127.0.0.1:1";
        activity = Robolectric.buildActivity(CreatePlateActivity.class).setup().get();
        View keyboard = keyboard();
        assertEquals(View.GONE, keyboard.getVisibility());
        activity.findViewById(R.id.input_view).performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
    }

    @After
    public void tearDown() {
        HttpUrl.Server = server;
    }

    @Test
    public void keysFollowThePlateRules() {
        // Pre-filled province; the second place takes only a letter.
        assertEquals("云", shown());
        assertEquals(7, boxes());
        assertFalse(key("5").isEnabled());
        press("5");
        assertEquals("云", shown());
        assertTrue(key("A").isEnabled());

        // Delete down to nothing: the first place offers the provinces, no letters.
        press("删除");
        assertEquals("", shown());
        assertTrue(key("京").isEnabled());
        assertNull(key("A"));
        press("京");
        assertEquals("京", shown());
        assertNull(key("京"));
        press("A");
        assertEquals("京A", shown());

        // Then letters and digits; I and O are never offered.
        assertTrue(key("5").isEnabled());
        assertNull(key("I"));
        assertNull(key("O"));
        press("1");
        press("2");
        press("B");
        assertEquals("京A12B", shown());
        press("sure");
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        press("3");
        assertEquals("京A12B3", shown());

        // Complete at 7; further keys are ignored.
        press("4");
        assertEquals("京A12B34", shown());
        press("5");
        press("C");
        assertEquals("京A12B34", shown());
        assertNull(key("I"));
        assertNull(key("O"));

        // onCompleted has given the plate: sure no longer finds it empty or short, but sends it.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.createcar_sure).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Delete takes off the last character only.
        press("删除");
        assertEquals("京A12B3", shown());
        press("7");
        assertEquals("京A12B37", shown());
    }

    @Test
    public void newEnergyAllowsEightAndBackTrimsToSeven() {
        for (String k : new String[]{"A", "D", "1", "2", "3"}) {
            press(k);
        }
        View lockType = activity.findViewById(R.id.lock_type);
        lockType.performClick();
        assertEquals(8, boxes());
        assertTrue(lockType.isSelected());
        // 7 characters are not complete now: onCompleted has not given a plate.
        press("4");
        assertEquals("云AD1234", shown());
        press("sure");
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        press("5");
        assertEquals("云AD12345", shown());
        press("6");
        assertEquals("云AD12345", shown());

        lockType.performClick();
        assertEquals(7, boxes());
        assertFalse(lockType.isSelected());
        assertEquals("云AD1234", shown());
        press("5");
        assertEquals("云AD1234", shown());
    }

    /** Clicks a key by its text ("sure": the activity's confirm button). */
    private void press(String text) {
        View v = "sure".equals(text) ? activity.findViewById(R.id.createcar_sure) : key(text);
        assertNotNull("no key " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View keyboard() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof KeyboardView) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no keyboard");
    }

    /** The key showing text, or null when the keyboard has none. Keys are rebuilt on each change. */
    private TextView key(String text) {
        return find((ViewGroup) keyboard(), text);
    }

    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        return null;
    }

    /** The plate as the InputView's visible boxes show it. */
    private String shown() {
        ViewGroup input = activity.findViewById(R.id.input_view);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.getChildCount(); i++) {
            View box = input.getChildAt(i);
            if (box.getVisibility() == View.VISIBLE) {
                sb.append(((TextView) box).getText());
            }
        }
        return sb.toString();
    }

    private int boxes() {
        ViewGroup input = activity.findViewById(R.id.input_view);
        int n = 0;
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i).getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }
}
