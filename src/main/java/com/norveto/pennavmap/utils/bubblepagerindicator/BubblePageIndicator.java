/*
 * Keeps a row of page dots in step with a ViewPager through two links made by setViewPager:
 * page-selection callbacks and a data-set observer on the pager's adapter. currentPage and
 * firstVisible are the shared state. onPageSelected moves currentPage, computes a new window start
 * with targetFirstVisible and animates firstVisible toward it, while onMeasure and onDraw read
 * both fields to size and paint the row. No dots appear until setViewPager gives a pager whose
 * adapter has pages.
 */
package com.norveto.pennavmap.utils.bubblepagerindicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norveto.pennavmap.ui.activities.navigation.Preview.PreviewInstructionView;

/**
 * Page dots for a ViewPager. At most {@link #MAX_VISIBLE_DOTS} dots are shown; with more pages
 * the row slides (animated) to keep the current page in view, and a dot at an edge that has more
 * pages behind it is drawn smaller, as a bubble, to show the row goes on. The current page's dot
 * uses the fill colour, the others the page colour. Page changes are also reported to the
 * instruction swipe listener.
 */
public class BubblePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int MAX_VISIBLE_DOTS = 5;
    private static final float BUBBLE_SCALE = 0.6f;
    private static final long SLIDE_DURATION_MS = 200;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius and gap in pixels, converted once in the constructor from 4dp and 8dp.
     */
    private final float radius;
    private final float spacing;

    @Nullable
    private ViewPager viewPager;
    /**
     * The adapter the observer was registered on, kept so that the same adapter can be
     * unregistered later even if the pager's adapter has since changed.
     */
    @Nullable
    private PagerAdapter observedAdapter;
    @Nullable
    private PreviewInstructionView.InstructionSwipeListener instructionSwipeListener;

    private int currentPage;
    /** Index of the first page shown; fractional while the row slides. */
    private float firstVisible;
    @Nullable
    private ValueAnimator slideAnimator;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps the current page into the new range, so with 3 pages left a currentPage of 7
            // becomes 2, and with no pages it becomes 0.
            currentPage = Math.min(currentPage, Math.max(0, getPageCount() - 1));
            // The window jumps here without animation, and requestLayout is needed because the
            // number of visible dots, and so the width, can change.
            firstVisible = targetFirstVisible(currentPage, Math.round(firstVisible));
            requestLayout();
            invalidate();
        }
    };

    public BubblePageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        pagePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.DKGRAY);
    }

    /**
     * Follows the pager's pages and adapter; the indicator starts on the pager's current page.
     */
    public void setViewPager(ViewPager viewPager) {
        // The old pager and adapter are detached first so this view never receives callbacks from
        // two pagers or two adapters at once.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            // Only the adapter present at this call is observed, but page counts are always read
            // live from the pager.
            observedAdapter = viewPager.getAdapter();
            if (observedAdapter != null) {
                observedAdapter.registerDataSetObserver(dataSetObserver);
            }
            currentPage = viewPager.getCurrentItem();
        } else {
            currentPage = 0;
        }
        // Any running slide is dropped and the window is placed directly for the new pager,
        // computed as if starting from the first page.
        cancelSlide();
        firstVisible = targetFirstVisible(currentPage, 0);
        requestLayout();
        invalidate();
    }

    public void setInstructionSwipeListener(PreviewInstructionView.InstructionSwipeListener instructionSwipeListener) {
        this.instructionSwipeListener = instructionSwipeListener;
    }

    /** Colour of the current page's dot. */
    public void setFillColor(@ColorInt int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    /** Colour of the other pages' dots. */
    public void setPageColor(@ColorInt int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) return 0;
        return viewPager.getAdapter().getCount();
    }

    private int visibleCount() {
        return Math.min(getPageCount(), MAX_VISIBLE_DOTS);
    }

    /**
     * First visible page that keeps page in view with the least movement from the current start,
     * and keeps one page of look-ahead on each side while more pages exist.
     */
    private int targetFirstVisible(int page, int currentFirst) {
        int count = getPageCount();
        int visible = visibleCount();
        // When every page fits, the row never slides.
        if (count <= visible) return 0;
        int first = currentFirst;
        // Trace with 10 pages, 5 visible and a start of 0: page 4 exceeds 0 + 5 - 2, so first
        // becomes 4 - 5 + 2 = 1, leaving page 5 visible after it. Page 9 gives 6, clamped to 10 -
        // 5 = 5, and page 0 gives -1, clamped to 0.
        if (page < first + 1) first = page - 1;
        if (page > first + visible - 2) first = page - visible + 2;
        return Math.max(0, Math.min(first, count - visible));
    }

    /**
     * Dots move only when a page is selected, not while the user drags.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // firstVisible is rounded because it is fractional while an earlier slide is still
        // running.
        slideTo(targetFirstVisible(position, Math.round(firstVisible)));
        invalidate();
        if (instructionSwipeListener != null) {
            instructionSwipeListener.onInstructionSwipe(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void slideTo(int target) {
        // No animation is started when the window already starts at the target, as when the
        // selected page is already well inside the row.
        if (target == firstVisible) return;
        cancelSlide();
        slideAnimator = ValueAnimator.ofFloat(firstVisible, target);
        slideAnimator.setDuration(SLIDE_DURATION_MS);
        slideAnimator.addUpdateListener(animation -> {
            firstVisible = (float) animation.getAnimatedValue();
            invalidate();
        });
        slideAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Settle on the exact index so later targets are computed from a whole page.
                firstVisible = target;
                slideAnimator = null;
                invalidate();
            }
        });
        slideAnimator.start();
    }

    private void cancelSlide() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so that it does not keep updating and invalidating a view that has
        // left the window.
        cancelSlide();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int visible = visibleCount();
        // With 5 dots, a 4dp radius and 8dp spacing this is 5 x 8 + 4 x 8 = 72dp plus padding, and
        // resolveSize then applies the parent's constraints.
        int contentWidth = visible == 0 ? 0 : (int) Math.ceil(visible * 2 * radius + (visible - 1) * spacing);
        int contentHeight = (int) Math.ceil(2 * radius);
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        int visible = visibleCount();
        if (visible == 0) return;
        float step = 2 * radius + spacing;
        float rowWidth = visible * 2 * radius + (visible - 1) * spacing;
        // Centres the row in the space between the paddings, so extra width from the layout leaves
        // equal margins on both sides.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float lastVisible = firstVisible + visible - 1;
        for (int page = 0; page < count; page++) {
            // Slot of the page in the visible row; pages outside (-1, visible) are not drawn.
            float slot = page - firstVisible;
            if (slot <= -1 || slot >= visible) continue;
            float scale = 1f;
            // A page sliding out past either end shrinks linearly from bubble size to nothing, so
            // slot -0.5 gives 0.6 x 0.5 = 0.3 of the radius.
            if (slot < 0) {
                scale = BUBBLE_SCALE * (1 + slot);
            } else if (slot > visible - 1) {
                scale = BUBBLE_SCALE * (visible - slot);
            } else if (page != currentPage
                    && ((slot < 1 && firstVisible > 0) || (slot > visible - 2 && lastVisible < count - 1))) {
                // Edge dots with hidden pages beyond them become bubbles. With 10 pages, 5 visible
                // and firstVisible 1, page 1 (slot 0) and page 5 (slot 4) are small, while the
                // current page stays full size.
                scale = BUBBLE_SCALE;
            }
            if (scale <= 0f) continue;
            float centerX = left + radius + slot * step;
            canvas.drawCircle(centerX, centerY, radius * scale, page == currentPage ? fillPaint : pagePaint);
        }
    }
}
