package com.valteza.mynameringtonemaker.custom;

import androidx.appcompat.widget.AppCompatImageView;

public class MarkerView extends AppCompatImageView {

    /**
     * Public, so callers can also assign it directly without going through setListener.
     */
    public MarkerListener listener;

    /**
     * Callback interface for marker interaction
     */
    public interface MarkerListener {
        void onMarkerDragStarted(MarkerView marker);

        void onMarkerPositionChanged(MarkerView leftMarker, int newLeft);

        void onDragStarted();

        void onMarkerMoved(MarkerView marker, int moveOffsetX);

        void onCancel();

        void onMarkerDragged(MarkerView marker, float deltaX);

        void onMarkerSelected(MarkerView marker);

        void onMarkerResized(MarkerView marker, float deltaX);

        void onAllMarkersHidden();

        void onMarkerDeleted(MarkerView marker);
    }

    /**
     * Replaces any earlier listener, so each marker reports to one listener at a time; until this
     * is called the field stays null.
     */
    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

}
