package com.valteza.mynameringtonemaker.custom;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class MarkerView extends AppCompatImageView {
    public int velocity;
    public MarkerListener listener;

    public interface MarkerListener {

        void onMarkerSelected(MarkerView markerView);

        void onMarkerDeleted(MarkerView markerView);

        void onMarkerKeyUp();

        void onMarkerDragged(MarkerView markerView, float newPosition);

        void onMarkerMoved(MarkerView markerView, int newPosition);

        void onMarkerResized(MarkerView markerView, float dx);

        void onMarkerPositionChanged(MarkerView markerView, int newPosition);

        void onDragStarted();

        void onCancel();

        void onMarkerDragStarted(MarkerView markerView);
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
