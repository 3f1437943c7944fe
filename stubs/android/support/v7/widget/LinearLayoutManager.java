// Stand-in for Google's Android support library (android.support.v7.widget.LinearLayoutManager):
// marks a RecyclerView as a vertical list (the only layout the stand-in RecyclerView does).
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * Ignores both arguments; the library honors them.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
