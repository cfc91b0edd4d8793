/*
 * error, success and makeStyled differ only in icon and background colour and all go through
 * build. makeText returns the platform's plain toast. Each returns an unshown Toast, so the caller
 * must call show.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrato.vidi.R;

/**
 * Toasts whose view is a TextView on a coloured background: error red, success green, styled in the
 * primary colour. With withIcon a small framework icon sits left of the text.
 */
public class Toaster {

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // An icon id of 0 sets no drawable, so withIcon false leaves only the text.
        return build(context, message, duration, withIcon ? android.R.drawable.ic_dialog_alert : 0, R.color.error);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return build(context, message, duration, withIcon ? android.R.drawable.ic_dialog_info : 0, R.color.success);
    }

    public static Toast makeStyled(Context context, CharSequence message, int duration, boolean withIcon) {
        return build(context, message, duration, withIcon ? android.R.drawable.ic_dialog_info : 0, R.color.colorPrimary);
    }

    public static Toast makeText(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    private static Toast build(Context context, CharSequence message, int duration, int icon, int color) {
        TextView textView = new TextView(context);
        textView.setText(message);
        // The text is white on every background colour.
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setBackgroundColor(ContextCompat.getColor(context, color));
        // 12 dp converted to pixels and truncated by the cast. At density 2.0 this gives 24 px,
        // and at 1.5 it gives 18 px. The same value pads every side and the gap between icon and
        // text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setCompoundDrawablePadding(padding);
        // Only the left slot is set; an id of 0 leaves it empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        // A Toast created with new and given a view through setView shows that view in place of
        // the standard layout.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(textView);
        return toast;
    }
}
