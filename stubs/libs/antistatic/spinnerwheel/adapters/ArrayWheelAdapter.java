// A working replacement of the android-spinnerwheel library's ArrayWheelAdapter, written from the app's calls.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

/** Shows the items of an array as text. */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}
}
