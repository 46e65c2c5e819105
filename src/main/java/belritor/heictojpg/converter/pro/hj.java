package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.keywords.Common;

// The download job of downloadservice: the row index and the name to save the body under.
public class hj extends httpjob {
public int _vitri = 0;
public String _tenfileluu = "";
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
return Common.File.OpenInput(Common.File.getDirInternal(),_tempfile);
}
}
