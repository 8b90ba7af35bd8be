/*
 * Declares an Android activity that adds no fields or methods.
 */
package b4a.SoftFacil;

import android.app.Activity;

public class frm_config extends Activity{
}
