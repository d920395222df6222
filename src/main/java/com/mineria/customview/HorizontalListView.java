/*
 * Children are rebuilt from the adapter during measure whenever mDataChanged is set, which happens
 * on a new adapter or a data change. They are measured at their natural width and laid side by
 * side in content coordinates, starting after the left padding. Scrolling moves the view's scrollX
 * over that content, clamped to 0..maxScrollX by scrollTo, whether it comes from a drag, a fling
 * animated in computeScroll, or setSelection. Since every item has a child, child index and
 * adapter position are the same number throughout.
 */
package com.mineria.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * One-row strip that lays out every item of its adapter from left to right. A finger drag or
 * fling scrolls it sideways; a tap on an item calls the OnItemClickListener with that item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Only getSelectedView reads it; nothing in this class draws a selection.
     */
    private int mSelectedPosition = INVALID_POSITION;
    /**
     * True at the start so the first measure builds the children.
     */
    private boolean mDataChanged = true;
    /** Right edge of the last item plus the right padding, set by onLayout. */
    private int mContentWidth;
    private final GestureDetector mGesture;
    private final OverScroller mScroller;

    /**
     * Any data change forces a rebuild on the next measure.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, which raises scrollX so the
                // content follows the finger.
                scrollBy((int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because scrollX moves opposite to the finger; the fling
                // is bounded to 0..maxScrollX.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adds scrollX to turn the tap into content coordinates, where the children are
                // laid out.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()
                            && y >= child.getTop() && y < child.getBottom()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                // A tap in the padding or past the last item clicks nothing.
                return false;
            }
        });
        // Every tap is a single tap, however quick or long.
        mGesture.setOnDoubleTapListener(null);
        mGesture.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Detaches the observer from the old adapter so its changes no longer trigger rebuilds
            // here.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Drops the old adapter's views so fillChildren cannot hand them to the new adapter for
        // reuse.
        removeAllViewsInLayout();
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return mSelectedPosition >= 0 ? getChildAt(mSelectedPosition) : null;
    }

    /** Records the selected position and scrolls so that item starts the strip, as far as it can. */
    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
        // A position without a child, for example before the first layout, scrolls back to 0.
        View child = position >= 0 ? getChildAt(position) : null;
        // Minus the left padding because the first child starts there, so position 0 gives scroll
        // 0.
        scrollTo(child != null ? child.getLeft() - getPaddingLeft() : 0);
    }

    /** Scrolls the strip to x pixels from its start (0 is the first item). */
    public void scrollTo(int x) {
        scrollTo(x, 0);
    }

    /** Keeps the scroll inside the content; the strip never scrolls vertically. */
    @Override
    public void scrollTo(int x, int y) {
        // For example, with content 1200 wide in a 500-wide view, 900 becomes 700 and -50 becomes
        // 0.
        super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), 0);
    }

    @Override
    public void computeScroll() {
        // Steps the fling by one frame and asks for another until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGesture.onTouchEvent(event);
        return true;
    }

    private int maxScrollX() {
        // 0 when the content fits in the view, so the strip cannot scroll.
        return Math.max(0, mContentWidth - getWidth());
    }

    /** Gets one view per adapter item, handing each position its previous view to reuse. */
    private void fillChildren() {
        // Old children are kept by index so that position i is offered the view it had before.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams lp = child.getLayoutParams();
            // addViewInLayout adds the child without requesting a new layout, since this runs
            // during measure.
            addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int padV = getPaddingTop() + getPaddingBottom();
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed layout width is honoured; any other width lets the item take its natural
            // width.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Asks for the full content width; resolveSize caps it by the parent's spec, which is why
        // the content may need scrolling.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x + getPaddingRight();
        // Re-clamps the scroll in case the content became narrower than before.
        scrollTo(getScrollX());
    }
}
