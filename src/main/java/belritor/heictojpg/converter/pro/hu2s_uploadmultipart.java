package belritor.heictojpg.converter.pro;

// Only _process_globals is called: the HTTP jobs all run in httputils2service.
public class hu2s_uploadmultipart {
public static String  _process_globals() throws Exception{
return "";
}
}
