/*
 * Double-press to exit, driven by the caller passing each back press to _taptoclose. Whether the
 * 2000 ms timer is enabled is the only state kept between presses; _tmr_tick turns it off and
 * closes the window.
 */
package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.BA;

public class pressbacktoexit {
public BA ba;
public String _message = "";
public anywheresoftware.b4a.objects.Timer _tmr = null;
public String  _initialize(anywheresoftware.b4a.BA _ba,String _msg) throws Exception{
ba = new BA(_ba, this);
_message = _msg;
_tmr = new anywheresoftware.b4a.objects.Timer();
// The timer is only initialized here, not enabled, so the first press shows the message.
_tmr.Initialize(ba,"tmr",(long) (2000));
return "";
}
// The first press shows the message and arms the timer; a second press within 2 seconds closes the activity.
public String  _taptoclose() throws Exception{
if (_tmr.getEnabled()) { 
anywheresoftware.b4a.keywords.Common.activity(ba).finish();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_message),anywheresoftware.b4a.keywords.Common.False);
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public String  _tmr_tick() throws Exception{
// Disabling on the first tick makes the window exactly one interval long.
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
