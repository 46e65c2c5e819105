/*
 * Runs HttpJobs on one shared OkHttp client and routes each result back to the job's target.
 * _submitjob gives the job a new task id, stores it in _taskidtojob, names its temp file and
 * starts the request. _hc_responsesuccess records the Content-Length and streams the body to the
 * temp file through the job's counter. _response_streamfinish or _hc_responseerror then call
 * _completejob, which takes the job out of the map, stores the outcome and queues JobDone on the
 * target. _service_create initializes _hc and the map, so it must run before the first submit.
 */
package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

// Runs the HttpJobs: executes each job's request, keeps its body in a temp file of File.DirInternal, then raises JobDone on its target.
public class httputils2service extends  android.app.Service {
    static httputils2service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first instance in the process builds processBA, runs the global setup and loads
        // the sub table; recreated instances skip it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "belritor.heictojpg.converter.pro", "belritor.heictojpg.converter.pro.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Reflection into main's initializeProcessGlobals; a failure is wrapped unchecked,
                // so the service cannot be created.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.heictojpg.converter.pro.httputils2service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Raising service_create here is conditional; if skipped, the runnable queued in
        // onStartCommand raises it before handling the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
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
    	// If the helper cannot run the start now, a waiting runnable does create, start and wait
    	// removal in sequence.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: a killed process does not get this service restarted for the jobs it held.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// An IntentWrapper is built only for a service_start sub that declares a parameter.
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
        BA.LogInfo("** Service (httputils2service) Destroy **");
    	// Destroy is raised while processBA.service still refers to this instance, and only then
    	// cleared.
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
 * One client serves every job; its callbacks arrive as the hc_ subs below.
 */
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
/**
 * Holds each job only while its request is in flight; _completejob removes it.
 */
public static anywheresoftware.b4a.objects.collections.Map _taskidtojob = null;
/**
 * Only ever incremented, so every submit gets a distinct task id and temp file name within the
 * process.
 */
public static int _taskcounter = 0;
public static String  _process_globals() throws Exception{
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_taskidtojob = new anywheresoftware.b4a.objects.collections.Map();
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _submitjob(belritor.heictojpg.converter.pro.httpjob _job) throws Exception{
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
// For example, the third submit gets task id 3 and the temp file "httpjob3" in the internal
// folder, so two jobs never write the same file.
_job._tempfile = "httpjob"+BA.NumberToString(_taskcounter);
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
belritor.heictojpg.converter.pro.httpjob _job = (belritor.heictojpg.converter.pro.httpjob)(_taskidtojob.Get((Object)(_taskid)));
// OkHttp reports -1 when the length is unknown, which downloadservice treats as no progress to
// report.
_job._total = _response.getContentLength();
// The file is opened without append, so an old file of that name is overwritten. Wrapping it in
// the job's _cout makes the written bytes countable, and passing True closes the stream when done.
// Completion arrives as response_streamfinish with the same task id.
_response.GetAsynchronously(processBA,"response",_job._cout.InitializeOutput(Common.File.OpenOutput(Common.File.getDirInternal(),_job._tempfile,Common.False).getObject()),Common.True,_taskid);
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
// On failure, the text of the last exception becomes the error message; on success the message is
// empty.
_completejob(_taskid,_success,_success ? "" : BA.ObjectToString(Common.LastException(processBA)));
return "";
}
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// A non-empty error body from the server is preferred over the reason string.
_completejob(_taskid,Common.False,_response.getErrorResponse().length()>0 ? _response.getErrorResponse() : _reason);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
// Remove both returns the job and frees its id, so each task completes once.
belritor.heictojpg.converter.pro.httpjob _job = (belritor.heictojpg.converter.pro.httpjob)(_taskidtojob.Remove((Object)(_taskid)));
_job._success = _success;
_job._errormessage = _errormessage;
// Queued rather than called directly; for download jobs the target is downloadservice, so this
// reaches its _jobdone.
Common.CallSubDelayed2(processBA,_job._target,"JobDone",(Object)(_job));
return "";
}
}
