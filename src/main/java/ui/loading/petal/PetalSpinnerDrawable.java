/*
 * Draws a static downward arrow as one filled polygon: a vertical bar from the top meets two
 * 45-degree arms that converge at the bottom centre. The path is rebuilt only when the size
 * changes.
 */
package ui.loading.petal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import ui.loading.LoadingDrawable;

public class PetalSpinnerDrawable extends LoadingDrawable {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public Path path;

    public PetalSpinnerDrawable() {
        path = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        // sin and cos of 45 degrees, used to offset the arm edges by the bar width.
        final float sin45 = 0.70710677f;

        if (lastWidth != width || lastHeight != height) {
            //r: bar width, 30 per 225 of the drawable width
            final int r = width * 30 / 225;

            path.reset();
            path.moveTo(width / 2.0f, height);
            path.lineTo(0.0f, height / 2.0f);
            path.lineTo(r * sin45, height / 2.0f - r * sin45);

            // Point where the left arm's inner edge meets the bar, r/sin45 + r/2 above the bottom.
            path.lineTo(width / 2.0f - r / 2.0f, height - r / sin45 - r / 2.0f);
            path.lineTo(width / 2.0f - r / 2.0f, 0);
            path.lineTo(width / 2.0f + r / 2.0f, 0);
            path.lineTo(width / 2.0f + r / 2.0f, height - r / sin45 - r / 2.0f);
            path.lineTo(width - r * sin45, height / 2.0f - r * sin45);
            path.lineTo(width, height / 2.0f);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        // Drawn with no per-frame state, so repeated draws at one size reuse the cached path.
        canvas.drawPath(path, paint);
    }
}
