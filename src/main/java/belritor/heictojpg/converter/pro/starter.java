/*
 * Runs the app's starter service, which sets up the process-wide BA that the modules share and
 * holds the fileprovider. The first onCreate in a process builds processBA, calls main's
 * initializeProcessGlobals by reflection and loads this class's subs; later instances reuse that
 * static BA. Android lifecycle callbacks become the events service_create, service_start and
 * service_destroy, which reach the _service_ methods at the end. _process_globals creates
 * _provider and _service_create initializes it with processBA, so process globals must run before
 * create.
 */
package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/** The starter service: it runs before any other module, and holds the file provider. */
public class starter extends  android.app.Service {
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so only the first instance in a process builds it and loads the
        // subs; a recreated service reuses the existing BA.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "belritor.heictojpg.converter.pro", "belritor.heictojpg.converter.pro.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any reflection failure, such as main lacking initializeProcessGlobals, is
                // rethrown unchecked and aborts onCreate before the subs are loaded.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.heictojpg.converter.pro.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this is false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it later, just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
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
    	// On false the start is deferred: the queued runnable unpauses, raises service_create and
    	// then handleStart, in that order, so _provider is initialized before service_start runs.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after its process is killed
		// until something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// service_start gets the IntentWrapper only when the sub declares a parameter, as
    		// _service_start here does; with no such sub nothing is raised.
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
        BA.LogInfo("** Service (starter) Destroy **");
    	// service_destroy is raised while processBA.service still points at this instance, which
    	// is cleared only afterwards.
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
public anywheresoftware.b4a.keywords.Common __c = null;
public static belritor.heictojpg.converter.pro.fileprovider _provider = null;
public static String  _process_globals() throws Exception{
_provider = new belritor.heictojpg.converter.pro.fileprovider();
return "";
}
public static String  _service_create() throws Exception{
// If _process_globals has not run, _provider is null and this throws NullPointerException.
_provider._initialize(processBA);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
