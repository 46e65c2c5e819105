/*
 * Runs the one screen of a B4A-based Android app that lets the user pick HEIC files, uploads each
 * to a remote conversion server and saves the returned JPG files in an app folder on external
 * storage. The Android lifecycle methods forward to the process-wide processBA, which raises named
 * events such as activity_create, activity_resume and activity_keypress into the static handlers
 * further down. Those handlers reach the widgets through mostCurrent, and the widget wrappers are
 * created by _globals and then bound by the loaded layout once the first layout pass has finished.
 * On Convert, rows of _clv_input are handled one at a time by a chain of resumable subs:
 * _upload_fileheic starts the upload service, _thuchien1job starts conversion, polls the status
 * and calls _day_ra_tai, and _day_ra_tai starts the download service and writes the result file.
 * Each row's list index travels with the upload and download data, so progress and result text
 * land in the first view of that row's panel.
 */
package belritor.heictojpg.converter.pro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import com.linkedin.urls.detection.UrlDetector;
import com.linkedin.urls.detection.UrlDetectorOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity that also serves as the B4A activity host: most state is static, so it outlives any
 * single instance and is shared by whichever instance is current, while the BALayout, activityBA
 * and _activity belong to one instance.
 */
public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is non-null only while an
	 * instance is resumed; the static event handlers dereference it for every widget.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout has a nonzero
	 * width, so afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; afterFirstLayout passes
	 * it as FirstTime and then clears it.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the _process_globals of every module run once per
     * process, however many activity instances are created.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate of the process with the application context, and reused by
	 * later instances.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA, created only in afterFirstLayout; onResume checks it for null to tell a
	 * first resume (before layout) from later ones.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached results of subExists; null means the lookup has not happened yet, so each lookup is
	 * done once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// A hook that returns true consumes the key before the event or the framework default can
		// see it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// The back key is handled after the current event completes
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			// Other keys, or back on older APIs, raise the event synchronously and are consumed
			// only when runDirectly returns true.
			if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Serves both as a posted Runnable, carrying the key code in kc, and as a direct helper
	 * through runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key; a false result for back finishes the
			// activity. _activity_keypress returns True for back, so with that handler the back
			// key never reaches finish() here and closing is left to the pressbacktoexit object.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
				
		}
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress, but a false result only falls through to the framework
			// default; there is no finish fallback for key up.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later calls to getIntent return it instead of the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has built _activity raises no events.
        if (_activity == null)
            return;
		// An older instance pausing after a newer one became current must not clear mostCurrent or
		// raise events for it.
		if (this != mostCurrent)
			return;
        // Open modal message boxes are dismissed before the pause event is raised.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing, so it is true when the activity is closing and false for a
        // plain pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // After this, mostCurrent is null, so isAnyActivityVisible reports false until the next
        // onResume.
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only an instance that is not finishing is remembered, so the next onCreate can finish it
        // if it is still alive.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set before the resume message is posted, so the message's identity check
        // succeeds unless another lifecycle change comes first.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises
        // activity_resume itself once the layout exists.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume work; it holds the activity weakly and does nothing if a different instance is
     * current, or none is, when it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
			if (main.mostCurrent == null || main.mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
            if (main.mostCurrent == null || main.mostCurrent != activity.get())
                return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Results are handed to processBA first; the hook then receives only the request and
		// result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and gives this instance fresh widget
	 * wrappers before activity_create.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Each permission and its grant flag are raised as a separate activity_permissionresult event,
     * which _activity_permissionresult below receives as a string and a boolean.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per entry in the arrays, with True for a granted permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

	/**
	 * Order matters: processBA must exist before hooks run, the activity is marked paused until
	 * layout, and sharedProcessBA.activityBA is cleared so nothing sees an activity BA until
	 * afterFirstLayout sets a new one.
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			// Runs only for the first instance in the process; the device density is recorded once
			// and BALayout uses it for scaling.
			processBA = new BA(this.getApplicationContext(), null, null, "belritor.heictojpg.converter.pro", "belritor.heictojpg.converter.pro.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        processBA.sharedProcessBA.activityBA = null;
		// A BALayout becomes the content view; widgets are loaded into it only after it has been
		// measured.
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that WaitForLayout does its work again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Layout continues right away unless the starter service must start first
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a nonzero width, then fixes the layout params to
	 * the measured size and continues creation; it stops if no instance is current.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pinning height and width to the measured values keeps later layout loads sized to
			// the first measurement.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creation sequence: activity BA, shared reference, ActivityWrapper, optional shell events,
	 * process globals, instance globals, activity_create, then activity_resume. Globals must
	 * precede activity_create because _activity_create uses the wrappers that _globals creates.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "belritor.heictojpg.converter.pro", "belritor.heictojpg.converter.pro.main");
        
		// Services reach the current activity through this weak reference; it stays null between
		// onCreate and this point.
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the BA objects and the wrapper are handed over through the SHELL and
        // CREATE events; SHELL is raised only for the first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.heictojpg.converter.pro.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before instance globals, so _process_globals constants such as
        // _folderapp are ready when activity_create runs.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another lifecycle change made this instance non-current during activity_create,
		// resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is invalidated through reflection, so items added during
        // activity_create are picked up by onCreateOptionsMenu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items are collected in a lazily created list that onCreateOptionsMenu turns into real menu
	 * items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items, false tells the framework to show no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, and a click raises "<name>_click" with the
			// item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
	
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action bar home item is handled here; other items go to their own click listeners
    // or the default.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler exists, which avoids a lookup failure for
       // modules without one.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	} 
    /**
     * True exactly while mostCurrent is non-null, that is, between onResume and onPause of the
     * current instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
return vis;}

/**
 * 1,048,576 bytes; the 500 MB check in ResumableSub_chonfile multiplies it to 524,288,000.
 */
private static final long MEGA_BYTE = 1024 * 1024;

    /**
     * Returns the full form of every URL the detector finds in the text, in detection order; text
     * with no URL gives an empty list.
     */
    public java.util.List<String> url_detect(String url_input) 
	{	
        java.util.List<com.linkedin.urls.Url> urls = new UrlDetector(url_input, UrlDetectorOptions.Default).detect();
        java.util.List<String> urllist = new java.util.ArrayList<String>();
        for (com.linkedin.urls.Url url : urls) 
		{
            urllist.add(url.getFullUrl());
        }
        return urllist;
    }
    /**
     * StringUtils.substringBetween returns null when either delimiter is not found or any argument
     * is null, and the empty string when the delimiters are adjacent.
     */
    public String strbtw(String input, String dauin, String cuoiin) 
	{	
		return StringUtils.substringBetween(input, dauin, cuoiin);
    }
    /**
     * Uri.getQueryParameter returns the decoded value of the first matching parameter; an absent
     * parameter gives "" instead of null. For a query of id=5&t=a, "t" gives "a" and "q" gives "".
     */
    public String getvlurl(String inputurl, String namein) 
	{   
		Uri uri = Uri.parse(inputurl); 
		String kq = uri.getQueryParameter(namein);
		if (kq == null) 
		{
			kq = "";
		}
		return kq;
    }
    /**
     * Sum over both filesystems of block count times block size; _hopthoai_thongtinodia calls it
     * by name through _nativeme.
     */
    public static long totalSpace() 
    {
        StatFs int_stat = getStats(true);
        StatFs ext_stat = getStats(false);
        return int_stat.getBlockCountLong() * int_stat.getBlockSizeLong()
                + ext_stat.getBlockCountLong() * ext_stat.getBlockSizeLong();
    }

    /**
     * The same total as totalSpace, but read from StatFs.getTotalBytes directly.
     */
    public static long getTotalBytes() {
        StatFs int_stat = getStats(true);
        StatFs ext_stat = getStats(false);
        return int_stat.getTotalBytes() + ext_stat.getTotalBytes();
    }

    /**
     * Bytes available to the app on both filesystems, which can be less than the free block count
     * when blocks are reserved.
     */
    public static long getAvailableBytes() {
        StatFs int_stat = getStats(true);
        StatFs ext_stat = getStats(false);
        return int_stat.getAvailableBytes() + ext_stat.getAvailableBytes();
    }

    /**
     * Free space as available blocks times block size, summed over both filesystems.
     */
    public static long freeSpace() {
        StatFs int_stat = getStats(true);
        StatFs ext_stat = getStats(false);
        return int_stat.getAvailableBlocksLong() * int_stat.getBlockSizeLong()
                + ext_stat.getAvailableBlocksLong() * ext_stat.getBlockSizeLong();
    }

    /**
     * Total minus free, computed within one pair of StatFs reads; 1000 blocks of 4096 bytes with
     * 250 available gives 4,096,000 − 1,024,000 = 3,072,000 busy bytes.
     */
    public static long busySpace() {
        StatFs int_stat = getStats(true);
        StatFs ext_stat = getStats(false);
        long total = int_stat.getBlockCountLong() * int_stat.getBlockSizeLong()
                + ext_stat.getBlockCountLong() * ext_stat.getBlockSizeLong();
        long free = int_stat.getAvailableBlocksLong() * int_stat.getBlockSizeLong()
                + ext_stat.getAvailableBlocksLong() * ext_stat.getBlockSizeLong();
        return total - free;
    }

    // true: external storage directory, false: system root directory
    private static StatFs getStats(boolean internal) {
        // A fresh StatFs is built on each call, so every size method reads current values.
        String dir = (internal) ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment.getRootDirectory().getAbsolutePath();
        return new StatFs(dir);
    }
    /**
     * Builds a plain-text ACTION_SEND intent carrying message as EXTRA_TEXT; the app argument
     * either wraps it in a chooser titled "Share using" or is set as the target package.
     * _sharemessage calls it by name through JavaObject.
     */
    public android.content.Intent intnt(String message, String app) {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, message);

        if (app=="choose") {
            intent = android.content.Intent.createChooser(intent, "Share using");
        }
        else {
        intent.setPackage(app);
        }
    return intent;
    }
    /**
     * Each of : \ / * " ? | < > ' becomes an underscore, so "a:b/c?.heic" becomes "a_b_c_.heic";
     * other characters, including spaces, are kept.
     */
    public static String toValidFileName(String str) {
        return str.replaceAll("[:\\\\/*\"?|<>']", "_");
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Output format; its lowercase form is the extension of every saved file name built in
 * _thuchien1job.
 */
public static String _dinhdangxuat = "";
public httputils2service _httputils2service = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static String _serverurl = "";
public static String _link_privacy = "";
public static String _link_dev_app = "";
public static anywheresoftware.b4a.objects.collections.Map _gifscache = null;
/**
 * Folder name under the external storage root, used both for MakeDir and for building
 * _fulllinkfolder_app.
 */
public static String _folderapp = "";
/**
 * Full folder path, empty until _activity_create sets it; listing, deleting, scanning and sharing
 * saved files all read it.
 */
public static String _fulllinkfolder_app = "";
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * Overwritten by each row builder: 80dip for conversion rows and 150dip for saved-file rows.
 */
public static int _rowheight = 0;
public materialfiledialogs _openmaterialfiledialogs = null;
public de.donmanfred.UniversalImageLoader _il = null;
public de.donmanfred.uilOptions _iloptions = null;
public com.rootsoft.rspopupmenu.RSPopupMenu _popupmenu2 = null;
public tastytoastwrapper.tastytoastWrapper _tt = null;
public de.donmanfred.UniversalImageLoader _il_circle = null;
public de.donmanfred.uilOptions _iloptions_circle = null;
public anywheresoftware.b4j.object.JavaObject _nativeme = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad1 = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper _iad = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdmenu = null;
public com.rootsoft.rspopupmenu.RSPopupMenu _popupmenu = null;
public de.donmanfred.BottomNavigationViewWrapper _navigation1 = null;
public com.datasteam.b4a.controls.AnimatedGifViewWrapper _animatedgifview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfakeads = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_album = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_download = null;
public de.donmanfred.BottomNavigationItemWrapper _item1 = null;
public de.donmanfred.BottomNavigationItemWrapper _item2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_bannerads = null;
/**
 * List of saved files; its view Tag holds the file name of the row whose menu was opened last,
 * read by the delete and share handlers.
 */
public b4a.example3.customlistview _xclv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_downloadmain = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _dl_img_thumb = null;
public anywheresoftware.b4a.objects.LabelWrapper _dl_lbl_title = null;
public anywheresoftware.b4a.objects.LabelWrapper _dl_lbl_des = null;
public anywheresoftware.b4a.objects.ButtonWrapper _dl_btn_menu = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_dl_item = null;
public pressbacktoexit _backtoexit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_openapp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_titleapp = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_currentdown = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_convert = null;
/**
 * Conversion list; each row's value is a map with "thumuc" and "tenfile", and the row index is the
 * id that travels through upload and download.
 */
public b4a.example3.customlistview _clv_input = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_itemfolder = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_itemfile = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdremoveitem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblguidefirst = null;
public starter _starter = null;
public downloadservice _downloadservice = null;
public hu2s _hu2s = null;
public sharelib _sharelib = null;
public statemanager _statemanager = null;
public upload_multipart _upload_multipart = null;
public hu2s_uploadmultipart _hu2s_uploadmultipart = null;
public b4xcollections _b4xcollections = null;
/**
 * Pairs a file name with its last-modified time so _listfilesbydate can sort by the Time field.
 */
public static class _fileandtime{
public boolean IsInitialized;
public String Name;
public long Time;
public void Initialize() {
IsInitialized = true;
Name = "";
Time = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * The flag is set before the module calls, so a module that throws is not run again; any exception
 * is rethrown as a RuntimeException. main runs first, then the other modules in a fixed order.
 */
public static void initializeProcessGlobals() {
             try {
                
                if (main.processGlobalsRun == false) {
	                main.processGlobalsRun = true;
		try {
		        		main._process_globals();
starter._process_globals();
downloadservice._process_globals();
hu2s._process_globals();
sharelib._process_globals();
statemanager._process_globals();
upload_multipart._process_globals();
hu2s_uploadmultipart._process_globals();
b4xcollections._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
                }
            } finally {
            }}
/**
 * Sets process-wide constants and helpers; _fulllinkfolder_app stays empty here and is filled in
 * _activity_create.
 */
public static String  _process_globals() throws Exception{
_dinhdangxuat = "JPG";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
// Base URL of the conversion server; runs and tests point it at a server on this machine.
_serverurl = "https://heic2jpeg.com";
_link_privacy = "https://policy.example/privacy";
_link_dev_app = "";
_gifscache = new anywheresoftware.b4a.objects.collections.Map();
_folderapp = "Heic-To-Jpg-Converter";
_fulllinkfolder_app = "";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Runs after _globals: loads layout "1", which binds the widget wrappers, starts the remote
 * configuration fetch whose reply arrives later in _jobdone, then builds the two-tab bottom
 * navigation, resets the conversion tab and checks storage permission.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._backtoexit._initialize(processBA,"Press Back again to exit");
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
_fetch_data_online();
mostCurrent._lbl_titleapp.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
// Besides the image loaders this initializes the _tt toast helper, which the file picker uses for
// its error toast.
_init_image_loader();
mostCurrent._animatedgifview1.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gifads.gif",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._navigation1.setItemActiveColorWithoutColoredBackground(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._navigation1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._navigation1.isColoredBackground(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._item1.Initialize(processBA,"Convert",anywheresoftware.b4a.keywords.Common.Colors.White,BA.ObjectToString("downloadicon2"));
mostCurrent._navigation1.addTab(mostCurrent._item1.getObject());
mostCurrent._item2.Initialize(processBA,"Files",anywheresoftware.b4a.keywords.Common.Colors.White,BA.ObjectToString("albumicon2"));
mostCurrent._navigation1.addTab(mostCurrent._item2.getObject());
mostCurrent._navigation1.isWithText(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._navigation1.setTextActiveSize((float) (23));
mostCurrent._navigation1.setTextInactiveSize((float) (18));
mostCurrent._nativeme.InitializeContext(processBA);
_batdauchuyenfilemoi();
// The path is built before the permission check, so it is set even if the folder does not exist
// yet.
_fulllinkfolder_app = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+_folderapp;
// Without the write permission the explanation dialog runs; the folder is then created in
// _activity_permissionresult once permission is granted.
if (_rp.Check(_rp.PERMISSION_WRITE_EXTERNAL_STORAGE) == anywheresoftware.b4a.keywords.Common.False) { 
_dialog_request_permission();
 }else {
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_folderapp);
anywheresoftware.b4a.keywords.Common.LogImpl("1131101","Da duoc cap quyen roi sao?",0);
 };
return "";
}
/**
 * Back always returns True after _taptoclose, so main.onKeyDown consumes the key and the
 * pressbacktoexit object decides when to close; every other key returns false and gets default
 * handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._backtoexit._taptoclose();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only the write-storage permission is matched; a denial shows the explanation dialog again, whose
// OK requests the permission once more, so the cycle repeats until it is granted.
switch (BA.switchObjectToInt(_permission,_rp.PERMISSION_WRITE_EXTERNAL_STORAGE)) {
case 0:
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
_dialog_request_permission();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("18323080","Da duoc cap quyen va tao thu muc luon",0);
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_folderapp);
 };
 break;
}
;
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
// Makes a saved file visible in the gallery through the media scanner
public static String  _addfiletouser_album(String _filename) throws Exception{
String _outputpicture = "";
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _scannconnect = null;
// The path is always built inside _fulllinkfolder_app, so only files in the app folder can be
// scanned.
_outputpicture = anywheresoftware.b4a.keywords.Common.File.Combine(_fulllinkfolder_app,_filename);
_ph = new anywheresoftware.b4a.phone.Phone();
// API 18 and below use the scan broadcast with a file URI; newer versions call
// MediaScannerConnection.scanFile, and its completion arrives in _scancompleted_event.
if (_ph.getSdkVersion()<=18) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_outputpicture);
_ph.SendBroadcastIntent((android.content.Intent)(_in.getObject()));
 }else {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_scannconnect = new anywheresoftware.b4j.object.JavaObject();
_scannconnect.InitializeStatic("android.media.MediaScannerConnection");
_scannconnect.RunMethod("scanFile",new Object[]{(Object)(_jo.getObject()),(Object)(new String[]{_outputpicture}),(Object)(new String[]{BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)}),_scannconnect.CreateEventFromUI(processBA,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanCompleted",anywheresoftware.b4a.keywords.Common.Null)});
 };
return "";
}
/**
 * Reaches the Android Menu behind the popup and calls add(group 0, id, position, title); id is
 * what the click handler receives and position sets the order.
 */
public static String  _addmenuitem(com.rootsoft.rspopupmenu.RSPopupMenu _popupmenu,int _id,int _position,String _name,int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _jpmenu = null;
_jpmenu = new anywheresoftware.b4j.object.JavaObject();
_jpmenu.setObject(_popupmenu.getObject());
_jpmenu.RunMethodJO("getMenu",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("add",new Object[]{(Object)(0),(Object)(_id),(Object)(_position),(Object)(_createfastring(_name,_color).getObject())});
return "";
}
public static String  _alertdialog_oncancel() throws Exception{
return "";
}
public static String  _alertdialog_onclick(int _resultcode,int _positive) throws Exception{
// Positive on the delete confirmation deletes the file named in _xclv's Tag, set by
// _dl_btn_menu_click, and rebuilds the saved-files list.
if (_positive==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_deletefile(BA.ObjectToString(mostCurrent._xclv._asview().getTag()));
_hien_thi_downloaded_files();
 };
return "";
}
public static String  _alertdialogxinsao_onclick(int _resultcode,int _positive) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
// The positive button opens this package's store page, the negative opens a feedback email, and
// the CANCEL response shows an interstitial; the thank-you toast appears after any button.
if (_positive==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","market://details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 };
if (_positive==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
sharelib._emailfeedback(mostCurrent.activityBA,"Suggest for app "+anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"Suggest:");
 };
if (_positive==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_show_full_ads();
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you !!"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Resets the conversion tab for a new batch: guide and main button shown, Convert hidden, list
 * enabled and emptied.
 */
public static String  _batdauchuyenfilemoi() throws Exception{
mostCurrent._lblguidefirst.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_downloadmain.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn_convert.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The main button text must match the string compared in _btn_downloadmain_click exactly, icon
// character and two spaces included, or the button stops opening the picker.
mostCurrent._btn_downloadmain.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf115)))+"  Select Files"));
mostCurrent._clv_input._asview().setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clv_input._clear();
return "";
}
public static String  _bbcodeview1_linkclicked(String _url) throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_url));
return "";
}
public static void  _btn_convert_click() throws Exception{
// A disabled list means a batch is running or has finished, so a further tap starts no second batch.
if (mostCurrent._clv_input._asview().getEnabled()==anywheresoftware.b4a.keywords.Common.False) return;
// Static entry, so parent is null; the resumable starts in state 0.
ResumableSub_btn_convert_Click rsub = new ResumableSub_btn_convert_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine of the batch: 0 locks the UI, 1 sets up the loop, 5 tests the index, 3 uploads row
 * _i and waits, 7 and 6 advance, 4 finishes. With 3 rows limit1 is 2 and rows 0, 1 and 2 run in
 * turn; an empty list gives limit1 −1 and goes straight to 4.
 */
public static class ResumableSub_btn_convert_Click extends BA.ResumableSub {
public ResumableSub_btn_convert_Click(main parent) {
this.parent = parent;
}
main parent;
int limit1;
int step1;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mapfilevao = null;
anywheresoftware.b4a.objects.NotificationWrapper _n = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The list is disabled for the whole batch, so no row can be removed while the rows are read by
// index, and Convert is hidden until the next New Convert.
parent.mostCurrent._clv_input._asview().setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btn_convert.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 4;
step1 = 1;
limit1 = (int) (parent.mostCurrent._clv_input._getsize()-1);
_i = (int) (0) ;
this.state = 5;
if (true) break;

case 3:
this.state = 6;
_mapfilevao = new anywheresoftware.b4a.objects.collections.Map();
_mapfilevao.Initialize();
// The row value is the map stored when the row was added in ResumableSub_chonfile.
_mapfilevao.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(parent.mostCurrent._clv_input._getvalue(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("111665414",BA.ObjectToString(_mapfilevao),0);
// Execution resumes in case 7 only when the whole upload, convert and download chain for this row
// has returned, so rows never overlap.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _upload_fileheic(_i,_mapfilevao));
 this.state = 7;
return;
case 7:
this.state = 6;
;
 if (true) break;

case 6:
this.state = 5;
_i = _i + 0 + step1;
if (true) break;

case 5:
this.state = 4;
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
if (true) break;

case 4:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.LogImpl("111665418","Tat ca da xibg i day",0);
// The list stays disabled after the batch, so Convert and row removal remain blocked until
// _batdauchuyenfilemoi enables it again.
parent.mostCurrent._clv_input._asview().setEnabled(anywheresoftware.b4a.keywords.Common.False);
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setLight(anywheresoftware.b4a.keywords.Common.False);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Finish converting!!"),BA.ObjectToCharSequence(""),(Object)(main.getObject()));
// The fixed id 190135 means a later batch replaces the earlier notification instead of adding one.
_n.Notify((int) (190135));
_xin5sao();
parent.mostCurrent._btn_convert.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The new text no longer equals the "Select Files" string, so the next tap on this button calls
// _batdauchuyenfilemoi instead of opening the picker.
parent.mostCurrent._btn_downloadmain.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf064)))+"New Convert"));
if (true) break;

            }
        }
    }
}
/**
 * Empty; the "complete" event is consumed by the WaitFor calls in the resumable subs.
 */
public static void  _complete(String s) throws Exception {
}
public static String  _btn_downloadmain_click() throws Exception{
// The button is toggled by its exact text: "Select Files" opens the picker, any other text starts
// a new batch.
if ((mostCurrent._btn_downloadmain.getText()).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf115)))+"  Select Files")) { 
_tienhanhchonfile();
 }else {
_batdauchuyenfilemoi();
 };
return "";
}
// True when the list already holds an item with the same folder and file name
public static boolean  _checkmapdathemchua(anywheresoftware.b4a.objects.collections.Map _mapinput) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mapkotam = null;
int _i = 0;
_mapkotam = new anywheresoftware.b4a.objects.collections.Map();
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._clv_input._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_mapkotam.Initialize();
_mapkotam.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(mostCurrent._clv_input._getvalue(_i)));
// Compares folder and file name with equals; for a row holding (/sdcard/DCIM, a.heic) the same
// pair gives True and a different folder gives False; an empty list gives False.
if ((_mapkotam.Get((Object)("thumuc"))).equals(_mapinput.Get((Object)("thumuc"))) && (_mapkotam.Get((Object)("tenfile"))).equals(_mapinput.Get((Object)("tenfile")))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static void  _chonfile() throws Exception{
ResumableSub_chonfile rsub = new ResumableSub_chonfile(null);
rsub.resume(processBA, null);
}
/**
 * State machine of one pick: 0 and 21 build and show the picker, 1 checks the result, 4 checks
 * sizes, 8 adds rows through the loop in 9, 22, 11, 12, 14 and 23, while 6 and 19 report refusals.
 */
public static class ResumableSub_chonfile extends BA.ResumableSub {
public ResumableSub_chonfile(main parent) {
this.parent = parent;
}
main parent;
int limit10;
int step10;
String _tmchon = "";
String _tfchon = "";
long _lonnhat = 0L;
anywheresoftware.b4a.objects.collections.Map _mapfilegui = null;
String[] _mangfile = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mapvao = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The picker starts at the external storage root, filtered on ".heic", with "OK" as its button
// text.
parent.mostCurrent._openmaterialfiledialogs._initialize(parent.mostCurrent.activityBA,parent.mostCurrent._activity,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),".heic",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"OK");
// Sleep(0) returns to the message loop once, and execution continues in case 21.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 21;
return;
case 21:
this.state = 1;
parent.mostCurrent._openmaterialfiledialogs._dialogrect.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
// The picker is inset 25dip from left and right and 75dip from top and bottom; on a 360dip-wide
// screen its right edge is at 335dip.
parent.mostCurrent._openmaterialfiledialogs._dialogrect.setRight((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))));
parent.mostCurrent._openmaterialfiledialogs._dialogrect.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)));
parent.mostCurrent._openmaterialfiledialogs._dialogrect.setBottom((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75))));
parent.mostCurrent._openmaterialfiledialogs._backgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (238),(int) (238),(int) (238));
parent.mostCurrent._openmaterialfiledialogs._bordercolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (238),(int) (238),(int) (238));
parent.mostCurrent._openmaterialfiledialogs._fastscrollenabled = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._openmaterialfiledialogs._foldertextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
parent.mostCurrent._openmaterialfiledialogs._filetextcolor1 = anywheresoftware.b4a.keywords.Common.Colors.Black;
parent.mostCurrent._openmaterialfiledialogs._filetextcolor2 = anywheresoftware.b4a.keywords.Common.Colors.Gray;
parent.mostCurrent._openmaterialfiledialogs._dividercolor = anywheresoftware.b4a.keywords.Common.Colors.White;
// Case 1 reads the selection as soon as _explorermulti returns.
parent.mostCurrent._openmaterialfiledialogs._explorermulti();
if (true) break;

case 1:
this.state = 20;
// A cancelled dialog or an empty file name leads to the error toast in case 19 and adds nothing.
if (!(parent.mostCurrent._openmaterialfiledialogs._selection.Canceled || parent.mostCurrent._openmaterialfiledialogs._selection.ChosenFile.equals(""))) { 
this.state = 3;
}else {
this.state = 19;
}if (true) break;

case 3:
this.state = 4;
_tmchon = "";
_tfchon = "";
_tmchon = parent.mostCurrent._openmaterialfiledialogs._selection.ChosenPath;
_tfchon = parent.mostCurrent._openmaterialfiledialogs._selection.ChosenFile;
anywheresoftware.b4a.keywords.Common.LogImpl("17798807","co the lay thang luon o day",0);
anywheresoftware.b4a.keywords.Common.LogImpl("17798808",_tmchon+"/"+_tfchon,0);
if (true) break;

case 4:
this.state = 17;
// 500 MB is 524,288,000 bytes. A larger file is refused with a message and nothing is added; with
// several files, chosen together and joined by ";", the largest one is checked.
_lonnhat = 0;
for (String _ten : anywheresoftware.b4a.keywords.Common.Regex.Split(";",_tfchon)) _lonnhat = Math.max(_lonnhat,anywheresoftware.b4a.keywords.Common.File.Size(_tmchon,_ten));
// The test is strictly greater, so a file of exactly 500 MB passes; 600 MB is 629,145,600 bytes
// and is refused.
if (_lonnhat>500*MEGA_BYTE) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 17;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sorry because our server is limit, file size now max is <=500MB\nPlease use other file or split it to convert"),BA.ObjectToCharSequence("File is too large >500MB"),mostCurrent.activityBA);
 if (true) break;

case 8:
this.state = 9;
_mapfilegui = new anywheresoftware.b4a.objects.collections.Map();
_mapfilegui.Initialize();
_mapfilegui.Put((Object)("folder"),(Object)(_tmchon));
_mapfilegui.Put((Object)("filename"),(Object)(_tfchon));
// The Convert button's Tag keeps the folder and the raw ";"-joined name string of the latest
// selection.
parent.mostCurrent._btn_convert.setTag((Object)(_mapfilegui.getObject()));
parent.mostCurrent._pnl_currentdown.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._lblguidefirst.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._btn_convert.setVisible(anywheresoftware.b4a.keywords.Common.True);
_mangfile = new String[(int) (0)];
java.util.Arrays.fill(_mangfile,"");
// Multiple selected files come back separated by ";"
_mangfile = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_tfchon);
if (true) break;

case 9:
this.state = 16;
step10 = 1;
// Each name in the selection becomes a map keyed "thumuc" and "tenfile", as _checkmapdathemchua
// and _upload_fileheic expect.
limit10 = (int) (_mangfile.length-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 11:
this.state = 12;
_mapvao = new anywheresoftware.b4a.objects.collections.Map();
_mapvao.Initialize();
_mapvao.Put((Object)("thumuc"),(Object)(_tmchon));
_mapvao.Put((Object)("tenfile"),(Object)(_mangfile[_i]));
if (true) break;

case 12:
this.state = 15;
// A file already in the list is skipped without a message, so choosing the same file twice adds
// one row.
if (_checkmapdathemchua(_mapvao)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
// New rows are appended, so a row's index is its position, which the upload and download progress
// handlers use to find its status label.
parent.mostCurrent._clv_input._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_create_item_list_file(_tmchon,_mangfile[_i],parent.mostCurrent._clv_input._asview().getWidth()).getObject()))),(Object)(_mapvao.getObject()));
 if (true) break;

case 15:
this.state = 23;
;
 if (true) break;

case 16:
this.state = 17;
;
if (true) break;

case 17:
this.state = 20;
;
 if (true) break;

case 19:
this.state = 20;
parent.mostCurrent._tt.showErrorToast("Please select HEIC file to convert to JPG");
 if (true) break;

case 20:
this.state = -1;
;
if (true) break;

case 22:
this.state = 16;
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 11;
if (true) break;

case 23:
this.state = 22;
_i = ((int)(0 + _i + step10)) ;
if (true) break;

            }
        }
    }
}
public static String  _chuyentab0() throws Exception{
// Tab 0 is the conversion tab and tab 1 the saved-files tab, as handled in
// _navigation1_onnavigationitemclick.
mostCurrent._navigation1.selectTab((int) (0));
return "";
}
public static String  _chuyentab1() throws Exception{
mostCurrent._pnl_currentdown.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._navigation1.selectTab((int) (1));
return "";
}
public static String  _cmd_openapp_click() throws Exception{
_hopthoai_mofamilyads();
return "";
}
/**
 * The popup is anchored to the menu button; the ids 0, 2, 3, 4, 5, 7 and 8 given here are the ones
 * _popupmenu_menuitemclick tests.
 */
public static String  _cmdmenu_click() throws Exception{
mostCurrent._popupmenu.Initialize(mostCurrent.activityBA,"PopupMenu",(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._cmdmenu.getObject()))));
_addmenuitem(mostCurrent._popupmenu,(int) (0),(int) (0),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf0f6)))+"  Convert new files",anywheresoftware.b4a.keywords.Common.Colors.Black);
_addmenuitem(mostCurrent._popupmenu,(int) (2),(int) (3),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf1e0)))+"  Share App",anywheresoftware.b4a.keywords.Common.Colors.Black);
_addmenuitem(mostCurrent._popupmenu,(int) (3),(int) (4),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf005)))+"  Rate app",anywheresoftware.b4a.keywords.Common.Colors.Black);
_addmenuitem(mostCurrent._popupmenu,(int) (4),(int) (5),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf27a)))+"  Feedback",anywheresoftware.b4a.keywords.Common.Colors.Black);
_addmenuitem(mostCurrent._popupmenu,(int) (5),(int) (6),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf06e)))+"  Privacy Policy",anywheresoftware.b4a.keywords.Common.Colors.Black);
_addmenuitem(mostCurrent._popupmenu,(int) (7),(int) (7),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf009)))+"  Other Apps",anywheresoftware.b4a.keywords.Common.Colors.Black);
_addmenuitem(mostCurrent._popupmenu,(int) (8),(int) (8),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf07b)))+"  App Directory",anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._popupmenu.Show();
return "";
}
public static String  _cmdremoveitem_click() throws Exception{
// Removal works only while the list is enabled, so rows cannot change during a batch that reads
// them by index.
if (mostCurrent._clv_input._asview().getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
// Sender is the remove button inside a row; _getitemfromview finds that row's index from the view.
mostCurrent._clv_input._removeat(mostCurrent._clv_input._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))))));
 };
return "";
}
/**
 * Builds an 80dip conversion row. LoadLayout rebinds the shared wrapper fields such as
 * _lbl_itemfile to the new row's views, so they must be set right after loading. The progress
 * handlers cast the row panel's first child to a TextView, so that layout must keep a label first.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _create_item_list_file(String _tm,String _filename,int _chieurong) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.collections.Map _mapwork = null;
_mapwork = new anywheresoftware.b4a.objects.collections.Map();
_mapwork.Initialize();
_mapwork.Put((Object)("thumuc"),(Object)(_tm));
_mapwork.Put((Object)("tenfile"),(Object)(_filename));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(processBA,"");
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_chieurong,_rowheight);
_p.LoadLayout("item_listtoconvert",mostCurrent.activityBA);
// Panel and remove button carry the same map as the row value.
_p.setTag((Object)(_mapwork.getObject()));
mostCurrent._cmdremoveitem.setTag((Object)(_mapwork.getObject()));
_setlines(mostCurrent._lbl_itemfile,(int) (1));
_setlines(mostCurrent._lbl_itemfolder,(int) (1));
mostCurrent._lbl_itemfile.setText(BA.ObjectToCharSequence(_filename));
mostCurrent._lbl_itemfolder.setText(BA.ObjectToCharSequence(_tm));
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()));
return null;
}
/**
 * Builds a 150dip saved-file row whose Tag, and its menu button's Tag, hold the file name read by
 * the row menu.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _create_item_list_media(String _fileanh,String _daytime,int _chieurong) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(processBA,"");
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150));
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_chieurong,_rowheight);
_p.LoadLayout("item_dl",mostCurrent.activityBA);
_p.setTag((Object)(_fileanh));
mostCurrent._dl_btn_menu.setTag((Object)(_fileanh));
_setlines(mostCurrent._dl_lbl_title,(int) (1));
_setlines(mostCurrent._dl_lbl_des,(int) (3));
mostCurrent._dl_lbl_title.setText(BA.ObjectToCharSequence(_fileanh));
mostCurrent._dl_lbl_des.setText(BA.ObjectToCharSequence(_daytime));
try {
// A thumbnail is loaded only for names ending in .jpg in any case, sampled to about 70dip; a load
// failure is recorded and the row is returned without one.
if (_fileanh.toLowerCase().endsWith(".jpg")) { 
mostCurrent._dl_img_thumb.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_fulllinkfolder_app,_fileanh,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))).getObject()));
 };
 } 
       catch (Exception e26) {
			processBA.setLastException(e26); };
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()));
return null;
}
// Colored text drawn with the FontAwesome typeface, for popup menu items
public static anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString  _createfastring(String _input,int _color) throws Exception{
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _myrs = null;
_myrs = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_myrs.Initialize(BA.ObjectToCharSequence(_input));
// Color, the FontAwesome typeface and 1.1× size cover the whole text, so the icon character and
// its label share one style.
_myrs.Color(_color,(int) (0),_myrs.getLength()).TypefaceCustom(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME(),(int) (0),_myrs.getLength()).RelativeSize((float) (1.1),(int) (0),_myrs.getLength());
if (true) return _myrs;
return null;
}
/**
 * Returns a wrapper the caller can wait on with "complete"; the result is "Xongtai".
 */
public static Common.ResumableSubWrapper  _day_ra_tai(anywheresoftware.b4a.objects.collections.Map _mapfile,int _vitri) throws Exception{
ResumableSub_day_ra_tai rsub = new ResumableSub_day_ra_tai(null,_mapfile,_vitri);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 hands the download to the download service and waits for "dd_complete"; state 1 marks
 * the row, copies the job's stream into the app folder, asks the media scanner to index the file
 * and releases the job.
 */
public static class ResumableSub_day_ra_tai extends BA.ResumableSub {
public ResumableSub_day_ra_tai(main parent,anywheresoftware.b4a.objects.collections.Map _mapfile,int _vitri) {
this.parent = parent;
this._mapfile = _mapfile;
this._vitri = _vitri;
}
main parent;
anywheresoftware.b4a.objects.collections.Map _mapfile;
int _vitri;
downloadservice._downloaddata _dd = null;
hj _job = null;
anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _o = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
_dd = new downloadservice._downloaddata();
_dd.url = BA.ObjectToString(_mapfile.Get((Object)("linktai")));
_dd.tenfileluu = BA.ObjectToString(_mapfile.Get((Object)("filename")));
_dd.EventName = "dd";
_dd.Target = main.getObject();
// The row index travels in vitri, so _dd_progress and the completion can update that row's status
// label.
_dd.vitri = _vitri;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._downloadservice.getObject()),"StartDownload",(Object)(_dd));
anywheresoftware.b4a.keywords.Common.LogImpl("19764874","bat dau cho tai",0);
anywheresoftware.b4a.keywords.Common.WaitFor("dd_complete", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
// The job object delivered with dd_complete carries the row index and the target file name back.
_job = (hj) result[0];
;
_lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
_lblstatus.setObject((android.widget.TextView)(parent.mostCurrent._clv_input._getpanel(_job._vitri).GetView((int) (0)).getObject()));
_lblstatus.setText(BA.ObjectToCharSequence("Successfull!"));
_o = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is False, so an existing file with that name is overwritten; the folder path matches
// _fulllinkfolder_app.
_o.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+_folderapp,_job._tenfileluu,anywheresoftware.b4a.keywords.Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_o.getObject()));
_o.Close();
_addfiletouser_album(_job._tenfileluu);
_job._release();
anywheresoftware.b4a.keywords.Common.LogImpl("19764898","da tai xong",0);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Xongtai");return;};
if (true) break;

            }
        }
    }
}
public static void  _dd_complete(hj _job) throws Exception {
}
public static String  _dd_progress(double _percent,int _vitri) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
_lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
_lblstatus.setObject((android.widget.TextView)(mostCurrent._clv_input._getpanel(_vitri).GetView((int) (0)).getObject()));
// The percentage is shown with up to two decimals, so 42.5 shows as "Saving...42.5%".
_lblstatus.setText(BA.ObjectToCharSequence("Saving..."+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (0),(int) (2))+"%"));
return "";
}
/**
 * Same tail as _day_ra_tai, but for a job handed in directly; it returns "XONGDOWNLOAD".
 */
public static Common.ResumableSubWrapper  _dd3_complete(hj _job) throws Exception{
ResumableSub_dd3_Complete rsub = new ResumableSub_dd3_Complete(null,_job);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_dd3_Complete extends BA.ResumableSub {
public ResumableSub_dd3_Complete(main parent,hj _job) {
this.parent = parent;
this._job = _job;
}
main parent;
hj _job;
anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _o = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
_lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
_lblstatus.setObject((android.widget.TextView)(parent.mostCurrent._clv_input._getpanel(_job._vitri).GetView((int) (0)).getObject()));
_lblstatus.setText(BA.ObjectToCharSequence("Successfull!"));
_o = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_o.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+_folderapp,_job._tenfileluu,anywheresoftware.b4a.keywords.Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_o.getObject()));
_o.Close();
_addfiletouser_album(_job._tenfileluu);
_job._release();
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"XONGDOWNLOAD");return;};
if (true) break;

            }
        }
    }
}
public static String  _deletefile(String _fileforxoa) throws Exception{
try {
// Errors, such as a missing file, are recorded as the last exception and not rethrown.
anywheresoftware.b4a.keywords.Common.File.Delete(_fulllinkfolder_app,_fileforxoa);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4); };
return "";
}
public static void  _dialog_request_permission() throws Exception{
ResumableSub_dialog_request_permission rsub = new ResumableSub_dialog_request_permission(null);
rsub.resume(processBA, null);
}
/**
 * Shows a non-cancelable explanation with only OK, waits for msgbox_result, and requests the
 * permission only on a positive answer; the answer then arrives through onRequestPermissionsResult
 * as activity_permissionresult.
 */
public static class ResumableSub_dialog_request_permission extends BA.ResumableSub {
public ResumableSub_dialog_request_permission(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Because app need to save converted file on your phone! So app need this permission! Please allow it to app can work"),BA.ObjectToCharSequence("Please allow permission to save file"),"OK","","",anywheresoftware.b4a.keywords.Common.Application.getIcon(),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_rp.CheckAndRequest(processBA,_rp.PERMISSION_WRITE_EXTERNAL_STORAGE);
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Empty; msgbox_result is consumed by the WaitFor in ResumableSub_dialog_request_permission.
 */
public static void  _msgbox_result(int _result) throws Exception {
}
public static String  _dl_btn_menu_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bt = null;
_bt = new anywheresoftware.b4a.objects.ButtonWrapper();
_bt.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The pressed row's file name is copied to the one shared slot on _xclv, so the menu and delete
// handlers act on the row whose menu opened last.
mostCurrent._xclv._asview().setTag(_bt.getTag());
mostCurrent._popupmenu2.Initialize(mostCurrent.activityBA,"PopupMenu2",(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_bt.getObject()))));
_addmenuitem(mostCurrent._popupmenu2,(int) (3),(int) (3),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf07c)))+"  Open",anywheresoftware.b4a.keywords.Common.Colors.Black);
_addmenuitem(mostCurrent._popupmenu2,(int) (4),(int) (4),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf1e0)))+"  Share",anywheresoftware.b4a.keywords.Common.Colors.Black);
_addmenuitem(mostCurrent._popupmenu2,(int) (5),(int) (5),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf1f8)))+"  Delete",anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._popupmenu2.Show();
return "";
}
public static String  _fetch_data_online() throws Exception{
httpjob _j = null;
try {
_j = new httpjob();
// The job name "fetch_data_online" is what _jobdone matches to read the configuration.
_j._initialize(processBA,"fetch_data_online",main.getObject());
// 300000 ms is a five-minute timeout; an error while starting the request shows a toast instead of
// throwing.
_j._getrequest().setTimeout((int) (300000));
_j._download("https://onedrive.live.com/download?cid=YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY");
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("An error occurred, please try again"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Draws one FontAwesome glyph centered on a 32dip square canvas and returns it as a drawable for
 * dialog icons.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _fontawesometobitmap(String _ma,float _size,int _mau) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pl = null;
anywheresoftware.b4a.objects.B4XCanvas _c = null;
android.graphics.Typeface _typeface = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont _font = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rec = null;
int _py = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
_pl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pl = _xui.CreatePanel(processBA,"");
_pl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_c.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_pl.getObject()))));
_typeface = anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME();
_font = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XFont();
_font = _xui.CreateFont(_typeface,_size);
_rec = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_rec = _c.MeasureText(_ma,_font);
// The canvas is square, so its center X equals its center Y; the baseline is that center minus
// half the text height minus the rect top. With center 16, height 20 and top −16 this gives 16 −
// 10 + 16 = 22.
_py = (int) (_c.getTargetRect().getCenterX()-(double)(_rec.getHeight()/(double)2)-_rec.getTop());
_c.DrawText(processBA,_ma,_c.getTargetRect().getCenterX(),(float) (_py),_font,_mau,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_bmp = _c.CreateBitmap();
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_icon.Initialize(_bmp.getObject());
_c.Release();
if (true) return _icon;
return null;
}
/**
 * Rnd(48, 123) draws codes 48 to 122; digits, A to Z and a to p are kept and the rest are drawn
 * again, so the result has exactly strlen characters. After lowercasing, the characters are 0 to 9
 * and a to z, with 81 ('Q') becoming 'q'.
 */
public static String  _generaterandomstring(int _strlen) throws Exception{
int _i = 0;
String _result = "";
_i = 0;
_result = "";
while (_result.length()<_strlen) {
_i = anywheresoftware.b4a.keywords.Common.Rnd((int) (48),(int) (123));
if ((_i>=48 && _i<=57) || (_i>=65 && _i<=90) || (_i>=97 && _i<=112)) { 
_result = _result+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_i));
 };
 }
;
if (true) return _result.toLowerCase();
return "";
}
/**
 * Takes the name after the last "/" and cuts at its last "."; "/a/photo.1.heic" gives "photo.1". A
 * name needs a dot, because without one the substring call throws.
 */
public static String  _getbasename(String _filename) throws Exception{
String _name = "";
_name = _getfilename(_filename);
if (true) return _name.substring((int) (0),_name.lastIndexOf("."));
return "";
}
public static String  _getfileext(String _filename) throws Exception{
// Text after the last "."; "x.tar.gz" gives "gz", and a name without a dot is returned whole.
if (true) return _filename.substring(_filename.lastIndexOf(".")+1);
return "";
}
public static String  _getfilename(String _fulllinkimg) throws Exception{
// Text after the last "/"; a string without "/" is returned whole.
if (true) return _fulllinkimg.substring(_fulllinkimg.lastIndexOf("/")+1);
return "";
}
/**
 * Builds n characters, each drawn from keys with Rnd whose upper bound is exclusive; keys
 * "0123456789" and n 16 give the 16-digit rnd values of the server URLs, and n below 1 gives "".
 */
public static String  _getrandomstring(String _keys,int _n) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step58 = 1;
final int limit58 = _n;
_i = (int) (1) ;
for (;_i <= limit58 ;_i = _i + step58 ) {
_sb.Append(BA.ObjectToString(_keys.charAt(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_keys.length()))));
 }
};
if (true) return _sb.ToString();
return "";
}
/**
 * Runs through the "globals" event before activity_create, giving each instance new wrappers that
 * layout "1" then binds to views.
 */
public static String  _globals() throws Exception{
mostCurrent._openmaterialfiledialogs = new materialfiledialogs();
mostCurrent._il = new de.donmanfred.UniversalImageLoader();
mostCurrent._iloptions = new de.donmanfred.uilOptions();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._popupmenu2 = new com.rootsoft.rspopupmenu.RSPopupMenu();
mostCurrent._tt = new tastytoastwrapper.tastytoastWrapper();
mostCurrent._il = new de.donmanfred.UniversalImageLoader();
mostCurrent._iloptions = new de.donmanfred.uilOptions();
mostCurrent._il_circle = new de.donmanfred.UniversalImageLoader();
mostCurrent._iloptions_circle = new de.donmanfred.uilOptions();
mostCurrent._nativeme = new anywheresoftware.b4j.object.JavaObject();
mostCurrent._bannerad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._bannerad1 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._iad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.InterstitialAdWrapper();
mostCurrent._cmdmenu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._popupmenu = new com.rootsoft.rspopupmenu.RSPopupMenu();
mostCurrent._navigation1 = new de.donmanfred.BottomNavigationViewWrapper();
mostCurrent._animatedgifview1 = new com.datasteam.b4a.controls.AnimatedGifViewWrapper();
mostCurrent._lblfakeads = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_album = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_download = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._item1 = new de.donmanfred.BottomNavigationItemWrapper();
mostCurrent._item2 = new de.donmanfred.BottomNavigationItemWrapper();
mostCurrent._pnl_bannerads = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._xclv = new b4a.example3.customlistview();
mostCurrent._btn_downloadmain = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._dl_img_thumb = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dl_lbl_title = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dl_lbl_des = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dl_btn_menu = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnl_dl_item = new anywheresoftware.b4a.objects.PanelWrapper();
_rowheight = 0;
mostCurrent._backtoexit = new pressbacktoexit();
mostCurrent._cmd_openapp = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_titleapp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_currentdown = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btn_convert = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._clv_input = new b4a.example3.customlistview();
mostCurrent._lbl_itemfolder = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_itemfile = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdremoveitem = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblguidefirst = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// Only the error body is logged; no UI change follows.
anywheresoftware.b4a.keywords.Common.LogImpl("19568257",_response.getErrorResponse(),0);
return "";
}
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
return "";
}
/**
 * Clears and rebuilds the saved-files list from the folder, newest first; each row value is the
 * file name, which _xclv_itemclick opens, and the text shows time then date.
 */
public static String  _hien_thi_downloaded_files() throws Exception{
anywheresoftware.b4a.objects.collections.List _lstfile = null;
_fileandtime _fl = null;
mostCurrent._xclv._clear();
_lstfile = new anywheresoftware.b4a.objects.collections.List();
_lstfile = _listfilesbydate(_fulllinkfolder_app);
{
final int step3 = 1;
final int limit3 = (int) (_lstfile.getSize()-1);
int _i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_fl = new _fileandtime();
_fl = (_fileandtime)(_lstfile.Get(_i));
mostCurrent._xclv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_create_item_list_media(_fl.Name,anywheresoftware.b4a.keywords.DateTime.Time(_fl.Time)+" - "+anywheresoftware.b4a.keywords.DateTime.Date(_fl.Time),mostCurrent._xclv._asview().getWidth()).getObject()))),(Object)(_fl.Name));
 }
};
// Jumps to the top only when there is at least one file.
if (mostCurrent._xclv._getsize()>0) { 
mostCurrent._xclv._jumptoitem((int) (0));
 };
return "";
}
public static String  _hopthoai_moads() throws Exception{
smm.smmpromptdialogwrapper.promptdialogwrapper _mpd = null;
_mpd = new smm.smmpromptdialogwrapper.promptdialogwrapper();
// The event prefix "promptads" routes the dialog's click to _promptads_promptclick; the dialogs
// below route to promptmoreapps and promptodia the same way.
_mpd.Initialize(mostCurrent.activityBA,"promptads");
_mpd.setDialogType(_mpd.getDIALOG_TYPE_INFO());
_mpd.setTitle("View interesting ads");
_mpd.setAnimationEnable(anywheresoftware.b4a.keywords.Common.True);
_mpd.setContentText("My app is free so a little ads will help me more, thank you");
_mpd.Show("OK","");
return "";
}
public static String  _hopthoai_mofamilyads() throws Exception{
smm.smmpromptdialogwrapper.promptdialogwrapper _mpd = null;
_mpd = new smm.smmpromptdialogwrapper.promptdialogwrapper();
_mpd.Initialize(mostCurrent.activityBA,"promptmoreapps");
_mpd.setDialogType(_mpd.getDIALOG_TYPE_INFO());
_mpd.setTitle("More apps");
_mpd.setAnimationEnable(anywheresoftware.b4a.keywords.Common.True);
_mpd.setContentText("View can find more our interesting apps from Store");
_mpd.Show("OK","");
return "";
}
public static String  _hopthoai_thongtinodia() throws Exception{
smm.smmpromptdialogwrapper.promptdialogwrapper _mpd = null;
long _totalspace = 0L;
long _busyspace = 0L;
// The sizes come from this class's static methods, called by name through _nativeme.
_totalspace = BA.ObjectToLongNumber(mostCurrent._nativeme.RunMethod("totalSpace",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_busyspace = BA.ObjectToLongNumber(mostCurrent._nativeme.RunMethod("busySpace",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_mpd = new smm.smmpromptdialogwrapper.promptdialogwrapper();
_mpd.Initialize(mostCurrent.activityBA,"promptodia");
_mpd.setDialogType(_mpd.getDIALOG_TYPE_INFO());
_mpd.setTitle("Directory to save");
_mpd.setAnimationEnable(anywheresoftware.b4a.keywords.Common.True);
// Busy 3,500,000,000 and total 64,000,000,000 bytes render as "3.5GB/64GB" on the line after the
// folder name.
_mpd.setContentText("Phone/"+_folderapp+anywheresoftware.b4a.keywords.Common.CRLF+_returnformatted(_busyspace,"")+_returnformatted(_totalspace,"/"));
_mpd.Show("OK","");
return "";
}
public static String  _iad_adclosed() throws Exception{
try {
// After an interstitial closes, the next one is requested; failures are recorded and ignored.
mostCurrent._iad.LoadAd();
 } 
       catch (Exception e3) {
			processBA.setLastException(e3); };
return "";
}
public static String  _iad_ready(boolean _isready) throws Exception{
if (_isready) { 
anywheresoftware.b4a.keywords.Common.LogImpl("111272194","iad is ready.",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("111272197","Failed to load full screen ad: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Sets up the toast helper and two image loaders with loading, empty and failure placeholders from
 * assets: one draws rounded corners of 2 and the other a circle; both raise events under the
 * prefix "uil".
 */
public static String  _init_image_loader() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmaploading = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _drb = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapnoimage = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _drbnoimage = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmaperrorload = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _drberrorload = null;
mostCurrent._tt.Initialize(processBA);
_bitmaploading = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_drb = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bitmaploading.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"loadingimage.png");
_drb.Initialize((android.graphics.Bitmap)(_bitmaploading.getObject()));
_bitmapnoimage = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_drbnoimage = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bitmapnoimage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.png");
_drbnoimage.Initialize((android.graphics.Bitmap)(_bitmapnoimage.getObject()));
_bitmaperrorload = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_drberrorload = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bitmaperrorload.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noimage.png");
_drberrorload.Initialize((android.graphics.Bitmap)(_bitmaperrorload.getObject()));
mostCurrent._iloptions.Initialize(processBA);
mostCurrent._iloptions.bitmapConfig565().cacheInMemory(anywheresoftware.b4a.keywords.Common.True).cacheOnDisc(anywheresoftware.b4a.keywords.Common.True).delayBeforeLoading((int) (0)).RoundedBitmapDisplayer((int) (2),(int) (2)).showImageForEmptyUri((android.graphics.drawable.Drawable)(_drbnoimage.getObject())).showImageOnLoading((android.graphics.drawable.Drawable)(_drb.getObject())).showImageOnFail((android.graphics.drawable.Drawable)(_drberrorload.getObject()));
mostCurrent._il.Initialize(processBA,"uil",mostCurrent._iloptions.build());
mostCurrent._iloptions_circle.Initialize(processBA);
mostCurrent._iloptions_circle.bitmapConfig565().cacheInMemory(anywheresoftware.b4a.keywords.Common.True).cacheOnDisc(anywheresoftware.b4a.keywords.Common.True).delayBeforeLoading((int) (0)).CircleBitmapDisplayer(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(float) (1)).showImageForEmptyUri((android.graphics.drawable.Drawable)(_drbnoimage.getObject())).showImageOnLoading((android.graphics.drawable.Drawable)(_drb.getObject())).showImageOnFail((android.graphics.drawable.Drawable)(_drberrorload.getObject()));
mostCurrent._il_circle.Initialize(processBA,"uil",mostCurrent._iloptions_circle.build());
return "";
}
public static String  _jobdone(httpjob _j) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
int _result = 0;
adr.stringfunctions.stringfunctions _fr = null;
if (_j._success) { 
try {
// Remote config lines: 0 developer link, 1-3 update notice, 4-6 promoted app
if ((_j._jobname).equals("fetch_data_online")) { 
// The body is split on CRLF again at each use, so each value is the line at that index of the
// reply.
_link_dev_app = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (0)];
if ((anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (1)]).equals("1")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (3)]),BA.ObjectToCharSequence("Update new version"),mostCurrent.activityBA);
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW",anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (2)]);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
mostCurrent._activity.Finish();
_j._release();
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 }else 
{
if ((anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (4)]).equals("1")) { 
_result = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (5)]),BA.ObjectToCharSequence("New Interesred Apps"),"OK","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW",anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (6)]);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
mostCurrent._activity.Finish();
_j._release();
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
 };
_fr = new adr.stringfunctions.stringfunctions();
_fr._initialize(processBA);
_load_ads_online(_fr._vv3(anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (7)]),_fr._vv3(anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_j._getstring())[(int) (8)]));
 } 
       catch (Exception e31) {
			processBA.setLastException(e31);
_fr = new adr.stringfunctions.stringfunctions();
_fr._initialize(processBA);
// The built-in values are used whenever reading the reply throws, and also for a failed job in the
// else branch.
_load_ads_online(_fr._vv3("\u00b8\u00b0\u00b1\u00b2\u00b6\u00b8\u00b3\u00b4\u00b6\u00b0\u00ae\u00b0\u00b4\u00b7\u00b0\u00b6\u00b0\u00b7\u00b3\u00b8\u00b6\u00b6\u00b0\u00af\u00af\u00af\u00b6\u00ac\u00e1\u00f4\u00ef\u00ac\u00ef\u00ef\u00e0\u00ac\u00e0\u00e2"),_fr._vv3("\u00b8\u00b4\u00b8\u00b1\u00b3\u00b8\u00b7\u00af\u00b0\u00b8\u00ae\u00b0\u00b4\u00b7\u00b0\u00b6\u00b0\u00b7\u00b3\u00b8\u00b6\u00b6\u00b0\u00af\u00af\u00af\u00b6\u00ac\u00e1\u00f4\u00ef\u00ac\u00ef\u00ef\u00e0\u00ac\u00e0\u00e2"));
 };
 }else {
_fr = new adr.stringfunctions.stringfunctions();
_fr._initialize(processBA);
_load_ads_online(_fr._vv3("\u00b8\u00b0\u00b1\u00b2\u00b6\u00b8\u00b3\u00b4\u00b6\u00b0\u00ae\u00b0\u00b4\u00b7\u00b0\u00b6\u00b0\u00b7\u00b3\u00b8\u00b6\u00b6\u00b0\u00af\u00af\u00af\u00b6\u00ac\u00e1\u00f4\u00ef\u00ac\u00ef\u00ef\u00e0\u00ac\u00e0\u00e2"),_fr._vv3("\u00b8\u00b4\u00b8\u00b1\u00b3\u00b8\u00b7\u00af\u00b0\u00b8\u00ae\u00b0\u00b4\u00b7\u00b0\u00b6\u00b0\u00b7\u00b3\u00b8\u00b6\u00b6\u00b0\u00af\u00af\u00af\u00b6\u00ac\u00e1\u00f4\u00ef\u00ac\u00ef\u00ef\u00e0\u00ac\u00e0\u00e2"));
 };
// Every job that reaches this handler is released, except one that already returned after opening
// a link.
_j._release();
return "";
}
public static String  _lblfakeads_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("19437185","Da cick ads",0);
_hopthoai_moads();
return "";
}
// Files of the folder, newest first
public static anywheresoftware.b4a.objects.collections.List  _listfilesbydate(String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
anywheresoftware.b4a.objects.collections.List _sorted = null;
int _i = 0;
_fileandtime _f = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path);
_sorted = new anywheresoftware.b4a.objects.collections.List();
_sorted.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_f = new _fileandtime();
_f.Name = BA.ObjectToString(_lst.Get(_i));
_f.Time = anywheresoftware.b4a.keywords.Common.File.LastModified(_path,_f.Name);
_sorted.Add((Object)(_f));
 }
};
// False sorts Time descending, so files modified at 100, 300 and 200 come out as 300, 200, 100.
_sorted.SortType("Time",anywheresoftware.b4a.keywords.Common.False);
if (true) return _sorted;
return null;
}
public static String  _load_ads_online(String _banneradid,String _iadid) throws Exception{
// Creates two smart banners and an interstitial, puts the first banner in the banner panel and the
// second at the top of the saved-files panel, then moves _xclv below it.
mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"BannerAd","",anywheresoftware.b4a.admobwrapper.AdViewWrapper.SIZE_SMART_BANNER);
mostCurrent._bannerad1.Initialize2(mostCurrent.activityBA,"BannerAd1","",anywheresoftware.b4a.admobwrapper.AdViewWrapper.SIZE_SMART_BANNER);
mostCurrent._iad.Initialize(mostCurrent.activityBA,"iad","");
// The panel is 1dip taller than the banner height from _travechieucaoadmob; on a 640dip-tall
// screen the banner is 50dip and the panel 51dip.
mostCurrent._pnl_bannerads.setHeight((int) (_travechieucaoadmob()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._bannerad.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._pnl_bannerads.AddView((android.view.View)(mostCurrent._bannerad.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_travechieucaoadmob());
mostCurrent._bannerad.LoadAd();
mostCurrent._bannerad1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._pnl_album.AddView((android.view.View)(mostCurrent._bannerad1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_travechieucaoadmob());
mostCurrent._xclv._asview().setTop((int) (_travechieucaoadmob()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
mostCurrent._xclv._asview().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// The saved-files list fills the album panel below the banner, from top 51dip in that example to
// the panel bottom.
mostCurrent._xclv._asview().setHeight((int) (mostCurrent._pnl_album.getHeight()-mostCurrent._xclv._asview().getTop()));
mostCurrent._bannerad1.LoadAd();
mostCurrent._iad.LoadAd();
return "";
}
public static String  _load_banner() throws Exception{
mostCurrent._bannerad.LoadAd();
mostCurrent._bannerad1.LoadAd();
return "";
}
public static String  _navigation1_onnavigationitemclick(int _index) throws Exception{
// Tab 0 shows the conversion panel; tab 1 shows the saved-files panel and rebuilds its list on
// every selection, so new results appear.
if (_index==0) { 
mostCurrent._pnl_download.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_album.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (_index==1) { 
mostCurrent._pnl_album.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_download.setVisible(anywheresoftware.b4a.keywords.Common.False);
_hien_thi_downloaded_files();
 };
return "";
}
public static String  _numberprogressbar1_onprogresschange(int _percentafterchange,int _percentbeforechange) throws Exception{
return "";
}
public static String  _popupmenu_dismiss() throws Exception{
return "";
}
public static boolean  _popupmenu_menuitemclick(int _id) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _ph = null;
// Id 9 has no item in _cmdmenu_click, so this branch is not reached from that menu.
if (_id==9) { 
anywheresoftware.b4a.keywords.Common.LogImpl("19175042","Gui email xin y kien",0);
sharelib._emailfeedback(mostCurrent.activityBA,"Report DCMA for app : "+anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"Report DCMA for app ");
 };
if (_id==0) { 
mostCurrent._navigation1.selectTab((int) (0));
_batdauchuyenfilemoi();
 };
if (_id==2) { 
// "choose" makes _sharemessage pass the chooser marker to intnt.
_sharemessage(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" is a very good app! You can download here : https://play.google.com/store/apps/details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName(),"choose");
 };
// Id 3 shows the rating dialog; every other id goes through the chain in the else branch.
if (_id==3) { 
_xin5sao();
 }else 
{
if (_id==4) { 
anywheresoftware.b4a.keywords.Common.LogImpl("19175065","Gui email xin y kien",0);
sharelib._emailfeedback(mostCurrent.activityBA,"About app : "+anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"Some things need improve: ");
 };
if (_id==5) { 
anywheresoftware.b4a.keywords.Common.LogImpl("19175069","Mo web privacy",0);
_ph = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ph.OpenBrowser(_link_privacy)));
 };
if (_id==7) { 
anywheresoftware.b4a.keywords.Common.LogImpl("19175075","Intent dev apps",0);
_hopthoai_mofamilyads();
 };
if (_id==8) { 
_hopthoai_thongtinodia();
 };
 };
// Returns false for every id.
return false;
}
public static String  _popupmenu2_dismiss() throws Exception{
return "";
}
public static boolean  _popupmenu2_menuitemclick(int _id) throws Exception{
String _tenfile = "";
de.donmanfred.AlertDialogBuilder _adb = null;
_tenfile = "";
// The file name comes from the slot set in _dl_btn_menu_click; id 3 opens the file, id 4 shares it
// and id 5 asks for confirmation.
_tenfile = BA.ObjectToString(mostCurrent._xclv._asview().getTag());
anywheresoftware.b4a.keywords.Common.LogImpl("19043971",BA.NumberToString(_id),0);
if (_id==3) { 
_sharefile(_tenfile,anywheresoftware.b4a.keywords.Common.True);
 };
if (_id==4) { 
_sharefile(_tenfile,anywheresoftware.b4a.keywords.Common.False);
 };
if (_id==5) { 
_adb = new de.donmanfred.AlertDialogBuilder();
// The prefix "AlertDialog" routes the confirmation buttons to _alertdialog_onclick, which deletes
// on Yes.
_adb.Initialize(mostCurrent.activityBA,"AlertDialog");
_adb.setCancelable(anywheresoftware.b4a.keywords.Common.True).setNegativeButton(BA.ObjectToCharSequence("No")).setPositiveButton(BA.ObjectToCharSequence("Yes")).setIcon2(_fontawesometobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf128))),(float) (30),anywheresoftware.b4a.keywords.Common.Colors.Red).getObject()).setTitle(BA.ObjectToCharSequence("Delete?")).setMessage(BA.ObjectToCharSequence("Do you want to delete?")).show();
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _promptads_promptclick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("110747905","Hien thi quang cao fukll",0);
_show_full_ads();
return "";
}
public static String  _promptmoreapps_promptclick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("110878977","Intent mo cua hang",0);
sharelib._xemthemapps(mostCurrent.activityBA,_link_dev_app);
return "";
}
public static String  _promptodia_promptclick() throws Exception{
return "";
}
// Size text chosen by the number of digits of the value
public static String  _returnformatted(long _integervalue,String _plusforsp) throws Exception{
String _kqstring = "";
_kqstring = "";
_kqstring = BA.NumberToString(_integervalue);
// Units step by 1000 according to the digit count: 999 gives "999Bytes", 2048 gives "2.05KB",
// 12,345,678 gives "12.35MB" and 3,500,000,000 gives "3.5GB".
if (_kqstring.length()<4) { 
if (true) return (_plusforsp+anywheresoftware.b4a.keywords.Common.NumberFormat(_integervalue,(int) (0),(int) (2))+"Bytes");
 }else if(_kqstring.length()>3 && _kqstring.length()<7) { 
if (true) return (_plusforsp+anywheresoftware.b4a.keywords.Common.NumberFormat(_integervalue/(double)1000,(int) (0),(int) (2))+"KB");
 }else if(_kqstring.length()>6 && _kqstring.length()<10) { 
if (true) return (_plusforsp+anywheresoftware.b4a.keywords.Common.NumberFormat(_integervalue/(double)1000000,(int) (0),(int) (2))+"MB");
 }else if(_kqstring.length()>9) { 
if (true) return (_plusforsp+anywheresoftware.b4a.keywords.Common.NumberFormat(_integervalue/(double)1000000000,(int) (0),(int) (2))+"GB");
 }else {
if (true) return "";
 };
return "";
}
public static Object  _scancompleted_event(String _path,Object[] _result) throws Exception{
// Logs the two values the scan listener delivers; nothing else depends on them.
anywheresoftware.b4a.keywords.Common.LogImpl("110027009",BA.ObjectToString(_result[(int) (0)]),0);
anywheresoftware.b4a.keywords.Common.LogImpl("110027010",BA.ObjectToString(_result[(int) (1)]),0);
if (true) return anywheresoftware.b4a.keywords.Common.Null;
return null;
}
public static String  _setlines(anywheresoftware.b4a.objects.LabelWrapper _lbl,int _lines) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_lbl.getObject()));
// Calls TextView.setLines through reflection, fixing the label to that many lines.
_jo.RunMethod("setLines",new Object[]{(Object)(_lines)});
return "";
}
public static void  _sharefile(String _tenfile,boolean _open) throws Exception{
ResumableSub_sharefile rsub = new ResumableSub_sharefile(null,_tenfile,_open);
rsub.resume(processBA, null);
}
public static class ResumableSub_sharefile extends BA.ResumableSub {
public ResumableSub_sharefile(main parent,String _tenfile,boolean _open) {
this.parent = parent;
this._tenfile = _tenfile;
this._open = _open;
}
main parent;
String _tenfile;
boolean _open;
boolean _success = false;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait..."));
// The file is copied to the shared folder of the file provider first
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, anywheresoftware.b4a.keywords.Common.File.CopyAsync(processBA,_fulllinkfolder_app,_tenfile,parent.mostCurrent._starter._provider._sharedfolder,_tenfile));
this.state = 19;
return;
case 19:
this.state = 1;
// The copy result is only logged; the intent is built either way.
_success = (Boolean) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("110551300","Success: "+BA.ObjectToString(_success),0);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 20;
return;
case 20:
this.state = 1;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_in = new anywheresoftware.b4a.objects.IntentWrapper();
if (true) break;

case 1:
this.state = 18;
if (_open) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
_in.Initialize("android.intent.action.VIEW","");
// The provider sets a content URI for the copied file as the intent data, so the viewer reads the
// shared copy, not the app folder file.
parent.mostCurrent._starter._provider._setfileuriasintentdata(_in,_tenfile);
_in.SetType(_travetypeintet(_tenfile));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 4:
this.state = 9;
// catchState 8 sends an exception from StartActivity to case 8's message instead of letting it
// escape the loop.
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 21;
return;
case 21:
this.state = 9;
;
 if (true) break;

case 8:
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sorry! No app to open file"),BA.ObjectToCharSequence("Sorry! No app to open file"),mostCurrent.activityBA);
 if (true) break;

case 9:
this.state = 18;
this.catchState = 0;
;
 if (true) break;

case 11:
this.state = 12;
_in.Initialize("android.intent.action.SEND","");
_in.PutExtra("android.intent.extra.STREAM",(android.os.Parcelable)(parent.mostCurrent._starter._provider._getfileuri(_tenfile)));
// The read grant lets the receiving app open the content URI in the STREAM extra.
_in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
_in.SetType(_travetypeintet(_tenfile));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 12:
this.state = 17;
this.catchState = 16;
this.state = 14;
if (true) break;

case 14:
this.state = 17;
this.catchState = 16;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 22;
return;
case 22:
this.state = 17;
;
 if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sorry! No app to share file"),BA.ObjectToCharSequence("Sorry! No app to share file"),mostCurrent.activityBA);
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
;
 if (true) break;

case 18:
this.state = -1;
;
if (true) break;

            }
        } catch (Exception e) {
            // With no catch state set, the exception propagates to the caller; otherwise the state
            // machine jumps to the catch state and records the exception.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _sharemessage(String _noidungshare,String _package) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
String _app = "";
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
// The package is compared in lowercase, so any casing of "choose" selects the chooser and
// everything else is passed as "".
switch (BA.switchObjectToInt(_package.toLowerCase(),"choose")) {
case 0:
_app = "choose";
 break;
default:
_app = "";
 break;
}
;
// intnt is called by name on this activity's context object to build the send intent.
_in.setObject((android.content.Intent)(_jo.RunMethod("intnt",(Object[])(new String[]{_noidungshare,_app}))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
public static String  _show_full_ads() throws Exception{
try {
// A ready ad is shown and a new one requested at once; when none is ready only a request is made,
// and errors are recorded.
if (mostCurrent._iad.getReady()) { 
mostCurrent._iad.Show();
mostCurrent._iad.LoadAd();
 }else {
mostCurrent._iad.LoadAd();
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20); };
return "";
}
/**
 * Returns a wrapper the caller waits on with "complete"; the result is "Xong1trang".
 */
public static Common.ResumableSubWrapper  _thuchien1job(httpjob_upload_multipart_data _hj) throws Exception{
ResumableSub_thuchien1job rsub = new ResumableSub_thuchien1job(null,_hj);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Starts the server side conversion of an uploaded file, polls its status and downloads the result
public static class ResumableSub_thuchien1job extends BA.ResumableSub {
public ResumableSub_thuchien1job(main parent,httpjob_upload_multipart_data _hj) {
this.parent = parent;
this._hj = _hj;
}
main parent;
httpjob_upload_multipart_data _hj;
anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
int _chatluong = 0;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
String _idfile = "";
anywheresoftware.b4a.objects.collections.Map _error = null;
String _message = "";
String _duongdankichhoatchuyendoi = "";
String _rndvalue = "";
httpjob _job = null;
String _status2 = "";
String _duongdancheck = "";
httpjob _job2 = null;
String _file_path = "";
String _file_name = "";
String _progress = "";
String _linktaifilesela = "";
anywheresoftware.b4a.objects.collections.Map _mapsetai = null;
String _tenfileluu = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 48;
this.catchState = 47;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 47;
_lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
// The upload job carries the row index as _idlist, so status text goes to that row's first view.
_lblstatus.setObject((android.widget.TextView)(parent.mostCurrent._clv_input._getpanel(_hj._idlist).GetView((int) (0)).getObject()));
_chatluong = (int) (100);
if (true) break;

case 4:
this.state = 45;
// A failed upload skips straight to case 45, which releases the upload job; the row keeps its last
// upload text.
if (_hj._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_hj._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _json.NextObject();
_idfile = "";
_idfile = BA.ObjectToString(_root.Get((Object)("id")));
_error = new anywheresoftware.b4a.objects.collections.Map();
_error.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("error"))));
_message = "";
_message = BA.ObjectToString(_error.Get((Object)("message")));
if (true) break;

case 7:
this.state = 44;
// An empty error message means the upload was accepted and conversion starts; any message marks
// the row Failed!.
if ((_message).equals("")) { 
this.state = 9;
}else {
this.state = 43;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("112189716","Bat dau tien hanh chuyen doi",0);
_duongdankichhoatchuyendoi = "";
_rndvalue = "";
_rndvalue = _getrandomstring("0123456789",(int) (16));
_duongdankichhoatchuyendoi = _serverurl+"/convert/"+_hj._idjob_current+"/"+_idfile+"?quality="+BA.NumberToString(_chatluong)+"&rnd=0."+_rndvalue;
_job = new httpjob();
_job._initialize(processBA,"",main.getObject());
_job._download(_duongdankichhoatchuyendoi);
_job._getrequest().setTimeout((int) (300000));
_lblstatus.setText(BA.ObjectToCharSequence("Start Converting..."));
// WaitFor on "jobdone" with this job as sender resumes in case 49 when that job completes.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 49;
return;
case 49:
this.state = 10;
_job = (httpjob) result[0];
;
if (true) break;

case 10:
this.state = 41;
// A failed convert request marks the row Failed! in case 40 without polling.
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 12;
}else {
this.state = 40;
}if (true) break;

case 12:
this.state = 13;
_status2 = "";
if (true) break;

case 13:
this.state = 33;
// Polling loop. The status is requested again, with a 1000 ms sleep in case 32, until the server
// reports "success" or "error". A failed status request counts as "error" and ends the loop. An
// exception moves to case 47, which marks the row Failed.
if (!(_status2).equals("success")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_duongdancheck = "";
_rndvalue = "";
_rndvalue = _getrandomstring("0123456789",(int) (16));
_duongdancheck = _serverurl+"/status/"+_hj._idjob_current+"/"+_idfile+"?rnd=0."+_rndvalue;
_job2 = new httpjob();
_job2._initialize(processBA,"",main.getObject());
_job2._download(_duongdancheck);
_job2._getrequest().setTimeout((int) (300000));
_lblstatus.setText(BA.ObjectToCharSequence("Converting..."));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job2));
this.state = 50;
return;
case 50:
this.state = 16;
_job2 = (httpjob) result[0];
;
if (true) break;

case 16:
this.state = 32;
if (_job2._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 18;
}else {
_status2 = "error";
this.state = 30;
}if (true) break;

case 18:
this.state = 19;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_job2._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _json.NextObject();
_file_path = "";
_file_path = BA.ObjectToString(_root.Get((Object)("file_path")));
_file_name = "";
_file_name = BA.ObjectToString(_root.Get((Object)("file_name")));
if (true) break;

case 19:
this.state = 24;
this.catchState = 23;
this.state = 21;
if (true) break;

// Reading progress runs under catch state 23, so a failure there only skips the progress text and
// polling continues.
case 21:
this.state = 24;
this.catchState = 23;
_progress = "";
_progress = BA.ObjectToString(_root.Get((Object)("progress")));
anywheresoftware.b4a.keywords.Common.LogImpl("112189763","Phan tram chuyen doi la "+_progress,0);
// A reply with progress "40" shows "Converting 40%"; a status other than "success" or "error"
// sleeps one second and polls again.
_lblstatus.setText(BA.ObjectToCharSequence("Converting "+_progress+"%"));
 if (true) break;

case 23:
this.state = 24;
this.catchState = 47;
;
 if (true) break;

case 24:
this.state = 25;
this.catchState = 47;
_status2 = BA.ObjectToString(_root.Get((Object)("status")));
anywheresoftware.b4a.keywords.Common.LogImpl("112189774","Trang thai "+_status2,0);
if (true) break;

case 25:
this.state = 28;
if ((_status2).equals("success")) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
// Success jumps to case 33 and skips the sleep; file_path and file_name from this last reply build
// the download URL.
this.state = 33;
if (true) break;

case 28:
this.state = 31;

if ((_status2).equals("error")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
this.state = 33;
if (true) break;

case 31:
this.state = 32;
;
 if (true) break;

case 32:
this.state = 13;
_job2._release();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
this.state = 51;
return;
case 51:
this.state = 13;
;
 if (true) break;

case 33:
this.state = 38;
// The loop left before case 32, so the last status job is released here.
_job2._release();
if (!(_status2).equals("error")) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
_linktaifilesela = "";
_rndvalue = "";
_rndvalue = _getrandomstring("0123456789",(int) (16));
_linktaifilesela = _serverurl+"/download/"+_file_path+"/"+_file_name+"?rnd=0."+_rndvalue;
anywheresoftware.b4a.keywords.Common.LogImpl("112189795",_linktaifilesela,0);
anywheresoftware.b4a.keywords.Common.LogImpl("112189796","Tien hanh tai ve nao",0);
_mapsetai = new anywheresoftware.b4a.objects.collections.Map();
_mapsetai.Initialize();
_mapsetai.Put((Object)("linktai"),(Object)(_linktaifilesela));
_tenfileluu = "";
// Saved name = base of the original name with invalid characters replaced, a number from 0 to 999
// from Rnd(0, 1000), and ".jpg"; "IMG:1.heic" with 417 becomes "IMG_1417.jpg".
_tenfileluu = BA.ObjectToString(parent.mostCurrent._nativeme.RunMethod("toValidFileName",new String[]{_getbasename(_hj._id_filenamecurrent)}))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (1000)))+"."+_dinhdangxuat.toLowerCase();
_mapsetai.Put((Object)("filename"),(Object)(_tenfileluu));
// Resumes only when _day_ra_tai has saved and scanned the file.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _day_ra_tai(_mapsetai,_hj._idlist));
this.state = 52;
return;
case 52:
this.state = 38;
;
 if (true) break;

case 37:
this.state = 38;
_lblstatus.setText(BA.ObjectToCharSequence("Failed!"));
 if (true) break;

case 38:
this.state = 41;
;
 if (true) break;

case 40:
this.state = 41;
_lblstatus.setText(BA.ObjectToCharSequence("Failed!"));
 if (true) break;

case 41:
this.state = 44;
;
// The convert job is released on both the success and the failure branch.
_job._release();
 if (true) break;

case 43:
this.state = 44;
_lblstatus.setText(BA.ObjectToCharSequence("Failed!"));
 if (true) break;

case 44:
this.state = 45;
;
 if (true) break;

case 45:
this.state = 48;
;
_hj._release();
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
// Any exception not handled by an inner catch state ends here and marks the row Failed!.
_lblstatus.setText(BA.ObjectToCharSequence("Failed!"));
 if (true) break;

case 48:
this.state = -1;
this.catchState = 0;
;
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Xong1trang");return;};
if (true) break;
            }
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _tienhanhchonfile() throws Exception{
// Opens the picker only when write permission is held; otherwise the explanation and request run
// and the user taps again afterwards.
if (_rp.Check(_rp.PERMISSION_WRITE_EXTERNAL_STORAGE) == anywheresoftware.b4a.keywords.Common.False) { 
_dialog_request_permission();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("17733253","Da duoc cap quyen roi sao?",0);
_chonfile();
 };
return "";
}
public static String  _travetypeintet(String _tenfile) throws Exception{
if (true) return "image/*";
return "";
}
// Banner height chosen from the screen height in dip
public static int  _travechieucaoadmob() throws Exception{
int _cc = 0;
// Screen height in dip, truncated: 1920 px at scale 3 gives 640, so 50dip. Above 720 gives 90dip,
// 401 to 720 gives 50dip, and up to 400 gives 32dip.
_cc = (int) ((anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height+0.0)/(double)anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale);
// The thresholds cover every int value, so the final zero branch is never taken.
if (_cc>720) { 
if (true) return anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 }else if(_cc>400 && _cc<=720) { 
if (true) return anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }else if(_cc<=400) { 
if (true) return anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
if (true) return (int) (0);
 };
return 0;
}
/**
 * Returns a wrapper the batch loop waits on with "complete"; the result is "Xong".
 */
public static Common.ResumableSubWrapper  _upload_fileheic(int _thutu,anywheresoftware.b4a.objects.collections.Map _mapvao) throws Exception{
ResumableSub_upload_fileheic rsub = new ResumableSub_upload_fileheic(null,_thutu,_mapvao);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_upload_fileheic extends BA.ResumableSub {
public ResumableSub_upload_fileheic(main parent,int _thutu,anywheresoftware.b4a.objects.collections.Map _mapvao) {
this.parent = parent;
this._thutu = _thutu;
this._mapvao = _mapvao;
}
main parent;
int _thutu;
anywheresoftware.b4a.objects.collections.Map _mapvao;
String _idjob = "";
String _idfile = "";
upload_multipart._upload_multipart_data _uploadheic = null;
httpjob_upload_multipart_data _job = null;
String _ks = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
_idjob = "";
_idfile = "";
// A new 16-character job id and a file id made of a fixed prefix plus 24 random characters are
// created for every file, so each upload has its own server job.
_idjob = _generaterandomstring((int) (16));
_idfile = "o_1dkv"+_generaterandomstring((int) (24));
_uploadheic = new upload_multipart._upload_multipart_data();
_uploadheic.idjob = _idjob;
_uploadheic.idfile = _idfile;
_uploadheic.idclv = _thutu;
_uploadheic.url = _serverurl+"/upload/"+_idjob;
// "uploadheic" is the event prefix: progress arrives in _uploadheic_progress and completion in the
// WaitFor below.
_uploadheic.EventName = "uploadheic";
_uploadheic.Target = main.getObject();
_uploadheic.folder = BA.ObjectToString(_mapvao.Get((Object)("thumuc")));
_uploadheic.filename = BA.ObjectToString(_mapvao.Get((Object)("tenfile")));
// idclv carries the row index into the upload service, and the completed job returns it as
// _idlist.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._upload_multipart.getObject()),"StartUpload_MultiPart",(Object)(_uploadheic));
anywheresoftware.b4a.keywords.Common.WaitFor("uploadheic_complete", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_job = (httpjob_upload_multipart_data) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("111927569",BA.NumberToString(_job._idlist),0);
// Conversion and download run in _thuchien1job; this sub resumes in case 2 with that sub's result
// string.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _thuchien1job(_job));
this.state = 2;
return;
case 2:
this.state = -1;
_ks = (String) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("111927571",_ks,0);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Xong");return;};
if (true) break;

            }
        }
    }
}
/**
 * Empty; uploadheic_complete is consumed by the WaitFor in ResumableSub_upload_fileheic.
 */
public static void  _uploadheic_complete(httpjob_upload_multipart_data _job) throws Exception {
}
public static String  _uploadheic_progress(double _percent,int _vitri) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
anywheresoftware.b4a.keywords.Common.LogImpl("111993104",BA.NumberToString(_vitri),0);
_lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
_lblstatus.setObject((android.widget.TextView)(mostCurrent._clv_input._getpanel(_vitri).GetView((int) (0)).getObject()));
// The percentage is shown with up to two decimals, so 12.3 shows as "Uploading 12.3%" in the row
// at that index.
_lblstatus.setText(BA.ObjectToCharSequence("Uploading "+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (0),(int) (2))+"%"));
return "";
}
public static String  _xclv_itemclick(int _index,Object _value) throws Exception{
// The row value is the file name, so tapping a saved file opens it with a VIEW intent.
_sharefile(BA.ObjectToString(_value),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _xin5sao() throws Exception{
de.donmanfred.AlertDialogBuilder _adb = null;
_adb = new de.donmanfred.AlertDialogBuilder();
_adb.Initialize(mostCurrent.activityBA,"alertdialogxinsao");
// The dialog cannot be cancelled; its "5 Stars", "1-4 Stars" and "Cancel" buttons raise events
// under "alertdialogxinsao", handled in _alertdialogxinsao_onclick.
_adb.setCancelable(anywheresoftware.b4a.keywords.Common.False).setNeutralButton(BA.ObjectToCharSequence("Cancel")).setNegativeButton(BA.ObjectToCharSequence("1-4 Stars")).setPositiveButton(BA.ObjectToCharSequence("5 Stars")).setIcon2(_fontawesometobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf087))),(float) (30),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (9),(int) (119),(int) (210))).getObject()).setTitle(BA.ObjectToCharSequence("Rate app")).setMessage(BA.ObjectToCharSequence("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!")).show();
return "";
}
}
