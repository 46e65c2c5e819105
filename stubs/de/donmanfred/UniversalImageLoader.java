// Stand-in for the UniversalImageLoader wrapper: sets up com.nostra13's ImageLoader with the given display options.
package de.donmanfred;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import anywheresoftware.b4a.BA;

public class UniversalImageLoader {
	/** The loader is one per process: a second call keeps the first configuration. */
	public void Initialize(BA ba, String eventName, DisplayImageOptions options) {
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(ba.context).defaultDisplayImageOptions(options).build());
	}
}
