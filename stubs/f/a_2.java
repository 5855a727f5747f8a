/*
 * Stand-in for AppCompat (androidx.appcompat): DrawerArrowDrawable, R8 name f.a_2: three bars that turn into an
 * arrow as the drawer opens. i = the arrow's direction flag, j = the progress from 0 (bars) to 1 (arrow).
 */
package f;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class a_2 extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    public boolean i;
    public float j;

    public a_2(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(24 * density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width() * 0.7f, left = b.left + b.width() * 0.15f, cy = b.exactCenterY(), gap = b.height() * 0.25f;
        // the outer bars fold towards the arrow's head as j grows
        float head = i ? left : left + w;
        canvas.drawLine(left, cy, left + w, cy, paint);
        canvas.drawLine(left + (head - left) * j, cy - gap * (1 - j), left + w - (left + w - head) * j,
                cy - gap, paint);
        canvas.drawLine(left + (head - left) * j, cy + gap * (1 - j), left + w - (left + w - head) * j,
                cy + gap, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
