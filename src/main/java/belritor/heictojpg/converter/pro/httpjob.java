/*
 * Describes one HTTP request and, after it runs, its outcome. _initialize must come first: it
 * creates the request object and the byte counter. _download, _poststream or _postmultipart then
 * fill in the request and queue SubmitJob on httputils2service, which sets _tempfile, _total,
 * _success and _errormessage. After JobDone reaches the target, _getstring reads the body from the
 * temp file and _release deletes it.
 */
package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// An HttpJob: its request runs in httputils2service, the body goes to a temp file in File.DirInternal and JobDone(Me) is raised on the target.
public class httpjob {
public BA ba;
/**
 * Set once in _initialize; downloadservice passes the URL here and later uses it as its map key.
 */
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
/**
 * Opaque caller data returned with the job; downloadservice keeps its request record here.
 */
public Object _tag = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
// Set by httputils2service: the temp file name, and the bytes received so far (_cout) of _total (Content-Length).
public String _tempfile = "";
public anywheresoftware.b4a.randomaccessfile.CountingStreams _cout = null;
public long _total = 0L;
public String  _initialize(BA _ba, String _name, Object _target) throws Exception{
ba = _ba;
_jobname = _name;
this._target = _target;
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_cout = new anywheresoftware.b4a.randomaccessfile.CountingStreams();
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
// The submit is a delayed call, which starts httputils2service if needed and runs after this
// method returns. Settings applied right after it, as in _postmultipart, still take effect.
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _poststream(String _link,java.io.InputStream _in,long _length) throws Exception{
_req.InitializePost(_link,_in,_length);
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
// multipart/form-data: the fields, then each file's bytes, streamed from the file.
public String  _postmultipart(String _link,anywheresoftware.b4a.objects.collections.Map _namevalues,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
// A fixed boundary; a field value or file body that contained it would split the body wrongly.
String _boundary = "---------------------------1461124740692";
java.util.ArrayList<java.io.InputStream> _parts = new java.util.ArrayList<java.io.InputStream>();
StringBuilder _sb = new StringBuilder();
// Sums the exact byte size of every part so the POST can declare the full body length before it is
// streamed.
long _length = 0L;
for (Object _k : _namevalues.getObject().keySet()) {
_sb.append("--").append(_boundary).append("\r\nContent-Disposition: form-data; name=\"").append(_k).append("\"\r\n\r\n").append(_namevalues.Get(_k)).append("\r\n");
}
for (int _i = 0; _i < _files.getSize(); _i++) {
_multipartfiledata _fd = (_multipartfiledata)(_files.Get(_i));
_sb.append("--").append(_boundary).append("\r\nContent-Disposition: form-data; name=\"").append(_fd.KeyName).append("\"; filename=\"").append(_fd.FileName).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
// The text built so far is flushed as its own stream before each file, which keeps headers and
// file bytes in body order.
_length += _addtext(_parts,_sb);
_parts.add(Common.File.OpenInput(_fd.Dir,_fd.FileName).getObject());
// The file's size is added from the file system; its bytes are read only when the body is sent.
_length += Common.File.Size(_fd.Dir,_fd.FileName);
_sb.append("\r\n");
}
// The closing delimiter is the boundary followed by "--".
_sb.append("--").append(_boundary).append("--\r\n");
_length += _addtext(_parts,_sb);
_poststream(_link,new java.io.SequenceInputStream(java.util.Collections.enumeration(_parts)),_length);
_req.SetContentType("multipart/form-data; boundary="+_boundary);
return "";
}
/**
 * Encodes the builder as UTF-8, queues it as a stream and clears it. It returns the byte count,
 * not the character count, so a name with non-ASCII letters is measured correctly.
 */
private static long _addtext(java.util.ArrayList<java.io.InputStream> _parts,StringBuilder _sb) throws Exception{
byte[] _b = _sb.toString().getBytes("UTF8");
_parts.add(new java.io.ByteArrayInputStream(_b));
_sb.setLength(0);
return _b.length;
}
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
java.io.ByteArrayOutputStream _out = new java.io.ByteArrayOutputStream();
// Loads the whole temp file into memory before decoding it as UTF-8.
Common.File.Copy2(Common.File.OpenInput(Common.File.getDirInternal(),_tempfile).getObject(),_out);
return _out.toString("UTF8");
}
public String  _release() throws Exception{
Common.File.Delete(Common.File.getDirInternal(),_tempfile);
return "";
}
/**
 * One file for _postmultipart: Dir and FileName locate it, and KeyName is its form field name.
 */
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
}
