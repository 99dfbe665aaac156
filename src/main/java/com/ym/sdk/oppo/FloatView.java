/*
 * Shows a draggable image as a floating overlay window that is managed directly through
 * WindowManager, not placed inside a layout. initView sets up the window parameters and reads the
 * screen size, and only the single-context constructor calls it. show and hide add or remove the
 * view, guarded by isShow. onTouchEvent drives everything else: a down event records the grab
 * point, each move repositions the window, and the up event either fires the stored listener for a
 * short tap or snaps the view half off the nearest edge and dims it.
 */
package com.ym.sdk.oppo;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ym.sdk.utils.LogUtil;

public class FloatView extends ImageView {
    private static String TAG = "oppo";
    private int imgId = R.drawable.leisure_subject_btn;
    /**
     * Touch point inside the view at ACTION_DOWN. It is subtracted from the raw finger position so
     * the grabbed spot stays under the finger while dragging.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * Latest raw screen coordinates, updated on every touch event and read by updateViewPosition
     * and the edge checks.
     */
    private float x;
    private float y;

    /**
     * Raw position at ACTION_DOWN, compared with the release point to tell a tap from a drag.
     */
    private int startX;
    private int startY;

    private int screenWidth;
    private int screenHeight;

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
    private View.OnClickListener mClickListener;
    /**
     * Largest movement in pixels, on each axis, for a release to still count as a click.
     */
    private int controlledSpace = 20;
    boolean isShow = false;

    public FloatView(Context context) {
        super(context);
        initView(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void initView(Context context) {
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setImageResource(imgId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        windowManagerParams.format = PixelFormat.RGBA_8888;
        // Not-focusable leaves key input with the app below. Not-touch-modal passes touches
        // outside the view to the windows behind. No-limits lets the window sit partly off screen,
        // which the negative edge positions need.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // With left-top gravity, x and y are pixel offsets of the window's top-left corner from
        // the screen's top-left.
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowManagerParams.x = 0;
        windowManagerParams.y = 0;
        // A fixed 100-pixel square, so snapping to x -50 leaves half of it on screen.
        windowManagerParams.width = 100;
        windowManagerParams.height = 100;

    }

    public void setImgResource(int imgId) {
        this.imgId = imgId;
        setImageResource(imgId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 20 pixels of the start on both axes is a tap: a start of (100,
                // 100) and a release at (115, 108) clicks, but (125, 108) does not. This method
                // never calls super, so View's own click handling never runs and the listener is
                // called here instead.
                if (Math.abs(x - startX) < controlledSpace && Math.abs(y - startY) < controlledSpace) {
                    // 触发点击事件
                    if (mClickListener!=null) {
                        mClickListener.onClick(this);
                    }
                }
                // Edges are tested in the order left, top, right, bottom, and only the first match
                // snaps. Left and top use the window position, while right and bottom use the
                // finger position. Any other release restores full opacity.
                if (windowManagerParams.x < 0) {
                    LogUtil.i(TAG, "控件来到左边边缘");
                    updateViewPositionToBorder(1);
                    setAlpha(0.5f);
                }else if(windowManagerParams.y<0){
                    LogUtil.i(TAG, "控件来到顶部边缘");
                    updateViewPositionToBorder(2);
                    setAlpha(0.5f);
                }else if(x> screenWidth -50){
                    LogUtil.i(TAG, "控件来到右边边缘");
                    updateViewPositionToBorder(3);
                    setAlpha(0.5f);
                }else if(y> screenHeight -50){
                    LogUtil.i(TAG, "控件来到底部边缘");
                    updateViewPositionToBorder(4);
                    setAlpha(0.5f);
                }else{
                    setAlpha(1.00f);
                }
                break;
        }
        // The whole gesture is handled here, so the down event is consumed to receive the rest.
        return true;
    }


    public void hide() {
        if (isShow) {
            windowManager.removeView(this);
            isShow = false;
        }
    }

    public void show() {
        if (!isShow) {
            windowManager.addView(this, windowManagerParams);
            isShow = true;
        }
    }


    /**
     * Keeps the listener for onTouchEvent's own tap detection instead of passing it to View.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mClickListener = l;
    }

    /**
     * For example, grabbing at (30, 40) within the view with the finger at raw (500, 600) places
     * the window at (470, 560).
     */
    private void updateViewPosition() {
        //更新浮动窗口位置参数并刷新显示
        windowManagerParams.x = (int) (x - mTouchX);
        windowManagerParams.y = (int) (y - mTouchY);
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * border picks the edge (1 left, 2 top, 3 right, 4 bottom) and changes only that one
     * coordinate. Any other value changes nothing.
     */
    private void updateViewPositionToBorder(int border) {
        //更新浮动窗口位置参数
        if(border==1){
            windowManagerParams.x = -50;
            windowManager.updateViewLayout(this, windowManagerParams);
        }else if(border==2){
            windowManagerParams.y = -50;
            windowManager.updateViewLayout(this, windowManagerParams);
        }else if(border==3){
            windowManagerParams.x = screenWidth-60;
            windowManager.updateViewLayout(this, windowManagerParams);
        }else if(border==4){
            windowManagerParams.y = screenHeight-60;
            windowManager.updateViewLayout(this, windowManagerParams);
        }
    }
}
