/*
 * Builds a shaded background bitmap for a view and can hang it on that view. createShadowBitmap
 * makes an offscreen panel and canvas the size of the view and derives a dark and a light tone
 * from the base color. It then draws either nested rounded rectangles through drawRectShadow or,
 * once per level, a point outline from one of the shape generators through drawShadowPolygon. Both
 * drawing paths take every shade from blendColors, which mixes the base color towards the dark or
 * light tone. Initialize must run first, because _class_globals sets the XUI helper that
 * blendColors and scaleColor use, along with the shape names and tone factors.
 */
package b4a.example;

import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Instances carry their own settings from _class_globals, while the sub table in htSubs is shared
 * by all instances.
 */
public class shadoweffectbackground extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is filled by the first instance to initialize and then reused by every later
     * BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Guarded so that repeated initialize calls keep the existing BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.shadoweffectbackground");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called directly by reflection; otherwise BA raises the
        // class_globals event, and either way the globals are reset on each call.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", shadoweffectbackground.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * A mutable 2D point used for outline vertices; Initialize zeroes X and Y and sets IsInitialized.
 */
public static class _sepoint{
public boolean IsInitialized;
public float X;
public float Y;
public void Initialize() {
IsInitialized = true;
X = 0f;
Y = 0f;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * The shape names are matched exactly, case included, against the type argument of
 * createShadowBitmap.
 */
public String _shaperect = "";
public String _shapehexagon = "";
public String _shapeheart = "";
public String _shapedaisy4 = "";
public String _shapedaisy5 = "";
public String _shapedaisy6 = "";
public String _shapecomics = "";
/**
 * Per-channel multipliers for scaleColor: 0.85 darkens and 1.15 lightens, and lightening is capped
 * at 255 per channel.
 */
public float _darkfactor = 0f;
public float _lightfactor = 0f;
/**
 * Passed as the exponent of the blend curve, so with 2 a shade moves quadratically towards its
 * target tone.
 */
public int _shadowlayers = 0;
public String _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_shaperect = "RECT";
_shapehexagon = "EXAGONSHADOW";
_shapeheart = "HEARTH";
_shapedaisy4 = "DAISY4";
_shapedaisy5 = "DAISY5";
_shapedaisy6 = "DAISY6";
_shapecomics = "COMICS";
_darkfactor = (float) (0.85);
_lightfactor = (float) (1.15);
_shadowlayers = (int) (2);
return "";
}
/**
 * Traces 361 points, one per whole degree from 0 to 360, so the last point repeats the first. Each
 * point is an ellipse scaled by 0.8 and pushed inward by a slow quarter-angle term.
 */
public shadoweffectbackground._sepoint[] _comicspoints(float _w,float _h,int _scale,int _layer) throws Exception{
List _pa = null;
int _a = 0;
double _cx = 0;
double _cy = 0;
float _dw = 0f;
float _dh = 0f;
shadoweffectbackground._sepoint _p = null;
_pa = new List();
_cx = _w/(double)2;
_cy = _h/(double)2;
// Each layer shrinks both half-axes by scale. For example, w=200, h=100, scale=5 and layer=1 give
// dw=95 and dh=45.
_dw = (float) (_w/(double)2-_layer*_scale);
_dh = (float) (_h/(double)2-_layer*_scale);
_pa.Initialize();
{
final int step34 = 1;
final int limit34 = (int) (360);
for (_a = (int) (0); (step34 > 0 && _a <= limit34) || (step34 < 0 && _a >= limit34); _a = ((int)(0 + _a + step34))) {
_p = new shadoweffectbackground._sepoint();
_p.Initialize();
// With those numbers, a=0 gives X=0.8*95+100-0=176 and Y=50-0.2*95=31. The X term subtracts dh and
// the Y term subtracts dw.
_p.X = (float) (__c.CosD(_a)*_dw*0.8+_cx-__c.SinD(_a/(double)4)*_dh*0.2);
_p.Y = (float) (__c.SinD(_a)*_dh*0.8+_cy-__c.CosD(_a/(double)4)*_dw*0.2);
_pa.Add((Object)(_p));
 }
};
return _listtopointarray(_pa);
}
/**
 * Draws three groups of filled paths. The first group is copies shifted up-left by 0..scale/2
 * pixels, and the second is copies shifted down-right by the same range. The last is the unshifted
 * outline in the plain color, so the shifted copies stay visible only where they stick out past
 * it. pa needs at least one point, because pa[0] starts every path.
 */
public String  _drawshadowpolygon(anywheresoftware.b4a.objects.B4XCanvas _cvs,shadoweffectbackground._sepoint[] _pa,int _scale,int _color,int _colorfrom,int _colorto,int _layers,float _degree,boolean _reverse) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XPath _path = null;
int _i = 0;
int _l = 0;
int _l1 = 0;
int _c = 0;
_path = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
// Integer truncation: a scale of 5 gives a maximum shift of 2 pixels on each side.
_l = (int) (_scale/(double)2);
_i = 0;
_l1 = 0;
_c = 0;
// Swapping here makes the up-left fringe blend towards colorTo and the down-right fringe towards
// colorFrom.
if (_reverse==__c.True) { 
_c = _colorfrom;
_colorfrom = _colorto;
_colorto = _c;
 };
// outer edge: the polygon shifted up-left, blending towards colorFrom
{
final int step4 = 1;
final int limit4 = _l;
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// The path is re-initialized for each shift, so each iteration draws a fresh outline offset by i
// pixels plus one extra dip to the left.
_path.Initialize((float) (_pa[(int) (0)].X-_i-__c.DipToCurrent((int) (1))),(float) (_pa[(int) (0)].Y-_i));
{
final int step6 = 1;
final int limit6 = (int) (_pa.length-1);
_l1 = (int) (0) ;
for (;(step6 > 0 && _l1 <= limit6) || (step6 < 0 && _l1 >= limit6) ;_l1 = ((int)(0 + _l1 + step6))  ) {
_path.LineTo((float) (_pa[_l1].X-_i-__c.DipToCurrent((int) (1))),(float) (_pa[_l1].Y-_i));
 }
};
// The fraction is (i/l)^layers, so i=0 gives the plain color and i=l gives colorFrom fully. For
// example, l=4, layers=2 and i=2 give 0.25.
_c = _blendcolors(_color,_colorfrom,(float) (__c.Power(_i,_layers)/(double)__c.Power(_l,_layers)));
_cvs.DrawPath(_path,_c,__c.True,(float) (0));
// The outer copies are drawn both unrotated and rotated by degree about the canvas center, and the
// two coincide when degree is 0.
_cvs.DrawPathRotated(_path,_c,__c.True,(float) (0),_degree,_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY());
 }
};
_cvs.Invalidate();
// inner edge: the polygon shifted down-right, blending towards colorTo
{
final int step26 = 1;
final int limit26 = _l;
_l1 = (int) (0) ;
for (;(step26 > 0 && _l1 <= limit26) || (step26 < 0 && _l1 >= limit26) ;_l1 = ((int)(0 + _l1 + step26))  ) {
_path.Initialize((float) (_pa[(int) (0)].X+_l1+__c.DipToCurrent((int) (1))),(float) (_pa[(int) (0)].Y+_l1));
{
final int step28 = 1;
final int limit28 = (int) (_pa.length-1);
_i = (int) (0) ;
for (;(step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28) ;_i = ((int)(0 + _i + step28))  ) {
_path.LineTo((float) (_pa[_i].X+_l1+__c.DipToCurrent((int) (1))),(float) (_pa[_i].Y+_l1));
 }
};
// Same curve as the outer loop, but it blends towards colorTo, and these copies are only drawn
// rotated.
_c = _blendcolors(_color,_colorto,(float) (__c.Power(_l1,_layers)/(double)__c.Power(_l,_layers)));
_cvs.DrawPathRotated(_path,_c,__c.True,(float) (0),_degree,_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY());
 }
};
_cvs.Invalidate();
// The final outline is unshifted and filled in the plain color, and being drawn last it covers the
// middle of every shifted copy.
_path.Initialize(_pa[(int) (0)].X,_pa[(int) (0)].Y);
{
final int step38 = 1;
final int limit38 = (int) (_pa.length-1);
_i = (int) (0) ;
for (;(step38 > 0 && _i <= limit38) || (step38 < 0 && _i >= limit38) ;_i = ((int)(0 + _i + step38))  ) {
_path.LineTo(_pa[_i].X,_pa[_i].Y);
 }
};
_cvs.DrawPathRotated(_path,_color,__c.True,(float) (0),_degree,_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY());
_cvs.Invalidate();
return "";
}
/**
 * For each of the layers passes, it draws two bands of rounded rectangles that shrink towards the
 * lower right. It then moves offset in by scale and trims width and height by scale, and finishes
 * with a center rectangle in the plain color.
 */
public String  _drawrectshadow(anywheresoftware.b4a.objects.B4XCanvas _cvs,int _width,int _height,int _cornerradius,int _scale,int _color,int _colorfrom,int _colorto,int _power,int _layers,boolean _reverse,float _rotation) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rect = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XPath _path = null;
float _degree = 0f;
int _k = 0;
int _i = 0;
int _offset = 0;
int _colorm = 0;
int _shadow = 0;
_rect = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_path = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
_degree = 0f;
_k = 0;
_i = (int) (0);
_offset = 0;
_shadow = 0;
{
final int step15 = 1;
final int limit15 = (int) (_layers-1);
_k = (int) (0) ;
for (;(step15 > 0 && _k <= limit15) || (step15 < 0 && _k >= limit15) ;_k = ((int)(0 + _k + step15))  ) {
// Each pass turns by a further rotation degrees, and the center rectangle reuses the angle of the
// last pass, or 0 if layers is 0 or less.
_degree = (float) (_rotation*_k);
{
final int step17 = 1;
final int limit17 = _scale;
_i = (int) (0) ;
for (;(step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17) ;_i = ((int)(0 + _i + step17))  ) {
// First band: the left and top edges move in by i and so do the right and bottom edges. For
// example, width 100, height 60 and scale 4 go from (0,0,100,60) to (4,4,96,56).
_rect.Initialize((float) (_i+_offset),(float) (_i+_offset),(float) (_width-_i),(float) (_height-_i));
_path.InitializeRoundedRect(_rect,(float) (_cornerradius));
// The shade goes from the plain color at i=0 to colorFrom at i=scale, following (i/scale)^power.
_shadow = _blendcolors(_color,_colorfrom,(float) (__c.Power(_i,_power)/(double)__c.Power(_scale,_power)));
_cvs.DrawPathRotated(_path,_shadow,__c.True,(float) (0),_degree,_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY());
 }
};
_colorm = 0;
_colorm = _colorto;
{
final int step23 = 1;
final int limit23 = _scale;
_i = (int) (0) ;
for (;(step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23) ;_i = ((int)(0 + _i + step23))  ) {
// Second band: the left and top edges start at 2*scale and come back to scale, so with the numbers
// above it runs from (8,8,100,60) to (4,4,96,56).
_rect.Initialize((float) (_scale*2-_i+_offset),(float) (_scale*2-_i+_offset),(float) (_width-_i),(float) (_height-_i));
_path.InitializeRoundedRect(_rect,(float) (_cornerradius));
_shadow = _blendcolors(_color,_colorm,(float) (__c.Power(_i,_power)/(double)__c.Power(_scale,_power)));
_cvs.DrawPathRotated(_path,_shadow,__c.True,(float) (0),_degree,_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY());
 }
};
// The next pass starts where this one ended; after one pass with scale 4, the center rectangle is
// (4,4,96,56).
_offset = (int) (_offset+_scale);
_width = (int) (_width-_scale);
_height = (int) (_height-_scale);
// When reverse is set, colorFrom and colorTo trade places before the next pass; otherwise they
// keep their values.
if (_reverse==__c.True) { 
_colorto = _colorfrom;
_colorfrom = _colorm;
 }else {
_colorto = _colorm;
 };
 }
};
// center rect
_rect.Initialize((float) (_offset),(float) (_offset),(float) (_width),(float) (_height));
_path.InitializeRoundedRect(_rect,(float) (_cornerradius));
_cvs.DrawPathRotated(_path,_color,__c.True,(float) (0),_degree,_cvs.getTargetRect().getCenterX(),_cvs.getTargetRect().getCenterY());
return "";
}
/**
 * Traces 361 points, from 0 to 360 degrees, around the view center. The term subtracted from each
 * axis takes its sine or cosine in radians of (a-30)/19, and the whole offset is enlarged by 1.2.
 */
public shadoweffectbackground._sepoint[] _daisy4points(float _w,float _h,int _scale,int _layer) throws Exception{
List _pa = null;
int _a = 0;
double _cx = 0;
double _cy = 0;
float _dw = 0f;
float _dh = 0f;
shadoweffectbackground._sepoint _p = null;
_pa = new List();
_cx = _w/(double)2;
_cy = _h/(double)2;
_dw = (float) (_w/(double)2-_layer*_scale);
_dh = (float) (_h/(double)2-_layer*_scale);
_pa.Initialize();
{
final int step34 = 1;
final int limit34 = (int) (360);
for (_a = (int) (0); (step34 > 0 && _a <= limit34) || (step34 < 0 && _a >= limit34); _a = ((int)(0 + _a + step34))) {
_p = new shadoweffectbackground._sepoint();
_p.Initialize();
// For a=0 the radian argument is -30/19, about -1.58, and it reaches 330/19, about 17.4, at a=360.
_p.X = (float) ((__c.CosD(_a)*_dw*0.3-__c.Sin((_a-30)/(double)19)*_dw*0.4)*1.2+_cx);
_p.Y = (float) ((__c.SinD(_a)*_dh*0.3-__c.Cos((_a-30)/(double)19)*_dh*0.4)*1.2+_cy);
_pa.Add((Object)(_p));
 }
};
return _listtopointarray(_pa);
}
/**
 * Follows the same pattern with 0.4 weights on both terms; the radian term runs over a/14, from 0
 * to about 25.7, as a goes from 0 to 360.
 */
public shadoweffectbackground._sepoint[] _daisy5points(float _w,float _h,int _scale,int _layer) throws Exception{
List _pa = null;
int _a = 0;
double _cx = 0;
double _cy = 0;
float _dw = 0f;
float _dh = 0f;
shadoweffectbackground._sepoint _p = null;
_pa = new List();
_cx = _w/(double)2;
_cy = _h/(double)2;
_dw = (float) (_w/(double)2-_layer*_scale);
_dh = (float) (_h/(double)2-_layer*_scale);
_pa.Initialize();
{
final int step34 = 1;
final int limit34 = (int) (360);
for (_a = (int) (0); (step34 > 0 && _a <= limit34) || (step34 < 0 && _a >= limit34); _a = ((int)(0 + _a + step34))) {
_p = new shadoweffectbackground._sepoint();
_p.Initialize();
_p.X = (float) (__c.CosD(_a)*_dw*0.4+_cx-__c.Sin(_a/(double)14)*_dw*0.4);
_p.Y = (float) (__c.SinD(_a)*_dh*0.4+_cy-__c.Cos(_a/(double)14)*_dh*0.4);
_pa.Add((Object)(_p));
 }
};
return _listtopointarray(_pa);
}
/**
 * Follows the daisy5 pattern, but the radian term runs over a/8, which covers 0 to 45 over the
 * loop.
 */
public shadoweffectbackground._sepoint[] _daisy6points(float _w,float _h,int _scale,int _layer) throws Exception{
List _pa = null;
int _a = 0;
double _cx = 0;
double _cy = 0;
float _dw = 0f;
float _dh = 0f;
shadoweffectbackground._sepoint _p = null;
_pa = new List();
_cx = _w/(double)2;
_cy = _h/(double)2;
_dw = (float) (_w/(double)2-_layer*_scale);
_dh = (float) (_h/(double)2-_layer*_scale);
_pa.Initialize();
{
final int step34 = 1;
final int limit34 = (int) (360);
for (_a = (int) (0); (step34 > 0 && _a <= limit34) || (step34 < 0 && _a >= limit34); _a = ((int)(0 + _a + step34))) {
_p = new shadoweffectbackground._sepoint();
_p.Initialize();
_p.X = (float) (__c.CosD(_a)*_dw*0.4+_cx-__c.Sin(_a/(double)8)*_dw*0.4);
_p.Y = (float) (__c.SinD(_a)*_dh*0.4+_cy-__c.Cos(_a/(double)8)*_dh*0.4);
_pa.Add((Object)(_p));
 }
};
return _listtopointarray(_pa);
}
/**
 * Looks through every descendant of v's parent, including v itself, and detaches each ImageView
 * whose tag equals the object behind v. v must have a parent for getParent to give views to scan.
 */
public String  _removetaggedimageviews(anywheresoftware.b4a.objects.B4XViewWrapper _v) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pv = null;
BA.IterableList _lst = null;
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _v1 = null;
_pv = _v.getParent();
// The size is read once before the loop, so the loop visits exactly the views collected at this
// point.
_lst = _pv.GetAllViewsRecursive();
final int size = _lst.getSize();
for (_i = 0; _i < size; _i++) {
_v1 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lst.Get(_i));
// only image views whose tag is the given view
if (_v1.getObjectOrNull() instanceof ImageView && _v.getObject().equals(_v1.getTag())) { 
_v1.RemoveViewFromParent();
 };
 }
return "";
}
/**
 * Builds the bitmap with the same arguments and passes it straight to SetBitmap on the same view.
 */
public String  _applyshadowbitmap(anywheresoftware.b4a.objects.B4XViewWrapper _v,String _type,boolean _reverse,int _cvscolor,int _scale,int _cornerradius,int _levels,boolean _rotate) throws Exception{
_v.SetBitmap((android.graphics.Bitmap)(_createshadowbitmap(_v,_type,_reverse,_cvscolor,_scale,_cornerradius,_levels,_rotate).getObject()));
return "";
}
/**
 * Places seven vertices at 0, 60, ..., 360 degrees, so the seventh closes the hexagon on the
 * first. Each level shrinks the horizontal half-axis by 1.5*scale and the vertical half-axis by
 * scale.
 */
public shadoweffectbackground._sepoint[] _hexagonpoints(float _w,float _h,int _scale,int _layer) throws Exception{
shadoweffectbackground._sepoint[] _silhouette = null;
int _i = 0;
_silhouette = new shadoweffectbackground._sepoint[(int) (7)];
{
int d0 = _silhouette.length;
for (int i0 = 0;i0 < d0;i0++) {
_silhouette[i0] = new shadoweffectbackground._sepoint();
}
}
;
{
final int step4 = 1;
final int limit4 = (int) (_silhouette.length-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// For example, w=120, h=100, scale=5 and layer=2 give half-axes 45 and 40, so vertex 0 is at
// (105,50).
_silhouette[_i].X = (float) (_w/(double)2+(_w-3*_scale*_layer)*__c.CosD(_i*60)/(double)2);
_silhouette[_i].Y = (float) (_h/(double)2+(_h-2*_scale*_layer)*__c.SinD(_i*60)/(double)2);
 }
};
// The round trip through a List gives a new array holding the same point objects.
return _listtopointarray(__c.ArrayToList(_silhouette));
}
/**
 * Multiplies each RGB channel by scale and caps the result at 255, so 0x80 with 1.15 becomes 147
 * and 0xF0 becomes 255. The alpha of c is dropped.
 */
public int  _scalecolor(int _c,float _scale) throws Exception{
int _r = 0;
int _g = 0;
int _b = 0;
_r = (int) (__c.Min(255,__c.Bit.And(255,__c.Bit.ShiftRight(_c,(int) (16)))*_scale));
_g = (int) (__c.Min(255,__c.Bit.And(255,__c.Bit.ShiftRight(_c,(int) (8)))*_scale));
_b = (int) (__c.Min(255,__c.Bit.And(255,__c.Bit.ShiftRight(_c,(int) (0)))*_scale));
// The result is built from R, G and B only, so it is opaque.
return _xui.Color_RGB(_r,_g,_b);
}
/**
 * Mixes two colors per channel using integer weights that sum to 256. prc is clamped to the range
 * 0..1, where 0 gives cfrom and 1 gives cto.
 */
public int  _blendcolors(int _cfrom,int _cto,float _prc) throws Exception{
int _ratio = 0;
int _r = 0;
int _g = 0;
int _b = 0;
// For example, prc 0.25 gives a ratio of 192, so a red channel of 200 against 100 becomes
// (200*192+100*64)>>8 = 175.
_ratio = (int) (256*(1-__c.Max(0,__c.Min(_prc,1))));
_r = (int) (__c.Bit.ShiftRight((__c.Bit.And(__c.Bit.ShiftRight(_cfrom,(int) (16)),(int) (255)))*_ratio+(__c.Bit.And(__c.Bit.ShiftRight(_cto,(int) (16)),(int) (255)))*(256-_ratio),(int) (8)));
_g = (int) (__c.Bit.ShiftRight((__c.Bit.And(__c.Bit.ShiftRight(_cfrom,(int) (8)),(int) (255)))*_ratio+(__c.Bit.And(__c.Bit.ShiftRight(_cto,(int) (8)),(int) (255)))*(256-_ratio),(int) (8)));
_b = (int) (__c.Bit.ShiftRight((__c.Bit.And(__c.Bit.ShiftRight(_cfrom,(int) (0)),(int) (255)))*_ratio+(__c.Bit.And(__c.Bit.ShiftRight(_cto,(int) (0)),(int) (255)))*(256-_ratio),(int) (8)));
return _xui.Color_RGB(_r,_g,_b);
}
/**
 * Draws on a temporary panel sized to v's current width and height and returns the bitmap taken
 * from it. A type that matches no shape name leaves the canvas untouched, and the blank bitmap is
 * returned.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _createshadowbitmap(anywheresoftware.b4a.objects.B4XViewWrapper _v,String _type,boolean _reverse,int _cvscolor,int _scale,int _cornerradius,int _levels,boolean _rotate) throws Exception{
int _w = 0;
int _h = 0;
anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _cvsv = null;
int _colorfrompwr = 0;
int _colorto = 0;
shadoweffectbackground._sepoint[] _shape = null;
int _level = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b = null;
_w = _v.getWidth();
_h = _v.getHeight();
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_cvsv = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The panel only hosts the canvas and is never added to a layout.
_cvsv = _xui.CreatePanel(ba,"");
_cvsv.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_w,_h);
_cvs.Initialize(_cvsv);
// Without reverse, colorFromPwr is the darker tone and colorTo the lighter one; reverse swaps
// them.
if (_reverse==__c.False) { 
_colorfrompwr = _scalecolor(_cvscolor,_darkfactor);
_colorto = _scalecolor(_cvscolor,_lightfactor);
 }else {
_colorfrompwr = _scalecolor(_cvscolor,_lightfactor);
_colorto = _scalecolor(_cvscolor,_darkfactor);
 };
// polygon shapes reverse the blending on every even level when rotate is set
switch (BA.switchObjectToInt(_type,_shaperect,_shapehexagon,_shapeheart,_shapedaisy4,_shapedaisy5,_shapedaisy6,_shapecomics,"NEWS")) {
// The lighter tone (without reverse) is passed as colorFrom, so the first band of each pass fades
// to light and the second to dark.
case 0: {
// The argument order here puts _shadowlayers into _power, _levels into _layers and _rotate into
// _reverse of _drawrectshadow.
_drawrectshadow(_cvs,_w,_h,_cornerradius,_scale,_cvscolor,_colorto,_colorfrompwr,_shadowlayers,_levels,_rotate,(float) (0));
 break; }
case 1: {
{
final int step9 = 1;
// Levels run 0.._levels-1, so a _levels of 0 or less draws no polygon.
final int limit9 = (int) (_levels-1);
_level = (int) (0) ;
for (;(step9 > 0 && _level <= limit9) || (step9 < 0 && _level >= limit9) ;_level = ((int)(0 + _level + step9))  ) {
_shape = _hexagonpoints(_w,_h,_scale,_level);
// Each level gets an outline shrunk by scale, and later levels draw over earlier ones. The tones
// are passed in swapped order, so without reverse the up-left fringe blends to light and the
// down-right fringe to dark.
_drawshadowpolygon(_cvs,_shape,_scale,_cvscolor,_colorto,_colorfrompwr,_shadowlayers,(float) (0),(_rotate && _level/(double)2==__c.Floor(_level/(double)2)));
 }
};
 break; }
case 2: {
{
final int step21 = 1;
final int limit21 = (int) (_levels-1);
_level = (int) (0) ;
for (;(step21 > 0 && _level <= limit21) || (step21 < 0 && _level >= limit21) ;_level = ((int)(0 + _level + step21))  ) {
_shape = _heartpoints(_w,_h,_scale,_level);
_drawshadowpolygon(_cvs,_shape,_scale,_cvscolor,_colorto,_colorfrompwr,_shadowlayers,(float) (0),(_rotate && _level/(double)2==__c.Floor(_level/(double)2)));
 }
};
 break; }
case 3: {
{
final int step27 = 1;
final int limit27 = (int) (_levels-1);
_level = (int) (0) ;
for (;(step27 > 0 && _level <= limit27) || (step27 < 0 && _level >= limit27) ;_level = ((int)(0 + _level + step27))  ) {
_shape = _daisy4points(_w,_h,_scale,_level);
_drawshadowpolygon(_cvs,_shape,_scale,_cvscolor,_colorto,_colorfrompwr,_shadowlayers,(float) (0),(_rotate && _level/(double)2==__c.Floor(_level/(double)2)));
 }
};
 break; }
case 4: {
{
final int step33 = 1;
final int limit33 = (int) (_levels-1);
_level = (int) (0) ;
for (;(step33 > 0 && _level <= limit33) || (step33 < 0 && _level >= limit33) ;_level = ((int)(0 + _level + step33))  ) {
_shape = _daisy5points(_w,_h,_scale,_level);
_drawshadowpolygon(_cvs,_shape,_scale,_cvscolor,_colorto,_colorfrompwr,_shadowlayers,(float) (0),(_rotate && _level/(double)2==__c.Floor(_level/(double)2)));
 }
};
 break; }
case 5: {
{
final int step38 = 1;
final int limit38 = (int) (_levels-1);
_level = (int) (0) ;
for (;(step38 > 0 && _level <= limit38) || (step38 < 0 && _level >= limit38) ;_level = ((int)(0 + _level + step38))  ) {
_shape = _daisy6points(_w,_h,_scale,_level);
_drawshadowpolygon(_cvs,_shape,_scale,_cvscolor,_colorto,_colorfrompwr,_shadowlayers,(float) (0),(_rotate && _level/(double)2==__c.Floor(_level/(double)2)));
 }
};
 break; }
case 6: {
{
final int step42 = 1;
final int limit42 = (int) (_levels-1);
_level = (int) (0) ;
for (;(step42 > 0 && _level <= limit42) || (step42 < 0 && _level >= limit42) ;_level = ((int)(0 + _level + step42))  ) {
_shape = _comicspoints(_w,_h,_scale,_level);
_drawshadowpolygon(_cvs,_shape,_scale,_cvscolor,_colorto,_colorfrompwr,_shadowlayers,(float) (0),(_rotate && _level/(double)2==__c.Floor(_level/(double)2)));
 }
};
 break; }
case 7: {
{
final int step46 = 1;
final int limit46 = (int) (_levels-1);
_level = (int) (0) ;
for (;(step46 > 0 && _level <= limit46) || (step46 < 0 && _level >= limit46) ;_level = ((int)(0 + _level + step46))  ) {
_shape = _newspoints(_w,_h,_scale,_level);
_drawshadowpolygon(_cvs,_shape,_scale,_cvscolor,_colorto,_colorfrompwr,_shadowlayers,(float) (0),(_rotate && _level/(double)2==__c.Floor(_level/(double)2)));
 }
};
 break; }
}
;
// The bitmap is taken before Release, which frees the canvas once the drawing is captured.
_b = _cvs.CreateBitmap();
_cvs.Release();
return _b;
}
/**
 * Samples the heart curve x=16sin³t, y=13cost-5cos2t-2cos3t-cos4t and fits it to the view. The
 * unit size per level is an integer derived from the shrunken width and height divided by 30.
 */
public shadoweffectbackground._sepoint[] _heartpoints(float _w,float _h,int _scale,int _layer) throws Exception{
float _offset = 0f;
int _scaleheight = 0;
int _scalewidth = 0;
List _silhouette = null;
int _t = 0;
shadoweffectbackground._sepoint _pt = null;
// Unlike the other generators, level 0 is already inset by one scale.
_offset = (float) ((_layer+1)*_scale);
// Truncation makes the heart grow in whole steps. For example, h=100 and scale=5 at level 0 give
// (100-5)/30 = 3.17, so 3. Anything under 30 gives 0, and every point then lands on the center.
_scaleheight = (int) ((_h-_offset)/(double)30);
_scalewidth = (int) ((_w-_offset)/(double)30);
_silhouette = new List();
_silhouette.Initialize();
// t runs over 0 .. 2*Pi in steps of 0.1 rad, scaled by 10
{
final int step8 = 1;
// The cast makes the last t 62, so the loop yields 63 points and ends at 6.2 rad.
final int limit8 = (int) 62.83185307179586;
_t = (int) (0.0) ;
for (;(step8 > 0 && _t <= limit8) || (step8 < 0 && _t >= limit8) ;_t = ((int)(0 + _t + step8))  ) {
_pt = new shadoweffectbackground._sepoint();
_pt.Initialize();
// With a unit of 3, x spans the center ±48. At t=0, Y is h/2-(13-5-2-1)*3, which is 15 above the
// center.
_pt.X = (float) (_w/(double)2+__c.Power(__c.Sin(_t/(double)10),3)*16*_scalewidth);
_pt.Y = (float) (_h/(double)2-(__c.Cos(_t/(double)10)*13-__c.Cos(_t*2/(double)10)*5-__c.Cos(_t*3/(double)10)*2-__c.Cos(_t*4/(double)10))*_scaleheight);
_silhouette.Add((Object)(_pt));
 }
};
return _listtopointarray(_silhouette);
}
/**
 * Must be called before any drawing method so that _xui and the shape and tone globals are set.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Each slot is first filled with a fresh point and then replaced by the list element at the same
 * index. An empty list gives a zero-length array.
 */
public shadoweffectbackground._sepoint[] _listtopointarray(anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
shadoweffectbackground._sepoint[] _points = null;
int _i = 0;
_points = new shadoweffectbackground._sepoint[(int) (_lst.getSize())];
{
int d0 = _points.length;
for (int i0 = 0;i0 < d0;i0++) {
_points[i0] = new shadoweffectbackground._sepoint();
}
}
;
{
final int step2 = 1;
final int limit2 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_points[_i] = (shadoweffectbackground._sepoint)(_lst.Get(_i));
 }
};
return _points;
}
/**
 * Traces 361 points like the daisy shapes. It adds a third term, the cube of -sin or -cos of a/5
 * degrees scaled by 0.2, and that term uses dw for both axes.
 */
public shadoweffectbackground._sepoint[] _newspoints(float _w,float _h,int _scale,int _layer) throws Exception{
List _pa = null;
int _a = 0;
double _cx = 0;
double _cy = 0;
float _dw = 0f;
float _dh = 0f;
shadoweffectbackground._sepoint _p = null;
_pa = new List();
_cx = _w/(double)2;
_cy = _h/(double)2;
_dw = (float) (_w/(double)2-_layer*_scale);
_dh = (float) (_h/(double)2-_layer*_scale);
_pa.Initialize();
{
final int step34 = 1;
final int limit34 = (int) (360);
for (_a = (int) (0); (step34 > 0 && _a <= limit34) || (step34 < 0 && _a >= limit34); _a = ((int)(0 + _a + step34))) {
_p = new shadoweffectbackground._sepoint();
_p.Initialize();
_p.X = (float) (__c.CosD(_a)*_dw*0.3+_cx-__c.Sin((_a-30)/(double)4)*_dw*0.4+__c.Power(-__c.SinD(_a/(double)5),3)*_dw*0.2);
_p.Y = (float) (__c.SinD(_a)*_dh*0.3+_cy-__c.Cos((_a-30)/(double)4)*_dh*0.4+__c.Power(-__c.CosD(_a/(double)5),3)*_dw*0.2);
_pa.Add((Object)(_p));
 }
};
return _listtopointarray(_pa);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the BA runtime and then reports that no sub was found for any name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
