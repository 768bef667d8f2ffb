/*
 * Stand-in for androidx.appcompat's R.attr (c.b.a_2 in this code): the attribute the image button
 * stand-in takes its default style from, the framework's own.
 */
package c.b;

public final class a_2 {
    public static final int imageButtonStyle = android.R.attr.imageButtonStyle;
}
