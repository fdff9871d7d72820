package com.valteza.mynameringtonemaker.custom;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class MarkerView extends AppCompatImageView {
    public int velocity;
    /**
     * Public, so callers can also assign it directly without going through setListener.
     */
    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface MarkerListener {

        void onMarkerSelected(MarkerView markerView);

        void onMarkerReleased(MarkerView markerView);

        void onMarkerKeyUp();

        void onMarkerDrag(MarkerView markerView, float x);

        void onMarkerMoved(MarkerView markerView, int deltaX);

        void onMarkerTouchStart(MarkerView markerView, float x);

        void onMarkerShift(MarkerView markerView, int deltaX);

        void onMarkerDragEnd(MarkerView markerView);
    }

    /**
     * Replaces any earlier listener, so each marker reports to one listener at a time; until this
     * is called the field stays null.
     */
    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    /**
     * A touch takes the focus and reports its start, each move (as the screen x, since the marker
     * itself moves) and its release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                listener.onMarkerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDrag(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMarkerReleased(this);
                break;
        }
        return true;
    }

    /**
     * Left and right move the marker by a step that grows while the key is held; centre or enter
     * selects it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        velocity++;
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerShift(this, velocity);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerMoved(this, velocity);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                listener.onMarkerSelected(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A marker that gains the focus asks the listener to bring it into view.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && listener != null) {
            listener.onMarkerDragEnd(this);
        }
    }

    // Resets the velocity and tells the listener that the key was released.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        velocity = 0;
        // Read once into a local so the null check and the call use the same reference, even if
        // the field is reassigned in between.
        MarkerListener markerListener = this.listener;
        if (markerListener != null) {
            markerListener.onMarkerKeyUp();
        }
        // The event still goes to the superclass, so its default key-up handling runs after the
        // listener.
        return super.onKeyUp(keyCode, event);
    }

}
