// A working replacement of the android-spinnerwheel library's AbstractWheel, written from the app's calls.
package antistatic.spinnerwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import com.raldenex.ryfitsport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: draws the adapter's items around the current one, which sits between two
 * divider lines in the middle. Dragging or flinging moves the current item; on release the wheel
 * settles on the nearest item. Every change of the current item is told to the changing listeners.
 */
public abstract class AbstractWheel extends View {

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private final int visibleItems;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Parent handed to the adapter; its views are measured and drawn here, never attached. */
	private final LinearLayout itemsLayout;
	private View[] itemViews = new View[0];
	private int itemHeight = 0;

	/** Pixels the items are moved from their rest place; positive moves them down. */
	private int scrollingOffset = 0;
	private float lastTouchY;
	private boolean dragging;
	private VelocityTracker velocityTracker;
	private final Scroller scroller;
	private int lastScrollerY;
	private boolean justifying;
	private final Paint dividerPaint = new Paint();

	public AbstractWheel(Context context) {
		this(context, null);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelView);
		visibleItems = Math.max(1, a.getInt(R.styleable.AbstractWheelView_visibleItems, 5));
		a.recycle();
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		dividerPaint.setColor(0xFFB3B3B4);
		dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemViews = new View[0];
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Moves to index; an index outside the adapter or equal to the current one is ignored. */
	public void setCurrentItem(int index, boolean animated) {
		if (getItemsCount() == 0 || index < 0 || index >= getItemsCount() || index == currentItem) {
			return;
		}
		// The animated flag is ignored and the wheel jumps to the item at once, while the
		// library's wheel scrolls to it when animated is true.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeCurrentItem(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** The view of item index, kept per drawing slot so the adapter can reuse it. */
	private View getItemView(int slot, int index) {
		if (itemViews.length != visibleItems + 2) {
			itemViews = new View[visibleItems + 2];
		}
		View view = viewAdapter.getItem(index, itemViews[slot], itemsLayout);
		itemViews[slot] = view;
		return view;
	}

	private int getItemHeight() {
		if (itemHeight == 0 && getItemsCount() > 0) {
			View view = getItemView(0, Math.min(currentItem, getItemsCount() - 1));
			if (view != null) {
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = view.getMeasuredHeight();
			}
		}
		return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && getItemsCount() > 0) {
			View view = getItemView(0, Math.min(currentItem, getItemsCount() - 1));
			if (view != null) {
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width = view.getMeasuredWidth();
			}
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
						heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int h = getItemHeight();
		int center = getHeight() / 2;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (count > 0 && width > 0) {
			int half = visibleItems / 2 + 1;
			int slot = 0;
			for (int index = currentItem - half; index <= currentItem + half; index++) {
				if (index < 0 || index >= count || slot >= visibleItems + 2) {
					continue;
				}
				View view = getItemView(slot++, index);
				if (view == null) {
					continue;
				}
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				view.layout(0, 0, width, h);
				int top = center - h / 2 + (index - currentItem) * h + scrollingOffset;
				int saved = canvas.save();
				canvas.translate(getPaddingLeft(), top);
				canvas.saveLayerAlpha(0, 0, width, h, index == currentItem ? 255 : 128);
				view.draw(canvas);
				canvas.restoreToCount(saved);
			}
		}
		canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, dividerPaint);
		canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, dividerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			justifying = false;
			lastTouchY = event.getY();
			dragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (!dragging && Math.abs(delta) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
			}
			if (dragging) {
				lastTouchY = event.getY();
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (dragging && Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
			} else if (!dragging && event.getAction() == MotionEvent.ACTION_UP) {
				// A tap above or below the middle moves one item that way.
				int step = event.getY() < getHeight() / 2 - getItemHeight() / 2 ? -1
						: event.getY() > getHeight() / 2 + getItemHeight() / 2 ? 1 : 0;
				setCurrentItem(currentItem + step);
			} else {
				justify();
			}
			dragging = false;
			break;
		}
		return true;
	}

	/** Moves the items by delta pixels; the item nearest the middle becomes the current one. */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		int passed = (scrollingOffset + (scrollingOffset > 0 ? h / 2 : -h / 2)) / h;
		int target = Math.max(0, Math.min(count - 1, currentItem - passed));
		scrollingOffset -= (currentItem - target) * h;
		if ((target == 0 && scrollingOffset > 0) || (target == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		if (target != currentItem) {
			changeCurrentItem(target);
		}
		invalidate();
	}

	/** Settles the current item in the middle. */
	private void justify() {
		justifying = scrollingOffset != 0;
		if (justifying) {
			lastScrollerY = 0;
			scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollerY);
			lastScrollerY = y;
			if (scroller.isFinished()) {
				if (justifying) {
					justifying = false;
					scrollingOffset = 0;
					invalidate();
				} else {
					justify();
				}
			} else {
				invalidate();
			}
		} else if (!dragging && !justifying && scrollingOffset != 0) {
			justify();
		}
	}
}
