/*
 * Moves and pinch-transforms views from raw touch events. onTouch passes each event to a
 * GestureDetector2 whose TransformGestureListener scales the view during a two-finger gesture, and
 * also rotates it in mode 0. While no such gesture is in progress, moves of the tracked pointer
 * translate the view by their distance from the anchor point. When the activity is a NeonActivity,
 * each event is first applied to the static NeonActivity.foregroundView and then to the touched
 * view, and both passes share lastX, lastY and pointerId. mode, fixed by the constructor, picks
 * the listener variant and the translate helper, and every event is consumed.
 */
package app.touch;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.listeners.BaseActivity;

import com.caltetix.photo.editor.activities.NeonActivity;

import app.touch.GestureDetector2;

public final class NeonTouchListener implements View.OnTouchListener {


    /**
     * Shared by both passes of onTouch; its inProgress flag decides whether a move may translate
     * the view.
     */
    public final GestureDetector2 gestureDetector;
    public final Activity activity;
    /**
     * Anchor of the tracked pointer. It is set on ACTION_DOWN and on pointer hand-over but not on
     * moves, so each move's delta is measured from this anchor rather than from the previous move.
     */
    public float lastX;
    public float lastY;
    /**
     * Id of the pointer driving translation, or -1 when none is tracked; pointer ids are never
     * negative, so -1 makes findPointerIndex fail and moves are ignored.
     */
    public int pointerId;
    /**
     * 0 when built from a plain Activity, 1 when built from a BaseActivity; onTouch switches on
     * it.
     */
    public final int mode;

    /**
     * Mode 0 pairs with TransformGestureListener mode 0, which both scales and rotates.
     */
    public NeonTouchListener(Activity activity) {
        this.mode = 0;
        this.activity = activity;
        this.pointerId = -1;
        this.gestureDetector = new GestureDetector2(new TransformGestureListener(this));
    }

    /**
     * Java overload resolution picks this constructor for any BaseActivity argument. The byte
     * argument selects TransformGestureListener mode 1, which scales but adds no rotation.
     */
    public NeonTouchListener(BaseActivity activity) {
        this.mode = 1;
        this.activity = activity;
        this.pointerId = -1;
        this.gestureDetector = new GestureDetector2(new TransformGestureListener(this, (byte) 0));
    }

    /**
     * Adds a drag delta to the view's translation after mapping it through the view's matrix as a
     * vector, so scale and rotation apply but translation does not. At scale 2 with no rotation, a
     * delta of (10, 5) raises the translation by (20, 10). TransformGestureListener mode 0 calls
     * it too.
     */
    public static void translateView(View v, float deltaX, float deltaY) {
        float[] pt = new float[]{deltaX, deltaY};
        v.getMatrix().mapVectors(pt);
        v.setTranslationX(v.getTranslationX() + pt[0]);
        v.setTranslationY(v.getTranslationY() + pt[1]);
    }

    /**
     * Same steps as translateView; the mode 1 paths of onTouch and TransformGestureListener use
     * it.
     */
    public static void translateViewAlt(View v, float deltaX, float deltaY) {
        float[] pt = new float[]{deltaX, deltaY};
        v.getMatrix().mapVectors(pt);
        v.setTranslationX(v.getTranslationX() + pt[0]);
        v.setTranslationY(v.getTranslationY() + pt[1]);
    }

    /**
     * The second mapping, of the zero vector, yields (0, 0) and overwrites the first, so the
     * translation ends at 0. Scale ends at 1 after clamping to 0..10, and rotation ends at 0.
     */
    public static void resetView(View v) {
        float finalRotation = 0f;
        float finalScale = 1f;
        float pivotX = 100f;
        float pivotY = 100f;


        float[] pt = new float[]{pivotX, pivotY};
        v.getMatrix().mapVectors(pt);
        v.setTranslationX(pt[0]);
        v.setTranslationY(pt[1]);

        float[] pointsss = new float[]{0, 0};
        v.getMatrix().mapVectors(pointsss);
        v.setTranslationX(pointsss[0]);
        v.setTranslationY(pointsss[1]);

        float deltaScale = Math.max(0, Math.min(10, finalScale));
        v.setScaleX(deltaScale);
        v.setScaleY(deltaScale);

        v.setRotation(finalRotation);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Both branches run the same two-pass logic and differ only in the translate helper and
        // the detector's listener mode.
        switch (mode) {
            case 0: {
                GestureDetector2 gestureDetector = this.gestureDetector;
                // The foreground pass runs only when the host is a NeonActivity; for other
                // activities only the touched view moves.
                if (this.activity instanceof NeonActivity) {
                    View foragroundRect = NeonActivity.foregroundView;
                    // The detector sees the event before the action switch, so inProgress already
                    // reflects this event when a move is checked.
                    gestureDetector.onTouchEvent(foragroundRect, event);
                    int action = event.getAction();
                    int color = event.getActionMasked();
                    // ANDing the masked action with the raw action leaves just the action code,
                    // because the masked value already has the pointer-index bits cleared.
                    int onTouch = color & action;
                    if (onTouch == MotionEvent.ACTION_POINTER_UP) {
                        // The pointer index sits in bits 8 to 15; for action 0x0106, a pointer-up
                        // of index 1, this gives 1.
                        int dx = (action & 0xff00) >> 8;
                        // A hand-over is needed only when the tracked pointer is lifted; lifting
                        // another finger keeps the current anchor.
                        if (event.getPointerId(dx) == pointerId) {
                            int newPointerIndex;
                            // The remaining pointer becomes the tracked one: lifting index 0 hands
                            // over to index 1, and lifting any other index hands over to index 0.
                            // Its position becomes the new anchor, so the view does not jump.
                            if (dx == 0) {
                                newPointerIndex = 1;
                            } else {
                                newPointerIndex = 0;
                            }
                            lastX = event.getX(newPointerIndex);
                            lastY = event.getY(newPointerIndex);
                            pointerId = event.getPointerId(newPointerIndex);
                        }
                    } else if (onTouch == MotionEvent.ACTION_DOWN) {
                        lastX = event.getX();
                        lastY = event.getY();
                        new Rect(foragroundRect.getLeft(), foragroundRect.getTop(), foragroundRect.getRight(), foragroundRect.getBottom());
                        // The first finger down is tracked, whatever its id.
                        pointerId = event.getPointerId(0);
                    } else if (onTouch == MotionEvent.ACTION_UP) {
                        // The gesture is over, and no pointer is tracked until the next
                        // ACTION_DOWN.
                        pointerId = -1;
                    } else if (onTouch == MotionEvent.ACTION_MOVE) {
                        // Gives -1 when the tracked pointer is not in this event, for example
                        // after pointerId was cleared, and the move is then dropped.
                        int pointerIndex = event.findPointerIndex(pointerId);
                        if (pointerIndex != -1) {
                            float newX = event.getX(pointerIndex);
                            float newY = event.getY(pointerIndex);
                            // While the detector reports a gesture in progress, its listener owns
                            // the transform and dragging is held back, so the two don't both move
                            // the view.
                            if (!gestureDetector.inProgress) {
                                float deltaX = newX - lastX;
                                float deltaY = newY - lastY;
                                translateView(foragroundRect, deltaX, deltaY);
                            }
                        }
                    } else if (onTouch == MotionEvent.ACTION_CANCEL) {
                        // A cancel ends tracking the same way ACTION_UP does.
                        pointerId = -1;
                    }
                }
                // Second pass on the touched view itself; it reads and rewrites the same lastX,
                // lastY and pointerId the foreground pass just used.
                gestureDetector.onTouchEvent(view, event);
                int action = event.getAction();
                int color = event.getActionMasked();
                int onTouch = color & action;
                if (onTouch == MotionEvent.ACTION_POINTER_UP) {
                    int dx = (action & 0xff00) >> 8;
                    if (event.getPointerId(dx) == pointerId) {
                        int newPointerIndex;
                        if (dx == 0) {
                            newPointerIndex = 1;
                        } else {
                            newPointerIndex = 0;
                        }
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        pointerId = event.getPointerId(newPointerIndex);
                    }
                } else if (onTouch == MotionEvent.ACTION_DOWN) {
                    lastX = event.getX();
                    lastY = event.getY();
                    new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    pointerId = event.getPointerId(0);
                } else if (onTouch == MotionEvent.ACTION_UP) {
                    pointerId = -1;
                } else if (onTouch == MotionEvent.ACTION_MOVE) {
                    int pointerIndex = event.findPointerIndex(pointerId);
                    if (pointerIndex != -1) {
                        float newX = event.getX(pointerIndex);
                        float newY = event.getY(pointerIndex);
                        if (!gestureDetector.inProgress) {
                            float deltaX = newX - lastX;
                            float deltaY = newY - lastY;
                            // Drags the touched view by the delta from the anchor, mapped through
                            // its own matrix.
                            translateView(view, deltaX, deltaY);
                        }
                    }
                } else if (onTouch == MotionEvent.ACTION_CANCEL) {
                    pointerId = -1;
                }
                // Returning true keeps this listener receiving the rest of the gesture after
                // ACTION_DOWN.
                return true;
            }
            // Mode 1 is set only by the BaseActivity constructor, so the cast of activity holds
            // here.
            default: {
                GestureDetector2 gestureDetector = this.gestureDetector;
                if (((BaseActivity) this.activity) instanceof NeonActivity) {
                    View foragroundRect = NeonActivity.foregroundView;
                    gestureDetector.onTouchEvent(foragroundRect, event);
                    int action = event.getAction();
                    int color = event.getActionMasked();
                    int onTouch = color & action;
                    if (onTouch == MotionEvent.ACTION_POINTER_UP) {
                        int dx = (action & 0xff00) >> 8;
                        if (event.getPointerId(dx) == pointerId) {
                            int newPointerIndex;
                            if (dx == 0) {
                                newPointerIndex = 1;
                            } else {
                                newPointerIndex = 0;
                            }
                            lastX = event.getX(newPointerIndex);
                            lastY = event.getY(newPointerIndex);
                            pointerId = event.getPointerId(newPointerIndex);
                        }
                    } else if (onTouch == MotionEvent.ACTION_DOWN) {
                        lastX = event.getX();
                        lastY = event.getY();
                        new Rect(foragroundRect.getLeft(), foragroundRect.getTop(), foragroundRect.getRight(), foragroundRect.getBottom());
                        pointerId = event.getPointerId(0);
                    } else if (onTouch == MotionEvent.ACTION_UP) {
                        pointerId = -1;
                    } else if (onTouch == MotionEvent.ACTION_MOVE) {
                        int pointerIndex = event.findPointerIndex(pointerId);
                        if (pointerIndex != -1) {
                            float newX = event.getX(pointerIndex);
                            float newY = event.getY(pointerIndex);
                            if (!gestureDetector.inProgress) {
                                float deltaX = newX - lastX;
                                float deltaY = newY - lastY;
                                // Mode 1 moves views with translateViewAlt instead of
                                // translateView.
                                translateViewAlt(foragroundRect, deltaX, deltaY);
                            }
                        }
                    } else if (onTouch == MotionEvent.ACTION_CANCEL) {
                        pointerId = -1;
                    }
                }
                // Second pass on the touched view, sharing tracking state with the foreground pass
                // as in mode 0.
                gestureDetector.onTouchEvent(view, event);
                int action = event.getAction();
                int color = event.getActionMasked();
                int onTouch = color & action;
                if (onTouch == MotionEvent.ACTION_POINTER_UP) {
                    int dx = (action & 0xff00) >> 8;
                    if (event.getPointerId(dx) == pointerId) {
                        int newPointerIndex;
                        if (dx == 0) {
                            newPointerIndex = 1;
                        } else {
                            newPointerIndex = 0;
                        }
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        pointerId = event.getPointerId(newPointerIndex);
                    }
                } else if (onTouch == MotionEvent.ACTION_DOWN) {
                    lastX = event.getX();
                    lastY = event.getY();
                    new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    pointerId = event.getPointerId(0);
                } else if (onTouch == MotionEvent.ACTION_UP) {
                    pointerId = -1;
                } else if (onTouch == MotionEvent.ACTION_MOVE) {
                    int pointerIndex = event.findPointerIndex(pointerId);
                    if (pointerIndex != -1) {
                        float newX = event.getX(pointerIndex);
                        float newY = event.getY(pointerIndex);
                        if (!gestureDetector.inProgress) {
                            float deltaX = newX - lastX;
                            float deltaY = newY - lastY;
                            translateViewAlt(view, deltaX, deltaY);
                        }
                    }
                } else if (onTouch == MotionEvent.ACTION_CANCEL) {
                    pointerId = -1;
                }
                // Every event is consumed in mode 1 as well.
                return true;
            }
        }
    }
}
