package belritor.heictojpg.converter.pro;

// Only _process_globals is called.
public class statemanager {
public static String  _process_globals() throws Exception{
return "";
}
}
