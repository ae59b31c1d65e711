// A working replacement of the android-spinnerwheel library's adapter interface, written from the app's calls.
package antistatic.spinnerwheel.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	int getItemsCount();

	/** Returns the view of the item at index, reusing convertView when it is given. */
	View getItem(int index, View convertView, ViewGroup parent);
}
