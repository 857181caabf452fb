package solnodor.photo.videorecovery.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square preview cell: its height follows its width, which CellWidth records for the adapters
 * that scale previews to it.
 */
public class HeightAdjusterImage extends ImageView {
    public static int CellWidth;

    public HeightAdjusterImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the cell square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Static, so the cell measured last sets the value for every adapter.
        CellWidth = getMeasuredWidth();
    }
}
