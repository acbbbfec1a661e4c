// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

/** Scaling, collision and centring helpers. */
public class MmgHelper {
    /** @return v scaled by the screen scale, rounded. */
    public static int ScaleValue(int v) {
        return (int) Math.round(v * MmgScreenData.GetScaleX());
    }

    /** @return true when the rect (x, y, w, h) overlaps r. */
    public static boolean RectCollision(int x, int y, int w, int h, MmgRect r) {
        return x < r.GetRight() && x + w > r.GetLeft() && y < r.GetBottom() && y + h > r.GetTop();
    }

    /** Centres o horizontally in the game area. */
    public static void CenterHor(MmgObj o) {
        int x = MmgScreenData.GetGameLeft() + (MmgScreenData.GetGameWidth() - o.GetWidth()) / 2;
        o.SetPosition(new MmgVector2(x, o.GetY()));
    }

    /** Centres o vertically in the game area. */
    public static void CenterVert(MmgObj o) {
        int y = MmgScreenData.GetGameTop() + (MmgScreenData.GetGameHeight() - o.GetHeight()) / 2;
        o.SetPosition(new MmgVector2(o.GetX(), y));
    }

    /** Centres o in the game area. */
    public static void CenterHorAndVert(MmgObj o) {
        MmgHelper.CenterHor(o);
        MmgHelper.CenterVert(o);
    }
}
