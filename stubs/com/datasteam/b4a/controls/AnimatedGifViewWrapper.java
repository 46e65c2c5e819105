// Stand-in for the AnimatedGifView library: an ImageView that shows the first frame of a GIF file.
package com.datasteam.b4a.controls;

import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;

public class AnimatedGifViewWrapper implements ViewWrapper.DesignerCustomView {
	private ImageView view;

	public void DesignerCreateView(BA ba, String eventName, PanelWrapper base, String text) {
		view = new ImageView(ba.context);
		base.AddView(view, 0, 0, -1, -1);
	}

	public void Load(String dir, String fileName, boolean flag) throws IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		view.setImageBitmap(b.getObject());
	}
}
