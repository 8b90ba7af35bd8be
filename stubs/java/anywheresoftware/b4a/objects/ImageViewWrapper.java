// Stand-in for the B4A runtime (anywheresoftware.b4a): the ImageView view.
package anywheresoftware.b4a.objects;

public class ImageViewWrapper extends ViewWrapper<android.widget.ImageView> {
    public void setBitmap(android.graphics.Bitmap bitmap) {
        getObject().setImageBitmap(bitmap);
    }
}
