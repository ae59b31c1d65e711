/*
 * Callback that reports a view's new bounds after a layout pass changes them.
 */
package cn.solvavia.zxing.view;

import android.view.View;

public interface OnViewLayoutChangedListener {
    public void onViewLayoutChange(View v, int left, int top, int right,
                                   int bottom);
}
