/*
 * A ConstraintLayout that inflates the connection-error layout into itself and then adds itself to
 * a container supplied by the caller, in front of that container's other children. insertTo sets
 * the view, container and viewHolder fields. removeView and showConnectionBtnStatus check those
 * fields for null, so before insertTo they have no effect.
 */
package com.norveto.pennavmap.ui.fragments.map.connectionError;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiConnectionErrorViewBinding;

public class ConnectionErrorView extends ConstraintLayout {

    // Inflated view
    private View view;
    /**
     * The parent this view was last added to, kept so removeView can detach from it.
     */
    private ViewGroup container;
    private ConnectionErrorBaseViewHolder viewHolder;

    public ConnectionErrorView(@NonNull Context context) {
        super(context);
    }

    public ConnectionErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConnectionErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call inflates the layout again and replaces view and viewHolder. The earlier layout
     * and this view's place in an earlier container are removed first.
     */
    public void insertTo(ViewGroup container) {
        // removeView runs before container is reassigned, so detaching uses the previous
        // container. removeAllViews then drops the earlier inflated children so a second call does
        // not stack two layouts.
        removeView();
        removeAllViews();
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate adds the layout's children to this view and returns the
        // root, so view refers to this ConnectionErrorView itself.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_connection_error_view, this, true);
        // Full width of the parent, with height sized to the content.
        view.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        ));
        // Binding on this root finds the layout's ids among the children inflated just above.
        ComPenguinNavUiConnectionErrorViewBinding binding = ComPenguinNavUiConnectionErrorViewBinding.bind(view);

        initBinding(binding);
        // addView requires this view to have no parent; the removeView call at the top detaches it
        // from the previously stored container. bringChildToFront then draws it above its
        // siblings.
        this.container.addView(view);
        this.container.bringChildToFront(view);
    }

    private void initBinding(ComPenguinNavUiConnectionErrorViewBinding binding) {
        viewHolder = new ConnectionErrorBaseViewHolder(binding, getContext());
    }

    public void showConnectionBtnStatus(boolean isShow){
        // Before insertTo, viewHolder is null and the call is ignored.
        if(viewHolder != null)
            viewHolder.showConnectionBtnStatus(isShow);
    }

    /**
     * The error container is hidden first, then this view is detached from its container.
     */
    public void removeView(){
        if(viewHolder != null)
            viewHolder.getConnectionErrorContainer().setVisibility(GONE);

        if(container != null && view != null)
            container.removeView(view);
    }
}
