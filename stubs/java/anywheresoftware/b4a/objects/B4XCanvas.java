// Stand-in for the B4A runtime (anywheresoftware.b4a): the cross-platform canvas that draws into a view's bitmap.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XCanvas {
    private View view;
    private Bitmap bitmap;
    private Canvas canvas;

    public void Initialize(B4XViewWrapper v) {
        view = (View) v.getObject();
        bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    public B4XRect getTargetRect() {
        B4XRect r = new B4XRect();
        r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    public void DrawPath(B4XPath path, int color, boolean filled, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path.path, paint);
    }

    public void DrawPathRotated(B4XPath path, int color, boolean filled, float strokeWidth, float degrees, float cx, float cy) {
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        DrawPath(path, color, filled, strokeWidth);
        canvas.restore();
    }

    public void Invalidate() {
        view.invalidate();
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
                bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    public void Release() {
        canvas = null;
    }

    public static class B4XRect {
        private final RectF rect = new RectF();

        public void Initialize(float left, float top, float right, float bottom) {
            rect.set(left, top, right, bottom);
        }

        public float getCenterX() {
            return rect.centerX();
        }

        public float getCenterY() {
            return rect.centerY();
        }
    }

    public static class B4XPath {
        private Path path;

        public void Initialize(float x, float y) {
            path = new Path();
            path.moveTo(x, y);
        }

        public void LineTo(float x, float y) {
            path.lineTo(x, y);
        }

        public void InitializeRoundedRect(B4XRect rect, float cornerRadius) {
            path = new Path();
            path.addRoundRect(rect.rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }
}
