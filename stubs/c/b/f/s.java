/*
 * Stand-in for androidx.appcompat.widget.AppCompatImageButton (c.b.f.s in this code): the
 * framework's ImageButton.
 */
package c.b.f;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class s extends ImageButton {
    public s(Context context) {
        super(context);
    }

    public s(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
