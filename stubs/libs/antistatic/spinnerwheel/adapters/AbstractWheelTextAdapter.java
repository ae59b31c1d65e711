// A working replacement of the android-spinnerwheel library's AbstractWheelTextAdapter, written from the app's calls.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each item as text: in a TextView it creates itself, or in the TextView with id
 * itemTextResource inside the layout itemResource.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** itemResource value meaning "create a plain TextView". */
	protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	protected Context context;
	protected int itemResource;
	protected int itemTextResource;

	private int textColor = 0xFF101010;
	private int textSize = 24;
	private Typeface textTypeface;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** Text size in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextTypeface(Typeface typeface) {
		this.textTypeface = typeface;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = convertView;
		if (view == null) {
			if (itemResource == TEXT_VIEW_ITEM_RESOURCE) {
				view = new TextView(context);
				// A TextView set again after a layout reads its layout params.
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				view = LayoutInflater.from(context).inflate(itemResource, parent, false);
			}
		}
		TextView textView = null;
		if (itemTextResource == 0 && view instanceof TextView) {
			textView = (TextView) view;
		} else if (itemTextResource != 0) {
			textView = (TextView) view.findViewById(itemTextResource);
		}
		if (textView != null) {
			textView.setText(getItemText(index));
			if (itemResource == TEXT_VIEW_ITEM_RESOURCE) {
				textView.setTextColor(textColor);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				textView.setGravity(Gravity.CENTER);
				textView.setLines(1);
				textView.setPadding(0, 6, 0, 6);
				if (textTypeface != null) {
					textView.setTypeface(textTypeface);
				}
			}
		}
		return view;
	}
}
