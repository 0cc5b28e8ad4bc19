package com.caltetix.photo.editor.newcollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.sticker.StickerView;
import app.collage.PuzzleListener;
import app.view.StickerListener;
import indexing.PieceIndexChangeListener;
import pieces.PieceUnselectedListener;

import java.util.ArrayList;
import java.util.List;

import app.editor.tools.Ratio;
import app.puzzle.PuzzleLayout;
import app.puzzle.PuzzlePiece;

/**
 * The grid-collage canvas: lays one {@link PuzzlePiece} into each cell of a {@link PuzzleLayout},
 * draws them with the piece padding and corner radian, the separating lines and the selected
 * piece; one finger drags the photo inside a selected piece, two fingers zoom it, and a tap on a
 * second piece while one is selected swaps the two photos (mode 6).
 */
public class PuzzleView extends StickerView {
    public PuzzleLayout puzzleLayout;
    public final ArrayList<PuzzlePiece> pieces = new ArrayList<>();
    public final ArrayList<PuzzlePiece> pieceList = pieces;
    public PuzzlePiece handlingPiece;
    public PuzzlePiece previousHandlingPiece;
    public int currentMode;
    public int mode;
    public int backgroundResourceMode;
    public float piecePadding;
    public float pieceRadian;
    public int lineSize = 4;
    public int lineColor = Color.WHITE;
    public boolean needDrawLine;
    public boolean needDrawOuterLine;
    public boolean touchEnable = true;
    public boolean piecesLocked;
    public boolean pieceSelectable = true;
    public Ratio aspectRatio;
    /** Extra layers drawn over the pieces when set. */
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    public Bitmap overlayBitmap;
    public Bitmap maskBitmap;
    /** Border drawn round the selected piece; null hides it. */
    public Paint highlight;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Bitmap> pendingBitmaps = new ArrayList<>();
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float downX;
    private float downY;
    private boolean stickerTouch;
    public int selectedLineColor;
    public int handleBarColor;
    public int animateDuration;
    public PuzzleListener onPieceSelectedListener;
    public PieceUnselectedListener onPieceUnSelectedListener;
    public PieceIndexChangeListener onPieceIndexChangeListener;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        highlight = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlight.setStyle(Paint.Style.STROKE);
        highlight.setStrokeWidth(6f);
        highlight.setColor(Color.parseColor("#FF4081"));
    }

    public void setSelectedLineColor(int color) {
        this.selectedLineColor = color;
        highlight.setColor(color);
    }

    public void setHandleBarColor(int color) {
        this.handleBarColor = color;
    }

    public void setAnimateDuration(int duration) {
        this.animateDuration = duration;
    }

    public void setOnPieceSelectedListener(PuzzleListener listener) {
        this.onPieceSelectedListener = listener;
    }

    public void setOnPieceUnSelectedListener(PieceUnselectedListener listener) {
        this.onPieceUnSelectedListener = listener;
    }

    public void setOnPieceIndexChangeListener(PieceIndexChangeListener listener) {
        this.onPieceIndexChangeListener = listener;
    }

    public void configureIcons() {
        refreshIcons();
    }

    /** The sticker callbacks of the sticker layer. */
    public StickerListener getStickerListener() {
        return onStickerOperationListener;
    }

    public void setStickerListener(StickerListener listener) {
        onStickerOperationListener = listener;
    }

    /** Removes the stickers from index {@code from} to {@code to}, both included. */
    public void removeStickers(int from, int to) {
        for (int i = Math.min(to, getStickers().size() - 1); i >= from; i--) {
            getStickers().remove(i);
        }
        setHandlingSticker(null);
    }

    public void refreshPiece(PuzzlePiece piece) {
        piece.fit();
        invalidate();
    }

    public PuzzleLayout getActiveLayout() {
        return puzzleLayout;
    }

    /** Drops the pieces and their bitmaps when the screen goes away. */
    public void release() {
        pieces.clear();
        pendingBitmaps.clear();
        handlingPiece = null;
        previousHandlingPiece = null;
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        ArrayList<Bitmap> keep = new ArrayList<>();
        for (PuzzlePiece piece : pieces) {
            keep.add(piece.image);
        }
        pieces.clear();
        handlingPiece = null;
        previousHandlingPiece = null;
        this.puzzleLayout = layout;
        if (layout != null) {
            layout.setPiecePadding(piecePadding);
            layout.setPieceRadian(pieceRadian);
            updateBounds();
        }
        addPieces(keep);
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    private void updateBounds() {
        if (puzzleLayout != null) {
            puzzleLayout.setBounds(new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
        }
    }

    private void relayout() {
        if (puzzleLayout == null) {
            return;
        }
        updateBounds();
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).setArea(puzzleLayout.getArea(i));
        }
    }

    /** Adds a photo to the next free cell; photos beyond the layout's cells are ignored. */
    public void addBitmap(Bitmap bitmap) {
        if (bitmap == null || puzzleLayout == null) {
            return;
        }
        int index = pieces.size();
        if (index >= puzzleLayout.getSlotCount()) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            pendingBitmaps.add(bitmap);
            return;
        }
        updateBounds();
        pieces.add(new PuzzlePiece(new BitmapDrawable(getResources(), bitmap), puzzleLayout.getArea(index)));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            addBitmap(bitmap);
        }
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        pieces.clear();
        handlingPiece = null;
        previousHandlingPiece = null;
        pendingBitmaps.clear();
        addPieces(bitmaps);
    }

    public void removeBitmap(Bitmap bitmap) {
        pendingBitmaps.remove(bitmap);
        for (int i = pieces.size() - 1; i >= 0; i--) {
            if (pieces.get(i).image == bitmap) {
                if (pieces.get(i) == handlingPiece) {
                    handlingPiece = null;
                }
                pieces.remove(i);
            }
        }
        relayout();
        invalidate();
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return pieces;
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public PuzzlePiece getCurrentPiece() {
        return handlingPiece;
    }

    public void setHandlingPiece(PuzzlePiece piece) {
        this.handlingPiece = piece;
        invalidate();
    }

    public void setPreviousHandlingPiece(PuzzlePiece piece) {
        this.previousHandlingPiece = piece;
    }

    public void resetHandlingState() {
        previousHandlingPiece = handlingPiece;
        currentMode = 0;
    }

    /** Replaces the selected piece's photo. */
    public void replaceHandlingBitmap(Bitmap bitmap) {
        if (handlingPiece != null && bitmap != null) {
            handlingPiece.setDrawable(new BitmapDrawable(getResources(), bitmap));
            invalidate();
        }
    }

    public void replaceSourceBitmap(Bitmap bitmap) {
        replaceHandlingBitmap(bitmap);
    }

    public void movePiece(float dx, float dy) {
        if (handlingPiece != null) {
            handlingPiece.matrix.postTranslate(dx, dy);
            handlingPiece.applyMatrix();
            invalidate();
        }
    }

    public void rotatePiece(float degrees) {
        if (handlingPiece != null) {
            handlingPiece.matrix.postRotate(degrees, handlingPiece.area.centerX(), handlingPiece.area.centerY());
            handlingPiece.applyMatrix();
            invalidate();
        }
    }

    public void zoomPiece(float sx, float sy) {
        if (handlingPiece != null) {
            handlingPiece.matrix.postScale(sx, sy, handlingPiece.area.centerX(), handlingPiece.area.centerY());
            handlingPiece.applyMatrix();
            invalidate();
        }
    }

    public void setPiecePadding(float padding) {
        this.piecePadding = padding;
        if (puzzleLayout != null) {
            puzzleLayout.setPiecePadding(padding);
        }
        relayout();
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(float radian) {
        this.pieceRadian = radian;
        if (puzzleLayout != null) {
            puzzleLayout.setPieceRadian(radian);
        }
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setLineSize(int size) {
        this.lineSize = size;
        invalidate();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    public void setNeedDrawLine(boolean need) {
        this.needDrawLine = need;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean need) {
        this.needDrawOuterLine = need;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        this.touchEnable = enable;
    }

    public void setPiecesLocked(boolean locked) {
        this.piecesLocked = locked;
    }

    public PuzzleView setLocked(boolean locked) {
        this.piecesLocked = locked;
        return this;
    }

    public void setPieceSelectable(boolean selectable) {
        this.pieceSelectable = selectable;
    }

    public void setBackgroundResourceMode(int mode) {
        this.backgroundResourceMode = mode;
    }

    public int getBackgroundResourceMode() {
        return backgroundResourceMode;
    }

    public void setAspectRatio(Ratio ratio) {
        this.aspectRatio = ratio;
        requestLayout();
    }

    public Ratio getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio != null && aspectRatio.width > 0 && aspectRatio.height > 0) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            float r = aspectRatio.ratio();
            if (w > 0 && h > 0) {
                if (w / (float) h > r) {
                    w = Math.round(h * r);
                } else {
                    h = Math.round(w / r);
                }
                setMeasuredDimension(w, h);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
        if (!pendingBitmaps.isEmpty() && w > 0 && h > 0) {
            ArrayList<Bitmap> waiting = new ArrayList<>(pendingBitmaps);
            pendingBitmaps.clear();
            addPieces(waiting);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PuzzlePiece piece : pieces) {
            piece.draw(canvas, pieceRadian);
        }
        if (puzzleLayout != null && (needDrawLine || needDrawOuterLine)) {
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(lineSize);
            for (int i = 0; i < puzzleLayout.getSlotCount(); i++) {
                RectF area = puzzleLayout.getArea(i);
                if (needDrawLine) {
                    canvas.drawRect(area, linePaint);
                }
            }
            if (needDrawOuterLine) {
                canvas.drawRect(puzzleLayout.getBounds(), linePaint);
            }
        }
        for (Bitmap layer : new Bitmap[]{primaryBitmap, secondaryBitmap, overlayBitmap}) {
            if (layer != null && !layer.isRecycled()) {
                canvas.drawBitmap(layer, null, new RectF(0, 0, getWidth(), getHeight()), null);
            }
        }
        if (handlingPiece != null && highlight != null) {
            canvas.drawRoundRect(handlingPiece.area, pieceRadian, pieceRadian, highlight);
        }
    }

    private PuzzlePiece pieceAt(float x, float y) {
        for (PuzzlePiece piece : pieces) {
            if (piece.contains(x, y)) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stickerTouch = !getStickers().isEmpty() && super.onTouchEvent(event);
        } else if (stickerTouch) {
            return super.onTouchEvent(event);
        }
        if (stickerTouch) {
            return true;
        }
        if (!touchEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                PuzzlePiece touched = pieceAt(lastX, lastY);
                if (currentMode == 6 && previousHandlingPiece != null && touched != null && touched != previousHandlingPiece) {
                    // Swap mode: exchange the two photos.
                    BitmapDrawable a = previousHandlingPiece.drawable;
                    previousHandlingPiece.setDrawable(touched.drawable);
                    touched.setDrawable(a);
                    if (onPieceIndexChangeListener != null) {
                        onPieceIndexChangeListener.onPieceIndexChanged(pieces.indexOf(previousHandlingPiece), pieces.indexOf(touched));
                    }
                    currentMode = 0;
                    handlingPiece = touched;
                } else if (pieceSelectable) {
                    previousHandlingPiece = handlingPiece;
                    handlingPiece = touched;
                    if (touched != null && onPieceSelectedListener != null) {
                        onPieceSelectedListener.selectPiece(touched);
                    } else if (touched == null && onPieceUnSelectedListener != null) {
                        onPieceUnSelectedListener.onPieceUnselected();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastSpan = span(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingPiece != null && !piecesLocked) {
                    if (event.getPointerCount() >= 2) {
                        float s = span(event);
                        if (lastSpan > 0 && s > 0) {
                            float f = s / lastSpan;
                            zoomPiece(f, f);
                        }
                        lastSpan = s;
                    } else {
                        movePiece(event.getX() - lastX, event.getY() - lastY);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int keepIndex = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keepIndex);
                lastY = event.getY(keepIndex);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 8 && Math.abs(event.getY() - downY) < 8) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float span(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
