// Plain stand-in for the game engine, written for this project from its callers.
package net.middlemind.MmgGameApiJava.MmgBase;

import java.awt.Graphics2D;
import java.awt.Image;

/**
 * A frame drawn from a 9-slice source bitmap: the corners are copied unscaled,
 * the edges and the centre are stretched to fill the current width and height.
 */
public class Mmg9Slice extends MmgObj {
    private final int sliceSize;
    private final MmgBmp src;

    public Mmg9Slice(int sliceSize, MmgBmp src, int w, int h) {
        this.sliceSize = sliceSize;
        this.src = src;
        this.SetWidth(w);
        this.SetHeight(h);
    }

    @Override
    public void MmgDraw(MmgPen p) {
        if (!this.isVisible || this.src == null || p.GetGraphics() == null) {
            return;
        }
        Image img = this.src.GetImage();
        int sw = img.getWidth(null);
        int sh = img.getHeight(null);
        int w = this.GetWidth();
        int h = this.GetHeight();
        int s = Math.min(this.sliceSize, Math.min(sw, sh) / 2);
        int d = Math.min(s, Math.min(w, h) / 2);
        // Column and row edges in the source (sx, sy) and the destination (dx, dy).
        int[] sx = {0, s, sw - s, sw};
        int[] sy = {0, s, sh - s, sh};
        int x = this.GetX();
        int y = this.GetY();
        int[] dx = {x, x + d, x + w - d, x + w};
        int[] dy = {y, y + d, y + h - d, y + h};
        Graphics2D g = p.GetGraphics();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (dx[c + 1] > dx[c] && dy[r + 1] > dy[r]) {
                    g.drawImage(img, dx[c], dy[r], dx[c + 1], dy[r + 1],
                            sx[c], sy[r], sx[c + 1], sy[r + 1], null);
                }
            }
        }
    }
}
