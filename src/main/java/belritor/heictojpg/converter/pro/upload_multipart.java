/*
 * Runs file uploads as an Android service. Callers pass an _upload_multipart_data record to
 * _startupload or _startupload_multipart, which create an upload job, store it in the shared _jobs
 * map keyed by URL, and start a one-second timer and a partial wake lock. Each timer tick reports
 * progress for every job still in the map. _jobdone removes a finished job, stops the timer and
 * lock once the map is empty, and sends the final events to the caller's target. The service class
 * and its receiver route Android lifecycle calls into the BA runtime, which raises the
 * service_create, service_start and service_destroy subs.
 */
package belritor.heictojpg.converter.pro;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class upload_multipart extends  android.app.Service {
	/**
	 * Turns any broadcast into a start of this service, carrying the received intent as the
	 * "b4a_internal_intent" extra so the start handler can unwrap it.
	 */
	public static class upload_multipart_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (upload_multipart) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, upload_multipart.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _endtimer reads its _service, so it may only run
     * while the service exists.
     */
    static upload_multipart mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return upload_multipart.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so this block runs once per process even if the service is created
        // again later.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "belritor.heictojpg.converter.pro", "belritor.heictojpg.converter.pro.upload_multipart");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main.initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's event subs by name, which handleStart later looks up in
            // htSubs.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.heictojpg.converter.pro.upload_multipart", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If startup may proceed now, service_create is raised here; otherwise onStartCommand
        // queues it with the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (upload_multipart) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // Delegates to onStartCommand with zero flags and start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper cannot run the start at once, a deferred runnable raises service_create
    	// before handleStart, so create still precedes start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (upload_multipart) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if Android kills the service, it is not restarted until another start intent
		// arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (upload_multipart) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// Passes a wrapped intent only when the service_start sub declares a parameter;
    		// otherwise it is raised with no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (upload_multipart) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        // Clearing these references after service_destroy marks the service as gone for the
        // runtime.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Active upload jobs keyed by URL; shared by the start methods, the timer tick, cancel and
 * _jobdone.
 */
public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Partial wake lock held from _starttimer until _endtimer so uploads can continue while the screen
 * is off.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
public belritor.heictojpg.converter.pro.main _main = null;
public belritor.heictojpg.converter.pro.starter _starter = null;
public belritor.heictojpg.converter.pro.downloadservice _downloadservice = null;
public belritor.heictojpg.converter.pro.hu2s _hu2s = null;
public belritor.heictojpg.converter.pro.sharelib _sharelib = null;
public belritor.heictojpg.converter.pro.statemanager _statemanager = null;
public belritor.heictojpg.converter.pro.hu2s_uploadmultipart _hu2s_uploadmultipart = null;
public belritor.heictojpg.converter.pro.b4xcollections _b4xcollections = null;
public belritor.heictojpg.converter.pro.httputils2service _httputils2service = null;
public static String  _cancelupload(String _url) throws Exception{
belritor.heictojpg.converter.pro.httpjob_upload_multipart_data _job = null;
// Unknown URLs are only logged. For a known job, an initialized counting stream is closed;
// otherwise the tag's URL is blanked.
if (_jobs.ContainsKey((Object)(_url))==Common.False) { 
Common.LogImpl("117694722","Ignoring cancel request.",0);
 }else {
_job = (belritor.heictojpg.converter.pro.httpjob_upload_multipart_data)(_jobs.Get((Object)(_url)));
_uploadjobtag _tag = (_uploadjobtag)(_job._tag);
if (_job._cin.IsInitialized()) { 
_job._cin.Close();
 }else {
_tag.Data.url = "";
 };
 };
return "";
}
public static String  _endtimer() throws Exception{
// Stops the foreground state with id 1, disables progress ticks and releases the wake lock; called
// when the last job finishes.
mostCurrent._service.StopForeground((int) (1));
_timer1.setEnabled(Common.False);
_pw.ReleasePartialLock();
return "";
}
public static String  _jobdone(belritor.heictojpg.converter.pro.httpjob_upload_multipart_data _job) throws Exception{
belritor.heictojpg.converter.pro.upload_multipart._uploadjobtag _tag = null;
// Removes the job under its name. The start methods pass the URL to _initialize, and the map is
// keyed by URL.
_jobs.Remove((Object)(_job._jobname));
_tag = (belritor.heictojpg.converter.pro.upload_multipart._uploadjobtag)(_job._tag);
if (_jobs.getSize()==0) { 
_endtimer();};
if (_job._success) { 
// On success, one last progress event is queued before _Complete. The value is bytes counted × 100
// / file size / 2; for example 1,000,000 of 2,000,000 bytes gives 25, and a full count gives 50.
Common.CallSubDelayed3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",_job._cin.getCount()*100.0/(double)_tag.Total/2,(Object)(_job._idlist));
Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",(Object)(_job));
 }else {
// Failures log the error but still raise _Complete, so the caller must check the job's success
// flag.
Common.LogImpl("117825802",_job._errormessage,0);
Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",(Object)(_job));
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the process-wide objects; _service_create must run afterwards to initialize the map and
// timer.
_jobs = new anywheresoftware.b4a.objects.collections.Map();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
_jobs.Initialize();
// The "timer1" prefix routes ticks to _timer1_tick every 1000 ms.
_timer1.Initialize(processBA,"timer1",(long) (1000));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _starttimer(Object _target) throws Exception{
_timer1.setEnabled(Common.True);
_pw.PartialLock(processBA);
return "";
}
public static String  _startupload(belritor.heictojpg.converter.pro.upload_multipart._upload_multipart_data _data) throws Exception{
belritor.heictojpg.converter.pro.httpjob_upload_multipart_data _job = null;
belritor.heictojpg.converter.pro.upload_multipart._uploadjobtag _tag = null;
// A second request for a URL already in _jobs is dropped, so only one upload per URL can run at a
// time.
if (_jobs.ContainsKey((Object)(_data.url))) { 
Common.LogImpl("117563650","Ignoring duplicate request.",0);
 }else {
_job = new belritor.heictojpg.converter.pro.httpjob_upload_multipart_data();
_job._initialize(processBA,_data.url,getObject());
_tag = new belritor.heictojpg.converter.pro.upload_multipart._uploadjobtag();
_tag.Initialize();
// Total holds the file size in bytes and is the denominator for every progress percentage.
_tag.Total = Common.File.Size(_data.folder,_data.filename);
_tag.Data = _data;
_job._tag = (Object)(_tag);
_jobs.Put((Object)(_data.url),(Object)(_job));
_job._postfile(_data.url,_data.folder,_data.filename);
// The timer and wake lock are started only by the first concurrent job; later jobs reuse them.
if (_timer1.getEnabled()==Common.False) { 
_starttimer(_data.Target);};
 };
return "";
}
public static String  _startupload_multipart(belritor.heictojpg.converter.pro.upload_multipart._upload_multipart_data _data) throws Exception{
belritor.heictojpg.converter.pro.httpjob_upload_multipart_data _job = null;
belritor.heictojpg.converter.pro.upload_multipart._uploadjobtag _tag = null;
belritor.heictojpg.converter.pro.httpjob._multipartfiledata _mfile = null;
if (_jobs.ContainsKey((Object)(_data.url))) { 
Common.LogImpl("117629186","Ignoring duplicate request.",0);
 }else {
_job = new belritor.heictojpg.converter.pro.httpjob_upload_multipart_data();
_job._initialize(processBA,_data.url,getObject());
_tag = new belritor.heictojpg.converter.pro.upload_multipart._uploadjobtag();
// Copies the caller's ids onto the job; _idlist is sent back with each progress event.
_job._idjob_current = _data.idjob;
_job._id_filenamecurrent = _data.filename;
_job._idlist = _data.idclv;
_tag.Initialize();
_tag.Total = Common.File.Size(_data.folder,_data.filename);
_tag.Data = _data;
_job._tag = (Object)(_tag);
_jobs.Put((Object)(_data.url),(Object)(_job));
// The file is sent under the form key "file", alongside "name" (the file name) and "id" (the file
// id) text fields.
_mfile = new belritor.heictojpg.converter.pro.httpjob._multipartfiledata();
_mfile.Initialize();
_mfile.KeyName = "file";
_mfile.Dir = _data.folder;
_mfile.FileName = _data.filename;
_job._postmultipart(_data.url,Common.createMap(new Object[] {(Object)("name"),(Object)(_data.filename),(Object)("id"),(Object)(_data.idfile)}),Common.ArrayToList(new Object[] {(Object)(_mfile)}));
// The timeout and headers are applied through _getrequest after _postmultipart. The timeout is 10
// × 60000 ms, or 10 minutes.
_job._getrequest().setTimeout((int) (10*60000));
_job._getrequest().SetHeader("Accept","*/*");
_job._getrequest().SetHeader("Origin","https://heic2jpeg.com");
_job._getrequest().SetHeader("Referer","https://heic2jpeg.com/");
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
if (_timer1.getEnabled()==Common.False) { 
_starttimer(_data.Target);};
 };
return "";
}
public static String  _timer1_tick() throws Exception{
belritor.heictojpg.converter.pro.upload_multipart._uploadjobtag _tag = null;
anywheresoftware.b4a.BA.IterableList _jobslist = null;
belritor.heictojpg.converter.pro.httpjob_upload_multipart_data _job = null;
int _i = 0;
// reports the progress of every running upload
_jobslist = _jobs.Values();
{
final int step107 = 1;
final int limit107 = (int) (_jobslist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit107 ;_i = _i + step107 ) {
_job = (belritor.heictojpg.converter.pro.httpjob_upload_multipart_data)(_jobslist.Get(_i));
_tag = (_uploadjobtag)(_job._tag);
Common.LogImpl("117760259",BA.NumberToString(_job._cin.getCount()),0);
if (_job._cin.IsInitialized()) { 
// Uses the same formula as _jobdone, so in-progress values run from 0 to 50 as bytes are counted.
Common.CallSubNew3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",_job._cin.getCount()*100.0/(double)_tag.Total/2,(Object)(_job._idlist));
 };
 }
};
return "";
}
/**
 * Caller-filled request record. url is also the job key, folder and filename locate the file, and
 * Target and EventName select the subs that receive the _Progress and _Complete events.
 */
public static class _upload_multipart_data{
public boolean IsInitialized;
public int idclv;
public String idjob;
public String idfile;
public String url;
public String folder;
public String filename;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
idclv = 0;
idjob = "";
idfile = "";
url = "";
folder = "";
filename = "";
Target = new Object();
EventName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Attached to each job as its tag, linking the job back to its request data and the file size used
 * for progress.
 */
public static class _uploadjobtag{
public boolean IsInitialized;
public _upload_multipart_data Data;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new belritor.heictojpg.converter.pro.upload_multipart._upload_multipart_data();
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
}
