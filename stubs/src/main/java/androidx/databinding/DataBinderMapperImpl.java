// Stand-in for androidx.databinding's runtime (not served by the registry): the layout-to-binding map the data-binding compiler generates for this module.
package androidx.databinding;

import android.view.View;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiFeedbackBottomSheetBindingImpl;

final class DataBinderMapperImpl {
    private DataBinderMapperImpl() {
    }

    /** Null for a layout without data binding; a root without this layout's tag is rejected. */
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        if (layoutId == R.layout.com_penguin_nav_ui_feedback_bottom_sheet) {
            Object tag = root.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/com_penguin_nav_ui_feedback_bottom_sheet_0".equals(tag)) {
                return new ComPenguinNavUiFeedbackBottomSheetBindingImpl(component, root);
            }
            throw new IllegalArgumentException("The tag for com_penguin_nav_ui_feedback_bottom_sheet is invalid. Received: " + tag);
        }
        return null;
    }
}
