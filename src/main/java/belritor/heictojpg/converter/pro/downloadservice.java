/*
 * Downloads files through hj jobs and reports their progress to a caller. _startdownload keeps one
 * job per URL in _jobs and queues its GET on httputils2service. It then enables a one-second
 * timer, and each _timer1_tick sends <EventName>_Progress for every job whose size is known. Each
 * job names this class as its target, so JobDone comes back to _jobdone. _jobdone drops the job,
 * stops the timer once the map is empty, and queues the final progress and _Complete on the
 * caller. _jobs and _timer1 are built in _process_globals and initialized in _service_create, so
 * both must run before the first _startdownload.
 */
package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

// Runs hj downloads one per url, reports <EventName>_Progress(percent, vitri) every second and <EventName>_Complete(job) on the target.
public class downloadservice extends  android.app.Service {
    static downloadservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return downloadservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The shared processBA is created only by the first instance in a process; later instances
        // reuse it and skip the reflection call and the sub table load.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "belritor.heictojpg.converter.pro", "belritor.heictojpg.converter.pro.downloadservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Globals for the whole process are set up by calling main's
                // initializeProcessGlobals reflectively; any failure becomes an unchecked
                // exception and aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.heictojpg.converter.pro.downloadservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter helper declines here, service_create is raised later by the runnable that
        // onStartCommand queues.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloadservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the start cannot be handled yet, a runnable is queued instead; it raises
    	// service_create, handles the start, then removes the wait, in that order.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (downloadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: after the process is killed, the system does not recreate the service
		// on its own, so downloads in flight are not resumed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (downloadservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start intent is wrapped and passed only when the service_start sub takes a
    		// parameter.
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
        BA.LogInfo("** Service (downloadservice) Destroy **");
    	// service_destroy is raised before processBA.service is cleared, so the sub still sees
    	// this instance.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Maps each URL to its running hj job, so only one download per URL is active; it is read by the
 * timer and trimmed by _jobdone.
 */
public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static String  _process_globals() throws Exception{
_jobs = new anywheresoftware.b4a.objects.collections.Map();
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _service_create() throws Exception{
_jobs.Initialize();
_timer1.Initialize(processBA,"timer1",(long) (1000));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _startdownload(belritor.heictojpg.converter.pro.downloadservice._downloaddata _data) throws Exception{
belritor.heictojpg.converter.pro.hj _job = null;
// A second request for a URL still in _jobs is only logged; its caller gets no Progress or
// Complete events.
if (_jobs.ContainsKey((Object)(_data.url))) { 
Common.LogImpl("1","Ignoring duplicate request.",0);
 }else {
_job = new belritor.heictojpg.converter.pro.hj();
// The URL doubles as the job name, which is what _jobdone later uses to remove the job from _jobs.
_job._initialize(processBA,_data.url,getObject());
_job._vitri = _data.vitri;
_job._tenfileluu = _data.tenfileluu;
_job._tag = (Object)(_data);
// The job is stored before the request is queued, so the tick and _jobdone can always find it.
_jobs.Put((Object)(_data.url),(Object)(_job));
_job._download(_data.url);
_timer1.setEnabled(Common.True);
 };
return "";
}
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.BA.IterableList _jobslist = _jobs.Values();
for (int _i = 0; _i < _jobslist.getSize(); _i++) {
belritor.heictojpg.converter.pro.hj _job = (belritor.heictojpg.converter.pro.hj)(_jobslist.Get(_i));
_downloaddata _data = (_downloaddata)(_job._tag);
// _total stays 0 until httputils2service records the Content-Length, and a non-positive length is
// skipped, so no percentage is sent for a download of unknown size.
if (_job._total>0) { 
// Percent is computed in double: for example, 250000 bytes counted of 1000000 gives 25.0; vitri
// goes back unchanged so the caller knows which row it is.
Common.CallSubNew3(processBA,_data.Target,_data.EventName+"_Progress",_job._cout.getCount()*100.0/(double)_job._total,(Object)(_job._vitri));
 };
 }
return "";
}
public static String  _jobdone(belritor.heictojpg.converter.pro.hj _job) throws Exception{
_downloaddata _data = (_downloaddata)(_job._tag);
// Removal is by _jobname, which equals the URL key set in _startdownload.
_jobs.Remove((Object)(_job._jobname));
if (_jobs.getSize()==0) { 
_timer1.setEnabled(Common.False);};
if (_job._success) { 
// The closing 100 is sent only on success, because the last tick may have run before the final
// bytes. It is queued before _Complete, so it arrives first.
Common.CallSubDelayed3(processBA,_data.Target,_data.EventName+"_Progress",(Object)(100.0),(Object)(_job._vitri));};
Common.CallSubDelayed2(processBA,_data.Target,_data.EventName+"_Complete",(Object)(_job));
return "";
}
/**
 * The caller's request: url to fetch, tenfileluu and vitri copied onto the job, and EventName and
 * Target used to address the Progress and Complete calls; the whole object rides along as the
 * job's tag.
 */
public static class _downloaddata{
public boolean IsInitialized;
public String url;
public String tenfileluu;
public String EventName;
public Object Target;
public int vitri;
public void Initialize() {
IsInitialized = true;
url = "";
tenfileluu = "";
EventName = "";
Target = new Object();
vitri = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
}
