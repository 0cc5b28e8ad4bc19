package app.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A collage layout: cells given as fractions (0..1) of the outer bounds. The piece padding
 * shrinks every cell by half of it on each side; the radian rounds the cell corners.
 */
public abstract class PuzzleLayout implements Cloneable {
    public RectF bounds = new RectF();
    public ArrayList<RectF> cells = new ArrayList<>();
    public float piecePadding;
    public float pieceRadian;

    protected PuzzleLayout() {
    }

    /** Fills {@link #cells} with the layout's fractional rectangles. */
    protected abstract void buildCells();

    protected final void addCell(float left, float top, float right, float bottom) {
        cells.add(new RectF(left, top, right, bottom));
    }

    public final void ensureCells() {
        if (cells.isEmpty()) {
            buildCells();
        }
    }

    /** A layout of the same kind and settings with its own bounds and cells. */
    public PuzzleLayout copy() {
        try {
            PuzzleLayout copy = (PuzzleLayout) super.clone();
            copy.bounds = new RectF(bounds);
            copy.cells = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the built cells; the next use builds them again. */
    public void reset() {
        cells.clear();
    }

    public int getSlotCount() {
        ensureCells();
        return cells.size();
    }

    public void setBounds(RectF outer) {
        bounds.set(outer);
    }

    public RectF getBounds() {
        return bounds;
    }

    /** The cell i in view coordinates, inset by the padding. */
    public RectF getArea(int i) {
        ensureCells();
        RectF f = cells.get(i);
        float w = bounds.width();
        float h = bounds.height();
        float half = piecePadding / 2f;
        RectF area = new RectF(bounds.left + f.left * w, bounds.top + f.top * h,
                bounds.left + f.right * w, bounds.top + f.bottom * h);
        // Outer edges get the full padding, inner edges half from each neighbour.
        area.left += f.left <= 0f ? piecePadding : half;
        area.top += f.top <= 0f ? piecePadding : half;
        area.right -= f.right >= 1f ? piecePadding : half;
        area.bottom -= f.bottom >= 1f ? piecePadding : half;
        if (area.right < area.left) {
            area.right = area.left;
        }
        if (area.bottom < area.top) {
            area.bottom = area.top;
        }
        return area;
    }

    public void setPiecePadding(float padding) {
        this.piecePadding = padding;
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(float radian) {
        this.pieceRadian = radian;
    }

    public float getPieceRadian() {
        return pieceRadian;
    }
}
