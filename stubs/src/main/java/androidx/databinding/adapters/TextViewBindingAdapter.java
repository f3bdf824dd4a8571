// Stand-in for androidx.databinding's runtime (not served by the registry): how the feedback sheet's binding puts text into its TextViews and hears it change.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

public class TextViewBindingAdapter {
    /** Shows {@code text} unless the view shows those characters already, so an edit keeps its cursor. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) {
            view.setText(text);
        }
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Adds a watcher that hands each change of the text to {@code on} and then to
     * {@code textAttrChanged}, either of which may be null. The binding passes no before- or
     * after-change callback.
     */
    public static void setTextWatcher(TextView view, BeforeTextChanged before, final OnTextChanged on,
            AfterTextChanged after, final InverseBindingListener textAttrChanged) {
        // Unlike androidx, this stub never calls before or after and never removes a watcher added
        // by an earlier call, so each call adds one more.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int added) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int removed, int count) {
                if (on != null) {
                    on.onTextChanged(text, start, removed, count);
                }
                if (textAttrChanged != null) {
                    textAttrChanged.onChange();
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /** Named by the binding's calls, which pass none. */
    public interface BeforeTextChanged {
    }

    public interface AfterTextChanged {
    }
}
