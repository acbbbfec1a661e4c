// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/** Bitmap scaling, and the graphics configuration used to create compatible images. */
public class MmgBmpScaler {
    /** The default screen's configuration, or a BufferedImage's one when headless. */
    public static GraphicsConfiguration GRAPHICS_CONFIG = MmgBmpScaler.FindConfig();

    private static GraphicsConfiguration FindConfig() {
        if (GraphicsEnvironment.isHeadless()) {
            Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            GraphicsConfiguration gc = g.getDeviceConfiguration();
            g.dispose();
            return gc;
        }
        return GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getDefaultScreenDevice().getDefaultConfiguration();
    }

    /** @return a new bitmap holding a smoothly scaled copy of src, at src's position. */
    public static MmgBmp ScaleMmgBmp(MmgBmp src, double scale, boolean alpha) {
        int w = Math.max(1, (int) Math.round(src.GetWidth() * scale));
        int h = Math.max(1, (int) Math.round(src.GetHeight() * scale));
        BufferedImage img = GRAPHICS_CONFIG.createCompatibleImage(w, h,
                alpha ? Transparency.TRANSLUCENT : Transparency.OPAQUE);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.drawImage(src.GetImage(), 0, 0, w, h, null);
        g.dispose();
        MmgBmp ret = new MmgBmp(img);
        ret.SetPosition(src.GetPosition());
        return ret;
    }
}
