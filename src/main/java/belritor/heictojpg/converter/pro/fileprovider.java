/*
 * Serves files from a "shared" folder under internal storage as content Uris through androidx
 * FileProvider. _initialize records the folder and creates it, so it must run before _getfileuri
 * or _setfileuriasintentdata. Those two resolve a bare file name inside that folder.
 */
package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.BA;

public class fileprovider {
public BA ba;
public String _sharedfolder = "";
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
ba = _ba;
_sharedfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/shared";
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
return "";
}
// A content Uri that the provider declared in the manifest serves.
public Object  _getfileuri(String _name) throws Exception{
// The authority is the package name plus ".provider", so it follows the application id.
if (true) return androidx.core.content.FileProvider.getUriForFile(ba.context,anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider",new java.io.File(_sharedfolder,_name));
return null;
}
public String  _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper _intent,String _name) throws Exception{
_intent.getObject().setData((android.net.Uri)(_getfileuri(_name)));
// The read grant lets the app receiving the intent open the Uri without its own storage
// permission.
_intent.getObject().addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
}
