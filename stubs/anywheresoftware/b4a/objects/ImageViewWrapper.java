// Stand-in for the B4A runtime: ImageView.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected View createView(BA ba) {
		ImageView v = new ImageView(ba.context);
		v.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return v;
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
}
