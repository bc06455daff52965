// Stand-in for Toasty (es.dmoral.toasty, GrenderG/Toasty): not the real library; written from
// this app's calls only. Each call returns a plain Toast with the message.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Every toast here is a plain Toast, unlike Toasty's, which are tinted and carry an icon.
 */
public class Toasty {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
