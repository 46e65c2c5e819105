// Stand-in for the B4A runtime: Button. Its text uses the FontAwesome typeface, so glyphs and words both show.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected View createView(BA ba) {
		Button b = new Button(ba.context);
		b.setAllCaps(false);
		b.setTypeface(Common.Typeface.getFONTAWESOME());
		return b;
	}
}
