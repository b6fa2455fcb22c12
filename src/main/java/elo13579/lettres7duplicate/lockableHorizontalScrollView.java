package elo13579.lettres7duplicate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView whose touch scrolling can be switched off with setScrollingEnabled.
 * Scrolling from code still works, since only touch handling is overridden.
 */
public class lockableHorizontalScrollView extends HorizontalScrollView {

        private boolean mScrollable = true;

        public lockableHorizontalScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
            super(context, attrs, defStyle);
        }

        public lockableHorizontalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public lockableHorizontalScrollView(Context context) {
            super(context);
        }

        public void setScrollingEnabled(boolean enabled) {
            mScrollable = enabled;
        }

        public boolean isScrollable() {
            return mScrollable;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // When locked, returning false on ACTION_DOWN leaves the gesture unclaimed, so its
            // later events are not delivered to this view.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // if we can scroll pass the event to the superclass
                    if (mScrollable) return super.onTouchEvent(ev);
                    // only continue to handle the touch event if scrolling enabled
                    return mScrollable; // mScrollable is always false at this point
                default:
                    return super.onTouchEvent(ev);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Don't do anything with intercepted touch events if
            // we are not scrollable
            if (!mScrollable) return false;
            else return super.onInterceptTouchEvent(ev);
        }
}
