/*
 * Static helpers that hand work to other apps through implicit intents. One opens a mail composer
 * with a subject and body, the other opens a link in whatever app handles VIEW for it.
 */
package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.BA;

public class sharelib {
public static String  _process_globals() throws Exception{
return "";
}
public static String  _emailfeedback(anywheresoftware.b4a.BA _ba,String _subject,String _body) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// SENDTO with a bare "mailto:" Uri limits the choice to mail apps and leaves the recipient empty.
_in.Initialize("android.intent.action.SENDTO","mailto:");
_in.PutExtra("android.intent.extra.SUBJECT",(Object)(_subject));
_in.PutExtra("android.intent.extra.TEXT",(Object)(_body));
anywheresoftware.b4a.keywords.Common.StartActivity(_ba,(Object)(_in.getObject()));
return "";
}
public static String  _xemthemapps(anywheresoftware.b4a.BA _ba,String _link) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// The link string becomes the intent's data Uri.
_in.Initialize("android.intent.action.VIEW",_link);
anywheresoftware.b4a.keywords.Common.StartActivity(_ba,(Object)(_in.getObject()));
return "";
}
}
