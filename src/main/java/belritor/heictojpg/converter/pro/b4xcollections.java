package belritor.heictojpg.converter.pro;

// Only _process_globals is called.
public class b4xcollections {
public static String  _process_globals() throws Exception{
return "";
}
}
