/*
 * Adds swipe-to-remove behavior to a RecyclerView. The constructor resolves two theme colors with
 * fixed fallbacks, builds the text paint, and registers one ItemTouchHelper. While an item is
 * dragged sideways, a SwipeRemoveDrawable with the removal color and label is drawn in the strip
 * the item uncovers. A completed swipe is passed to OnSwipedListener, after which the helper is
 * detached for DELAY milliseconds so no new swipe can start right away. Reordering by drag is off,
 * and only one direction is allowed, chosen by the language.
 */
package com.norveto.pennavmap.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norveto.pennavmap.R;
import com.norveto.pennavmap.fonts.FontStyle;
import com.norveto.pennavmap.fonts.FontsManager;
import com.norveto.pennavmap.fonts.PIFontUI;
import com.norveto.pennavmap.models.ColorsPallete.Theme;
import com.norveto.pennavmap.utils.MConstants;

public final class SwipeToDeleteRecyclerViewUtil {
    private final RecyclerView recyclerView;
    private final int closedAndExitNavigationColor;
    private final int sheetBackgroundColor;
    private Paint deleteTextPaint;
    /**
     * Milliseconds that swiping stays disabled after a swipe is handed to the listener.
     */
    private static final int DELAY = 400;

    ItemTouchHelper itemTouchHelper;

    public void setOnSwipedListener(OnSwipedListener onSwipedListener) {
        this.onSwipedListener = onSwipedListener;
    }

    private OnSwipedListener onSwipedListener;

    public interface OnSwipedListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }


    public SwipeToDeleteRecyclerViewUtil(RecyclerView recyclerView, Context context) {
        this.recyclerView = recyclerView;
        if (Theme.closedAndExitNavigationColor != null) {
            closedAndExitNavigationColor = Theme.closedAndExitNavigationColor.getvalue();
        } else {
            closedAndExitNavigationColor = Color.parseColor("#EA4F3D");
        }

        if (Theme.sheetBackgroundColorData != null) {
            sheetBackgroundColor = Theme.sheetBackgroundColorData.getvalue();
        } else {
            sheetBackgroundColor = Color.parseColor("#FFFFFF");
        }

        // The paint is built after sheetBackgroundColor is set, because the label uses that color.
        deleteTextPaint = getDeleteTextPaint(context);
        setupSwipeToDelete();
    }

    private void setupSwipeToDelete() {
        // Keeps a single helper per instance; a second call does not attach another callback.
        if (itemTouchHelper != null) return;
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, detectDirection()) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                if (onSwipedListener != null) {
                    onSwipedListener.onSwiped(viewHolder, direction);
                    // Detaching and then re-attaching after DELAY blocks a second swipe while the
                    // listener handles the first; with no listener set, the swipe is not reported
                    // and swiping stays enabled.
                    setSwipeEnabled(false);
                    new Handler().postDelayed(() -> {
                        setSwipeEnabled(true);
                    }, DELAY);
                }
            }



            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                SwipeRemoveDrawable swipeRemoveDrawable = new SwipeRemoveDrawable(
                        closedAndExitNavigationColor,
                        recyclerView.getContext().getString(R.string.com_penguin_nav_ui_remove),
                        deleteTextPaint
                );

                // Bounds cover only the uncovered strip. For example, left 0 and dX 120 give
                // 0..120; right 1080 and dX -120 give 960..1080.
                if (dX > 0) {
                    swipeRemoveDrawable.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX, itemView.getBottom());
                } else if (dX < 0) {
                    swipeRemoveDrawable.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                }

                swipeRemoveDrawable.draw(c);

                // Called after the background is drawn so the library translates and draws the
                // item on top of it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (viewHolder != null) {
                    final View foregroundView = viewHolder.itemView;
                    // Marks the dragged item as activated so its background can change; clearView
                    // resets it when the gesture ends.
                    foregroundView.setActivated(true);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final View foregroundView = viewHolder.itemView;
                foregroundView.setActivated(false);

                super.clearView(recyclerView, viewHolder);
            }
        });

        // Attach the ItemTouchHelper to the RecyclerView
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setSwipeEnabled(boolean isSwipeEnabled) {
        if (itemTouchHelper != null) {
            if (isSwipeEnabled) itemTouchHelper.attachToRecyclerView(recyclerView);
            else itemTouchHelper.attachToRecyclerView(null);
        }
    }

    /**
     * English swipes left; every other language id swipes right.
     */
    private int detectDirection() {
        return MConstants.LANG_ID.equals("en") ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
    }

    //function to prepare the style of swipe to delete text
    private Paint getDeleteTextPaint(Context context) {
        PIFontUI button1Font = FontsManager.getInstance().getFont(FontStyle.button1);
        float fontSize = 0;
        if (button1Font != null) {
            fontSize = button1Font.getSize();
        }
        // The font size is taken as pixels
        int fontSizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fontSize, context.getResources().getDisplayMetrics());

        // Create the paint object
        Paint textPaint = new Paint();
        textPaint.setColor(sheetBackgroundColor);
        textPaint.setTextSize(fontSizeInPixels * 2);
        textPaint.setTypeface(button1Font != null ? button1Font.getFont() : null);
        return textPaint;
    }

}
