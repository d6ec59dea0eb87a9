package fenrilin.virtual.face.makeupcamera;

import android.content.Context;

/**
 * The splash screen's helper, created with the application context.
 */
public class ndx {

    /**
     * The context is ignored and nothing is kept.
     */
    public ndx(Context context) {
    }
}
