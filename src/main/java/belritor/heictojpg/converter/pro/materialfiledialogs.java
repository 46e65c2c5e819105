/*
 * A caller initializes the dialog with a start folder, an extension filter and the OK text. It
 * then sets _dialogrect and the colour fields, calls _explorermulti and reads _selection once it
 * returns. _fill rebuilds the rows each time _lst_itemclick moves to another folder. _btnok_click
 * joins the ticked names into ChosenFile, and _btncancel_click marks the result canceled. Both
 * clear _open, which ends the wait loop in _explorermulti.
 */
package belritor.heictojpg.converter.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * A modal file explorer drawn over the activity in _dialogrect: a ".." row, the sub-folders, then the files whose
 * names end with the filter, each with a tick box. _explorermulti returns once OK or Cancel closed it.
 * Rows are tagged with their names inside _pnllist.
 */
public class materialfiledialogs {
public BA ba;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
/**
 * Starts as an empty rectangle, so the caller must set real bounds before _explorermulti or the
 * dialog has no size.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dialogrect = null;
public int _backgroundcolor = 0;
public int _bordercolor = 0;
public boolean _fastscrollenabled = false;
public int _foldertextcolor = 0;
public int _filetextcolor1 = 0;
public int _filetextcolor2 = 0;
public int _dividercolor = 0;
/**
 * Replaced at each _explorermulti call; the caller reads it after that call returns.
 */
public _explorerresult _selection = null;
public String _currentdir = "";
public String _filterext = "";
public String _okbuttontext = "";
public boolean _open = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnldialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpath = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllist = null;
public b4a.example3.customlistview _lst = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
public static class _explorerresult{
public boolean IsInitialized;
public boolean Canceled;
public String ChosenPath;
public String ChosenFile;
public void Initialize() {
IsInitialized = true;
Canceled = false;
ChosenPath = "";
ChosenFile = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
// The two flags (main passes False, False) change nothing here.
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act,String _dir,String _filter,boolean _flag1,boolean _flag2,String _oktext) throws Exception{
ba = new BA(_ba, this);
_activity = _act;
_currentdir = _dir;
// Lowercased here and compared with lowercased names in _fill, so matching ignores case.
_filterext = _filter.toLowerCase();
_okbuttontext = _oktext;
_dialogrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_dialogrect.Initialize((int) (0),(int) (0),(int) (0),(int) (0));
_selection = new _explorerresult();
_selection.Initialize();
return "";
}
public String  _explorermulti() throws Exception{
// Layout example at density 1 with a 400x600 rect: path label from y 0 to 50, list from 50 to 550,
// Cancel at x 190 and OK at x 295, both 100 wide on the bottom 50.
android.graphics.Rect _r = _dialogrect.getObject();
int _w = _r.width();
int _h = _r.height();
int _bh = Common.DipToCurrent((int) (50));
android.graphics.drawable.GradientDrawable _bg = new android.graphics.drawable.GradientDrawable();
// A fresh result each time, so a previous OK or Cancel does not carry over.
_selection = new _explorerresult();
_selection.Initialize();
_pnldialog = new anywheresoftware.b4a.objects.PanelWrapper();
_pnldialog.Initialize(ba,"");
_bg.setColor(_backgroundcolor);
_bg.setStroke(Common.DipToCurrent((int) (1)),_bordercolor);
_pnldialog.getObject().setBackground(_bg);
anywheresoftware.b4a.objects.ViewWrapper.addView(_activity.getObject(),_pnldialog.getObject(),_r.left,_r.top,_w,_h);
_lblpath = new anywheresoftware.b4a.objects.LabelWrapper();
_lblpath.Initialize(ba,"");
_lblpath.setTextColor(_filetextcolor2);
_pnldialog.AddView((android.view.View)(_lblpath.getObject()),Common.DipToCurrent((int) (8)),(int) (0),(int) (_w-Common.DipToCurrent((int) (16))),_bh);
_pnllist = new anywheresoftware.b4a.objects.PanelWrapper();
_pnllist.Initialize(ba,"");
_pnldialog.AddView((android.view.View)(_pnllist.getObject()),(int) (0),_bh,_w,(int) (_h-2*_bh));
_lst = new b4a.example3.customlistview();
// The "lst" event prefix routes item taps to _lst_itemclick.
_lst.DesignerCreateView(ba,"lst",_pnllist,null);
_btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
_btncancel.Initialize(ba,"btncancel");
_btncancel.setText("Cancel");
_pnldialog.AddView((android.view.View)(_btncancel.getObject()),(int) (_w-Common.DipToCurrent((int) (210))),(int) (_h-_bh),Common.DipToCurrent((int) (100)),_bh);
_btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnok.Initialize(ba,"btnok");
_btnok.setText(_okbuttontext);
_pnldialog.AddView((android.view.View)(_btnok.getObject()),(int) (_w-Common.DipToCurrent((int) (105))),(int) (_h-_bh),Common.DipToCurrent((int) (100)),_bh);
_fill();
// Modal: runs the main queue until OK or Cancel closes the explorer.
_open = true;
while (_open) Common.DoEvents();
// The panel is detached once the loop ends; all views are recreated on the next call.
_activity.getObject().removeView(_pnldialog.getObject());
return "";
}
// Lists _currentdir: ".." (value: the parent folder), the folders (value: their path), then the matching files
// as tick boxes (value: Null, so a tap only ticks).
public String  _fill() throws Exception{
java.io.File _f = new java.io.File(_currentdir);
// File.list returns null for a missing or unreadable folder; that case is turned into an empty
// list below.
String[] _names = _f.list();
_lst._clear();
_lblpath.setText(_currentdir);
// The root has no parent, so no ".." row appears there.
if (_f.getParent() != null) _addrow(_folderrow(".."),"..",_f.getParent());
if (_names == null) _names = new String[0];
// One case-insensitive sort; two passes then put all folders before all files.
java.util.Arrays.sort(_names,String.CASE_INSENSITIVE_ORDER);
for (String _n : _names) {
if (new java.io.File(_f,_n).isDirectory()) _addrow(_folderrow(_n),_n,new java.io.File(_f,_n).getPath());
}
for (String _n : _names) {
if (!new java.io.File(_f,_n).isDirectory() && _n.toLowerCase().endsWith(_filterext)) {
// The file name is the tick box text and, through _addrow, its tag, which _btnok_click reads back.
android.widget.CheckBox _cb = new android.widget.CheckBox(ba.context);
_cb.setText(_n);
_cb.setTextColor(_filetextcolor1);
_addrow(_cb,_n,null);
}
}
return "";
}
public android.view.View  _folderrow(String _name) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(ba,"");
_l.setText(_name + "/");
_l.setTextColor(_foldertextcolor);
_l.getObject().setGravity(android.view.Gravity.CENTER_VERTICAL);
return _l.getObject();
}
public String  _addrow(android.view.View _v,String _name,Object _value) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p.setObject((Object)(_v));
// The row's name is kept as the view's tag.
_p.setTag((Object)(_name));
// Rows span the list's current width at a fixed 40dip height.
_p.setWidth(_lst._asview().getWidth());
_p.setHeight(Common.DipToCurrent((int) (40)));
_lst._add(_p,_value);
return "";
}
public String  _lst_itemclick(int _index,Object _value) throws Exception{
// Folder and ".." rows carry a path and navigate; file rows carry null, so tapping one only
// toggles its box.
if (_value != null) {
_currentdir = BA.ObjectToString(_value);
_fill();
}
return "";
}
public String  _btnok_click() throws Exception{
StringBuilder _sb = new StringBuilder();
for (int _i = 0; _i < _lst._getsize(); _i++) {
Object _v = _lst._getpanel(_i).getObject();
// Ticked names are joined with ';', for example "a.heic;c.heic"; folder rows are skipped because
// they are not tick boxes.
if (_v instanceof android.widget.CheckBox && ((android.widget.CheckBox) _v).isChecked()) _sb.append(_sb.length() > 0 ? ";" : "").append(((android.view.View) _v).getTag());
}
// ChosenPath is the folder shown when OK is pressed; the names in ChosenFile are relative to it.
_selection.ChosenPath = _currentdir;
_selection.ChosenFile = _sb.toString();
_open = false;
return "";
}
public String  _btncancel_click() throws Exception{
_selection.Canceled = Common.True;
_open = false;
return "";
}
}
