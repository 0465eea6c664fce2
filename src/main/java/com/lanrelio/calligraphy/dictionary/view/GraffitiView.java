/*
 * A view that records finger strokes and redraws them all on each frame. A stroke starts on
 * ACTION_DOWN with a Paint built from the current colour and width. MOVE and UP then extend the
 * newest path. reset empties both lists, and onDraw pairs path i with paint i.
 */
package com.lanrelio.calligraphy.dictionary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Finger drawing over the model character: each stroke keeps the colour and width that were set
 * when it began.
 */
public class GraffitiView extends View {
    /**
     * Parallel to paints; the two lists are always added to and cleared together, so index i
     * matches.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * Opaque black with a stroke width of 20 px until the setters change them.
     */
    private int color = 0xFF000000;
    private float width = 20f;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Changes only strokes begun afterwards, because each stroke gets its Paint at ACTION_DOWN.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** Clears every stroke. */
    public void reset() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(color);
                paint.setStrokeWidth(width);
                Path path = new Path();
                path.moveTo(x, y);
                // A zero-length segment, so that a tap alone still draws a dot through the round
                // cap.
                path.lineTo(x, y);
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Ignores a MOVE or UP that comes with no stroke begun, such as after reset in the
                // middle of a gesture.
                if (paths.isEmpty()) {
                    return false;
                }
                // Extends only the newest stroke.
                paths.get(paths.size() - 1).lineTo(x, y);
                break;
            default:
                // Other actions, such as cancel or a second pointer, are left unhandled.
                return false;
        }
        invalidate();
        // Returning true claims the gesture, so the following MOVE and UP events come here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are drawn in the order they were begun, so a later stroke covers an earlier one.
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
