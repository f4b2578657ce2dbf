/*
 * Holds one theme's colour ints and a light flag, filled and read by other code, with no behaviour
 * of its own.
 */
package app.asset;

/** The keyboard's colours for one theme. */
public final class Palette {
    public int backgroundColor;
    public int keyColor;
    public int keyPressedColor;
    public int functionKeyColor;
    public int functionKeyPressedColor;
    public int textColor;
    public int secondaryTextColor;
    public int shadowColor;
    public int borderColor;
    public int surfaceColor;
    public boolean light;
}
