/*
 * Stand-in for the app's ad class. Ad services are not rebuilt here: it shows no ad and only logs
 * each request, so that the screens that ask for ads run.
 */
package fenrilin.virtual.face.makeupcamera;

import android.app.Activity;
import android.util.Log;

public class Meri_Add_Wali_Class {

    static final String TAG = "Meri_Add_Wali_Class";

    public Meri_Add_Wali_Class(Activity activity) {
    }

    /** Asks for an ad now. */
    public void ADD_Chalao() {
        Log.i(TAG, "ADD_Chalao: ad requested, none shown");
    }

    /** Asks for an ad a moment later. */
    public void delayAds() {
        Log.i(TAG, "delayAds: delayed ad requested, none shown");
    }
}
