// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** A label followed by a value, e.g. "Left: 3", each in its own font, both in one colour. */
public class MmgLabelValuePair extends MmgObj {
    private static final int GAP = 4;

    private final MmgFont label;
    private final MmgFont value;

    public MmgLabelValuePair(MmgFont labelFont, String label, MmgFont valueFont, String value,
            MmgVector2 pos, MmgColor color) {
        this.label = labelFont;
        this.value = valueFont;
        this.label.SetText(label);
        this.value.SetText(value);
        this.label.SetMmgColor(color);
        this.value.SetMmgColor(color);
        this.SetPosition(pos);
    }

    public void SetValueText(String text) {
        this.value.SetText(text);
        this.Layout();
    }

    public String GetValueText() {
        return this.value.GetText();
    }

    @Override
    public void SetPosition(MmgVector2 v) {
        super.SetPosition(v);
        this.Layout();
    }

    /** Places the label at the position and the value after it, on the same baseline. */
    private void Layout() {
        int x = this.GetX();
        int y = this.GetY();
        this.label.SetPosition(new MmgVector2(x, y));
        this.value.SetPosition(new MmgVector2(x + this.label.GetWidth() + GAP, y));
        this.SetWidth(this.label.GetWidth() + GAP + this.value.GetWidth());
        this.SetHeight(Math.max(this.label.GetHeight(), this.value.GetHeight()));
    }

    @Override
    public void MmgDraw(MmgPen p) {
        if (this.isVisible) {
            this.Layout();
            this.label.MmgDraw(p);
            this.value.MmgDraw(p);
        }
    }
}
