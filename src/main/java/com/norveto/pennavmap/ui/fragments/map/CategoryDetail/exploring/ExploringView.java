/*
 * A ConstraintLayout that shows the exploring message inside a parent and turns a tap on its
 * venues text into a request for the map fragment to focus on the campus area. insertTo inflates
 * the message into this view, wraps it in ExploringViewHolder and adds it on top of the container.
 * removeExploringView takes it out again, and detaching drops every held reference.
 */
package com.norveto.pennavmap.ui.fragments.map.CategoryDetail.exploring;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.databinding.ComPenguinNavUiCategoryDetailEmptyMsgBinding;
import com.norveto.pennavmap.ui.fragments.map.PIMapViewFragment;
import com.norveto.pennavmap.utils.OnSingleClickListener;

import java.lang.ref.WeakReference;

public class ExploringView extends ConstraintLayout {
    private View view;
    private ComPenguinNavUiCategoryDetailEmptyMsgBinding binding;
    private ExploringViewHolder exploringViewHolder;
    private ViewGroup container;
    /**
     * Held weakly so this view does not keep the fragment alive; the tap handler checks both the
     * reference and its target for null.
     */
    private WeakReference<PIMapViewFragment> map;

    public ExploringView(@NonNull Context context, PIMapViewFragment piMapViewFragment) {
        super(context);
        this.map = new WeakReference<>(piMapViewFragment);

    }

    /**
     * Views built through these constructors have no map reference, so tapping the exploring text
     * does nothing.
     */
    public ExploringView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExploringView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertTo(ViewGroup container){
        this.container=container;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so view, the binding root and
        // the view added to container are all this object. Call once per instance, since adding a
        // view that already has a parent throws IllegalStateException.
        view = inflater.inflate(R.layout.com_penguin_nav_ui_category_detail_empty_msg, this, true);
        binding = ComPenguinNavUiCategoryDetailEmptyMsgBinding.bind(view);
        exploringViewHolder = new ExploringViewHolder(binding);
        setUpListener();
        this.container.addView(view);
        // Puts this view last in the container's child order so it draws above its siblings.
        this.container.bringChildToFront(view);
    }

    private void setUpListener() {
        exploringViewHolder.getExploringVenuesTxt().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PIMapViewFragment fragment = map != null ? map.get() : null;
                if (fragment != null) {
                    fragment.focusOnCampusArea();
                }
            }
        });
    }

    public void removeExploringView() {
        // Does nothing before insertTo or after a detach has cleared the fields; removing the view
        // detaches it, which clears them.
        if (container != null && view != null) {
            container.removeView(view);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding = null;
        view=null;
        map = null;
        container=null;
        exploringViewHolder=null;
    }
}
