package b.a.a.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in, under the name the app's code gives it, for a sticky-header decoration library that
 * can't be identified or fetched: it leaves room above the first row of each group and draws the
 * group's header text there.
 */
public class b_2 extends RecyclerView.ItemDecoration {
    private static final int HEADER_HEIGHT = 56;
    private final HeaderAdapter adapter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface HeaderAdapter {
        long getHeaderId(int position);

        String getHeaderText(int position);
    }

    public b_2(HeaderAdapter adapter) {
        this.adapter = adapter;
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(32);
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = HEADER_HEIGHT;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
                canvas.drawText(adapter.getHeaderText(position), child.getLeft() + 32, child.getTop() - 16, paint);
            }
        }
    }
}
