package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.keywords.Common;

// The upload job of upload_multipart: _cin counts the request body's bytes as they are sent; closing it fails the upload.
public class httpjob_upload_multipart_data extends httpjob {
public String _idjob_current = "";
public String _id_filenamecurrent = "";
public int _idlist = 0;
public anywheresoftware.b4a.randomaccessfile.CountingStreams _cin = new anywheresoftware.b4a.randomaccessfile.CountingStreams();
public String  _postfile(String _link,String _dir,String _filename) throws Exception{
return _poststream(_link,Common.File.OpenInput(_dir,_filename).getObject(),Common.File.Size(_dir,_filename));
}
@Override
public String  _poststream(String _link,java.io.InputStream _in,long _length) throws Exception{
return super._poststream(_link,_cin.InitializeInput(_in),_length);
}
}
