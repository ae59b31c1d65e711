// A working replacement of the android-spinnerwheel library's OnWheelChangedListener, written from the app's calls.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {

	/** Called when the wheel's current item changes from oldValue to newValue. */
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
