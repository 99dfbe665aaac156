/*
 * Tests FloatView, an image shown in an application overlay window. The view follows drags, treats
 * a small movement between down and up as a click, and when released past a screen edge snaps
 * partly off screen at half opacity. Each touch carries raw screen coordinates and a fixed local
 * point of (10, 10), so the asserted positions show the view places itself from raw positions
 * minus the touch offset.
 */
package com.ym.sdk.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FloatView view = new FloatView(activity);
    private int clicks;

    /** A touch at raw (x, y), at (10, 10) inside the view. */
    private void touch(int action, float x, float y) {
        // obtain sets both raw and local coordinates to (x, y); offsetLocation then moves only the
        // local pair to (10, 10), and getRawX and getRawY stay at x and y.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        event.offsetLocation(10 - x, 10 - y);
        view.onTouchEvent(event);
    }

    private WindowManager.LayoutParams params() {
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void showDragTapAndHide() {
        view.setOnClickListener(v -> clicks++);
        view.setImgResource(R.drawable.age_tips);
        assertEquals(R.drawable.age_tips, shadowOf(view.getDrawable()).getCreatedFromResId());
        view.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isAttachedToWindow());
        // The attach happens once the main looper runs, and the view is added through
        // WindowManager as an application overlay.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params().type);

        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_MOVE, 250, 330);
        // Down at raw (200, 300) and a move to (250, 330) place the window at (240, 320), which is
        // the raw point minus the (10, 10) inside offset.
        assertEquals(240, params().x);
        assertEquals(320, params().y);
        touch(MotionEvent.ACTION_UP, 250, 330);
        // Release after a 50-pixel drag is not a click, and away from the edges the view keeps
        // full opacity.
        assertEquals(0, clicks);
        assertEquals(1f, view.getAlpha(), 0f);

        touch(MotionEvent.ACTION_DOWN, 250, 330);
        // A 5-pixel move between down and up still counts as a tap and fires the click listener.
        touch(MotionEvent.ACTION_UP, 255, 335);
        assertEquals(1, clicks);

        view.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isAttachedToWindow());
    }

    @Test
    public void releasePastAnEdgeSnapsPartlyOffScreenAtHalfOpacity() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        view.show();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 5, 100);
        touch(MotionEvent.ACTION_UP, 5, 100);
        // Dropping at raw x 5 would put x at -5, past the left edge, so x snaps to -50 and alpha
        // falls to 0.5. The top edge likewise gives y -50, and the right and bottom edges give
        // width - 60 and height - 60.
        assertEquals(-50, params().x);
        assertEquals(0.5f, view.getAlpha(), 0f);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 5);
        touch(MotionEvent.ACTION_UP, 100, 5);
        assertEquals(-50, params().y);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, width - 20, 100);
        touch(MotionEvent.ACTION_UP, width - 20, 100);
        assertEquals(width - 60, params().x);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, height - 20);
        touch(MotionEvent.ACTION_UP, 100, height - 20);
        assertEquals(height - 60, params().y);
        assertEquals(0.5f, view.getAlpha(), 0f);
    }
}
