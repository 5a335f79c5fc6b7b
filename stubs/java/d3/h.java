// Stand-in for Material's TabLayout.TabView: a text cell underlined when selected; a tap selects its tab.
package d3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

public final class h extends android.widget.TextView {
    public final f_2 tab;
    private final Paint paint = new Paint();

    public h(Context context, f_2 tab) {
        super(context);
        this.tab = tab;
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setClickable(true);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        tab.f.h(tab);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.drawRect(0, getHeight() - 6, getWidth(), getHeight(), paint);
        }
    }
}
