package com.valteza.mynameringtonemaker.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.valteza.mynameringtonemaker.soundfile.SoundFile;

/**
 * Draws a sound file's frame gains, the selection between the start and end positions and the
 * play line. Positions are pixels of the whole waveform at the zoom level; offset is the pixel at
 * the view's left edge. Touches (drag, fling, tap, pinch) go to the listener, which moves things.
 */
public class WaveformView extends View {

    public interface WaveformListener {
        void onScrollStart(float x);

        void onScroll(float x);

        void onFling(float velocityX);

        void onWaveformTap();

        void onWaveformCleared();

        void onWaveformLayout();

        void onZoomIn();

        void onZoomOut();

        void onPlaybackEnd();
    }

    /**
     * Pixels per second at each zoom level, from the widest view (0) to the closest (4).
     */
    public static final int[] PIXELS_PER_SECOND = {4, 8, 16, 32, 64};

    public WaveformListener listener;
    public SoundFile soundFile;
    public float[] heights;
    public int zoomLevel;
    public int start;
    public int end;
    public int offset;
    public int playbackPos = -1;
    public float zoomSpan;
    public final Paint selectedPaint = new Paint();
    public final Paint unselectedPaint = new Paint();
    public final Paint playbackPaint = new Paint();
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        unselectedPaint.setColor(Color.rgb(0x9E, 0x9E, 0x9E));
        playbackPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.onFling(velocityX);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                zoomSpan = detector.getCurrentSpan();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each 40 px that the fingers spread or close is one zoom step.
                float span = detector.getCurrentSpan();
                if (span - zoomSpan > 40) {
                    listener.onZoomIn();
                    zoomSpan = span;
                } else if (zoomSpan - span > 40) {
                    listener.onZoomOut();
                    zoomSpan = span;
                }
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /**
     * A null sound file clears the waveform and tells the listener.
     */
    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        heights = null;
        invalidate();
        if (soundFile == null && listener != null) {
            listener.onWaveformCleared();
        }
    }

    /**
     * True when the waveform shows a sound file of the type of this extension (".mp3").
     */
    public boolean hasSoundFile(String extension) {
        return soundFile != null && ("." + soundFile.getFiletype()).equalsIgnoreCase(extension);
    }

    public boolean isInitialized() {
        return soundFile != null;
    }

    /**
     * Scales the frame gains to heights from 0 to 1, once for each sound file; the play line is
     * one dp wide.
     */
    public void recomputeHeights(float density) {
        playbackPaint.setStrokeWidth(density);
        if (soundFile == null || heights != null) {
            return;
        }
        int[] gains = soundFile.getFrameGains();
        int max = 1;
        for (int gain : gains) {
            max = Math.max(max, gain);
        }
        float[] scaled = new float[gains.length];
        for (int i = 0; i < gains.length; i++) {
            scaled[i] = gains[i] / (float) max;
        }
        heights = scaled;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Rescales the start, end and offset to the new level, keeping the view's centre in place.
     */
    public void setZoomLevel(int level) {
        double factor = PIXELS_PER_SECOND[level] / (double) PIXELS_PER_SECOND[zoomLevel];
        int half = getMeasuredWidth() / 2;
        zoomLevel = level;
        start = (int) (start * factor);
        end = (int) (end * factor);
        offset = Math.max(0, (int) ((offset + half) * factor) - half);
        invalidate();
    }

    public void zoomIn() {
        if (zoomLevel < PIXELS_PER_SECOND.length - 1) {
            setZoomLevel(zoomLevel + 1);
        }
    }

    public void zoomOut() {
        if (zoomLevel > 0) {
            setZoomLevel(zoomLevel - 1);
        }
    }

    /**
     * Back to the widest level; the caller sets the positions again.
     */
    public void resetZoom() {
        zoomLevel = 0;
    }

    /**
     * The last pixel of the waveform: the end of its last frame.
     */
    public int maxPos() {
        if (soundFile == null) {
            return 0;
        }
        return (int) Math.ceil((double) soundFile.getNumFrames() * soundFile.getSamplesPerFrame()
                * PIXELS_PER_SECOND[zoomLevel] / soundFile.getSampleRate());
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / (double) PIXELS_PER_SECOND[zoomLevel];
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * PIXELS_PER_SECOND[zoomLevel] + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * 1000.0 / PIXELS_PER_SECOND[zoomLevel] + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * (double) PIXELS_PER_SECOND[zoomLevel] / 1000.0 + 0.5);
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        invalidate();
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The play line's pixel; -1 hides it.
     */
    public void setPlayback(int pos) {
        playbackPos = pos;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress() || gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onScrollStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onScroll(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onWaveformTap();
                break;
        }
        return true;
    }

    /**
     * One line a pixel, as high as the loudest frame under it, green inside the selection; then
     * the play line. A play line that reached the end of the waveform is reported once.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int center = getMeasuredHeight() / 2;
        int maxPos = maxPos();
        if (heights != null) {
            double framesPerPixel = soundFile.getSampleRate()
                    / (double) soundFile.getSamplesPerFrame() / PIXELS_PER_SECOND[zoomLevel];
            for (int i = 0; i < width && offset + i < maxPos; i++) {
                int x = offset + i;
                int first = (int) (x * framesPerPixel);
                int last = Math.max(first + 1, (int) ((x + 1) * framesPerPixel));
                float height = 0;
                for (int frame = first; frame < last && frame < heights.length; frame++) {
                    height = Math.max(height, heights[frame]);
                }
                int h = Math.max(1, (int) (height * center));
                canvas.drawLine(i, center - h, i, center + h,
                        x >= start && x < end ? selectedPaint : unselectedPaint);
            }
        }
        if (playbackPos >= offset && playbackPos < offset + width) {
            canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, 2 * center, playbackPaint);
        }
        if (listener != null) {
            if (maxPos > 0 && playbackPos >= maxPos) {
                playbackPos = -1;
                listener.onPlaybackEnd();
            }
            listener.onWaveformLayout();
        }
    }
}
