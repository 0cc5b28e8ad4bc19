/*
 * Turns bridge messages into native views inside a BridgeLayout, with each handler bound to one
 * layout and one type code that picks its action in handle. Create actions read the id, position,
 * size and styling from the message's JsonMap and add the view to the layout with top-left
 * margins. For video, image and editable text views they also pass named command handlers to
 * C1_2.d and record them in the layout's s and t lists. Created views are stored under their id in
 * the shared map g and in a map kept for that kind of view. Destroy actions remove the id from
 * both maps and detach the view, or report the id through ErrorReporter when either lookup misses.
 * Every action first passes the message to layout.b and does nothing if that returns false.
 */
package ads.webview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.appset.DispatchTask;
import com.google.android.gms.internal.measurement.C1_2;
import K.Logger2;
import app.util.InflaterUtil;
import pe.ViewCategory;
import s.ErrorReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executors;

public final class ViewCommandHandler implements BridgeCommand {
    /**
     * Action selector, fixed at construction: 0 creates and 1 destroys a video view, 2 and 3 post
     * a DispatchTask tagged 9 or 10, 4 creates and 5 destroys a text view, 6 creates an image
     * view, and any other value, negative ones included, destroys an image view.
     */
    public final int type;

    /**
     * Layout that receives the views and whose id maps (a, b, d, e, f, g) and lists (s, t) the
     * cases read and write.
     */
    public final BridgeLayout layout;

    /**
     * Takes the layout first and the type code second; the code is not range-checked, so an
     * unknown value lands in the image-destroy branch.
     */
    public ViewCommandHandler(BridgeLayout bridgeLayout, int i) {
        this.type = i;
        this.layout = bridgeLayout;
    }

    @Override
    public final void handle(BridgeMessage bridgeMessage) {
        // Every branch returns after its own work, so no case falls through into the next.
        switch (this.type) {
            case 0: {
                // create a video view
                BridgeLayout bridgeLayout = this.layout;
                // Nothing is created unless layout.b accepts the message; the same guard opens
                // every case below.
                if (bridgeLayout.b(bridgeMessage)) {
                    int id = bridgeMessage.b.n("id");
                    // The paints, rectangle, map and single-thread executor are assigned here
                    // rather than by the constructor; this executor is the one shut down when case
                    // 1 destroys the view.
                    VideoPlayerView videoPlayerView = new VideoPlayerView(bridgeLayout.y);
                    videoPlayerView.f = true;
                    videoPlayerView.g = new Paint();
                    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                    videoPlayerView.h = new Paint(1);
                    videoPlayerView.H = new RectF();
                    videoPlayerView.L = new JsonMap();
                    videoPlayerView.M = Executors.newSingleThreadExecutor();
                    videoPlayerView.E = bridgeLayout;
                    videoPlayerView.m = id;
                    videoPlayerView.setSurfaceTextureListener(videoPlayerView);
                    JsonMap jsonMap = bridgeMessage.b;
                    videoPlayerView.D = jsonMap.s("ad_session_id");
                    videoPlayerView.i = jsonMap.n("x");
                    videoPlayerView.j = jsonMap.n("y");
                    videoPlayerView.k = jsonMap.n("width");
                    videoPlayerView.l = jsonMap.n("height");
                    videoPlayerView.z = jsonMap.l("enable_timer");
                    videoPlayerView.B = jsonMap.l("enable_progress");
                    videoPlayerView.C = jsonMap.s("filepath");
                    videoPlayerView.n = jsonMap.n("video_width");
                    videoPlayerView.o = jsonMap.n("video_height");
                    C1_2.i().l();
                    // d takes the factor returned by DisplayUtils.g after C1_2.i().l() runs; it
                    // later sizes the progress bar.
                    videoPlayerView.d = DisplayUtils.g();
                    Logger2.r("Original video dimensions = " + videoPlayerView.n + "x" + videoPlayerView.o, 0, 3, true);
                    // The view is added invisible (4 is View.INVISIBLE), sized width by height,
                    // and placed by x and y margins with gravity 0.
                    videoPlayerView.setVisibility(4);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoPlayerView.k, videoPlayerView.l);
                    layoutParams.setMargins(videoPlayerView.i, videoPlayerView.j, 0, 0);
                    layoutParams.gravity = 0;
                    bridgeLayout.addView(videoPlayerView, layoutParams);
                    // A progress bar is added only when enable_progress is set and C1_2.b_3 holds
                    // a context; its side is d times 100, truncated, so d = 2.5 gives a 250 by 250
                    // square, and gravity 17 (Gravity.CENTER) centers it.
                    if (videoPlayerView.B) {
                        Context context = C1_2.b_3;
                        if (context != null) {
                            videoPlayerView.J = new ProgressBar(context);
                            int size = (int) (videoPlayerView.d * 100.0f);
                            bridgeLayout.addView(videoPlayerView.J, new FrameLayout.LayoutParams(size, size, 17));
                        }
                    }
                    videoPlayerView.K_3 = new MediaPlayer();
                    videoPlayerView.w = false;
                    try {
                        // Any filepath starting with "http", https included, is passed to the
                        // player as a string and sets y; anything else is opened as a local file
                        // and passed by descriptor.
                        if (!videoPlayerView.C.startsWith("http")) {
                            FileInputStream fileInputStream = new FileInputStream(videoPlayerView.C);
                            try {
                                videoPlayerView.K_3.setDataSource(fileInputStream.getFD());
                            } finally {
                                // Closing the stream once setDataSource returns is allowed because
                                // MediaPlayer keeps its own reference to the descriptor; a missing
                                // file throws FileNotFoundException, which the IOException handler
                                // catches.
                                fileInputStream.close();
                            }
                        } else {
                            videoPlayerView.y = true;
                            videoPlayerView.K_3.setDataSource(videoPlayerView.C);
                        }
                        // The view receives the player's error, prepared and completion callbacks;
                        // prepareAsync returns at once and preparation completes later through the
                        // prepared callback.
                        videoPlayerView.K_3.setOnErrorListener(videoPlayerView);
                        videoPlayerView.K_3.setOnPreparedListener(videoPlayerView);
                        videoPlayerView.K_3.setOnCompletionListener(videoPlayerView);
                        videoPlayerView.K_3.prepareAsync();
                    } catch (IOException e) {
                        // On failure the error goes to C1_2's logger and the view's b() is called;
                        // the command registration below still runs.
                        String error = "Failed to create/prepare MediaPlayer: " + e.toString();
                        C1_2.i().n().r(error, 0, 0, false);
                        videoPlayerView.b();
                    }
                    // Six VideoViewCommand handlers, sub-codes 0 to 5 around this view, are each
                    // passed to C1_2.d under a "VideoView." name and added to s, and the names are
                    // appended to t in the same order.
                    VideoViewCommand play = new VideoViewCommand(videoPlayerView, 0);
                    C1_2.d("VideoView.play", play);
                    bridgeLayout.s.add(play);
                    VideoViewCommand setBounds = new VideoViewCommand(videoPlayerView, 1);
                    C1_2.d("VideoView.set_bounds", setBounds);
                    bridgeLayout.s.add(setBounds);
                    VideoViewCommand setVisible = new VideoViewCommand(videoPlayerView, 2);
                    C1_2.d("VideoView.set_visible", setVisible);
                    bridgeLayout.s.add(setVisible);
                    VideoViewCommand pause = new VideoViewCommand(videoPlayerView, 3);
                    C1_2.d("VideoView.pause", pause);
                    bridgeLayout.s.add(pause);
                    VideoViewCommand seekToTime = new VideoViewCommand(videoPlayerView, 4);
                    C1_2.d("VideoView.seek_to_time", seekToTime);
                    bridgeLayout.s.add(seekToTime);
                    VideoViewCommand setVolume = new VideoViewCommand(videoPlayerView, 5);
                    C1_2.d("VideoView.set_volume", setVolume);
                    bridgeLayout.s.add(setVolume);
                    bridgeLayout.t.add("VideoView.play");
                    bridgeLayout.t.add("VideoView.set_bounds");
                    bridgeLayout.t.add("VideoView.set_visible");
                    bridgeLayout.t.add("VideoView.pause");
                    bridgeLayout.t.add("VideoView.seek_to_time");
                    bridgeLayout.t.add("VideoView.set_volume");
                    // Stored in a for video lookups and in g with all other view kinds; case 1
                    // only tears the view down when both entries exist.
                    bridgeLayout.a.put(id, videoPlayerView);
                    bridgeLayout.g.put(id, videoPlayerView);
                    bridgeLayout.a(videoPlayerView, ViewCategory.OTHER);
                }
                return;
            }
            case 1: {
                // destroy a video view
                BridgeLayout bridgeLayout2 = this.layout;
                if (bridgeLayout2.b(bridgeMessage)) {
                    int id = bridgeMessage.b.n("id");
                    // Both maps are cleared before the check, so an id found in only one of them
                    // is still removed from it.
                    View view = (View) bridgeLayout2.g.remove(Integer.valueOf(id));
                    VideoPlayerView videoPlayerView2 = (VideoPlayerView) bridgeLayout2.a.remove(Integer.valueOf(id));
                    // Teardown runs only when the id was in both g and a: e() is called if a
                    // player exists, x is set if G is non-null, the executor stops taking new
                    // tasks, and the view is detached.
                    if (view != null && videoPlayerView2 != null) {
                        if (videoPlayerView2.K_3 != null) {
                            videoPlayerView2.e();
                        }
                        if (videoPlayerView2.G != null) {
                            videoPlayerView2.x = true;
                        }
                        videoPlayerView2.M.shutdown();
                        bridgeLayout2.removeView(videoPlayerView2);
                    } else {
                        // An unknown id produces a message from InflaterUtil.withPrefix on the id,
                        // sent to ErrorReporter.d with the message's a field after C1_2.i().k()
                        // runs.
                        C1_2.i().k();
                        String message = InflaterUtil.withPrefix(id, "");
                        ErrorReporter.d(bridgeMessage.a, message);
                    }
                }
                return;
            }
            case 2:
                // Cases 2 and 3 do no work here: after the guard they pass this handler and the
                // message to AppUtils.p inside a DispatchTask tagged 9 or 10.
                if (this.layout.b(bridgeMessage)) {
                    AppUtils.p(new DispatchTask(this, false, bridgeMessage, 9));
                }
                return;
            case 3:
                if (this.layout.b(bridgeMessage)) {
                    AppUtils.p(new DispatchTask(this, false, bridgeMessage, 10));
                }
                return;
            case 4: {
                // create a text view, editable or plain
                BridgeLayout bridgeLayout3 = this.layout;
                if (bridgeLayout3.b(bridgeMessage)) {
                    JsonMap jsonMap3 = bridgeMessage.b;
                    int id = jsonMap3.n("id");
                    TextView view;
                    // editable selects EditableTextView, configured here from the message;
                    // otherwise a PlainTextView, button-styled when button is set, receives the
                    // message and layout and then has b() called.
                    if (jsonMap3.l("editable")) {
                        EditableTextView editableTextView = new EditableTextView(bridgeLayout3.y);
                        view = editableTextView;
                        editableTextView.a = id;
                        editableTextView.o = bridgeLayout3;
                        JsonMap jsonMap4 = bridgeMessage.b;
                        editableTextView.k = jsonMap4.s("ad_session_id");
                        editableTextView.b = jsonMap4.n("x");
                        editableTextView.c = jsonMap4.n("y");
                        editableTextView.d = jsonMap4.n("width");
                        editableTextView.e = jsonMap4.n("height");
                        editableTextView.g = jsonMap4.n("font_family");
                        editableTextView.f = jsonMap4.n("font_style");
                        editableTextView.h = jsonMap4.n("font_size");
                        editableTextView.l = jsonMap4.s("background_color");
                        editableTextView.m = jsonMap4.s("font_color");
                        editableTextView.n = jsonMap4.s("text");
                        editableTextView.i = jsonMap4.n("align_x");
                        editableTextView.j = jsonMap4.n("align_y");
                        // Added invisible and placed by margins, as with the video view.
                        view.setVisibility(4);
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(editableTextView.d, editableTextView.e);
                        layoutParams2.setMargins(editableTextView.b, editableTextView.c, 0, 0);
                        layoutParams2.gravity = 0;
                        bridgeLayout3.addView(view, layoutParams2);
                        // Font family 0 to 3 picks DEFAULT, SERIF, SANS_SERIF or MONOSPACE; any
                        // other number keeps the widget's current typeface.
                        int fontFamily = editableTextView.g;
                        if (fontFamily != 0) {
                            if (fontFamily != 1) {
                                if (fontFamily != 2) {
                                    if (fontFamily == 3) {
                                        view.setTypeface(Typeface.MONOSPACE);
                                    }
                                } else {
                                    view.setTypeface(Typeface.SANS_SERIF);
                                }
                            } else {
                                view.setTypeface(Typeface.SERIF);
                            }
                        } else {
                            view.setTypeface(Typeface.DEFAULT);
                        }
                        // Style 0 to 3 maps to the Typeface constants NORMAL, BOLD, ITALIC and
                        // BOLD_ITALIC, and other values change nothing; family must be set first
                        // because each call reads back getTypeface().
                        int fontStyle = editableTextView.f;
                        if (fontStyle != 0) {
                            if (fontStyle != 1) {
                                if (fontStyle != 2) {
                                    if (fontStyle == 3) {
                                        view.setTypeface(view.getTypeface(), 3);
                                    }
                                } else {
                                    view.setTypeface(view.getTypeface(), 2);
                                }
                            } else {
                                view.setTypeface(view.getTypeface(), 1);
                            }
                        } else {
                            view.setTypeface(view.getTypeface(), 0);
                        }
                        view.setText(editableTextView.n);
                        // setTextSize with one argument treats font_size as scaled pixels.
                        view.setTextSize(editableTextView.h);
                        // Horizontal and vertical gravity come from EditableTextView.a, called
                        // with true for align_x and false for align_y, and are OR-ed into one
                        // value.
                        view.setGravity(EditableTextView.a(editableTextView.i, true) | EditableTextView.a(editableTextView.j, false));
                        // An empty color string skips that setter; a non-empty one is converted by
                        // AppUtils.x.
                        if (!editableTextView.l.equals("")) {
                            view.setBackgroundColor(AppUtils.x(editableTextView.l));
                        }
                        if (!editableTextView.m.equals("")) {
                            view.setTextColor(AppUtils.x(editableTextView.m));
                        }
                        // Ten TextViewCommand handlers are passed to C1_2.d under "TextView."
                        // names and added to s, with sub-codes 1 to 9 first and align, sub-code 0,
                        // last; t receives the names in the same order.
                        TextViewCommand setVisible = new TextViewCommand(editableTextView, 1);
                        C1_2.d("TextView.set_visible", setVisible);
                        bridgeLayout3.s.add(setVisible);
                        TextViewCommand setBounds = new TextViewCommand(editableTextView, 2);
                        C1_2.d("TextView.set_bounds", setBounds);
                        bridgeLayout3.s.add(setBounds);
                        TextViewCommand setFontColor = new TextViewCommand(editableTextView, 3);
                        C1_2.d("TextView.set_font_color", setFontColor);
                        bridgeLayout3.s.add(setFontColor);
                        TextViewCommand setBackgroundColor = new TextViewCommand(editableTextView, 4);
                        C1_2.d("TextView.set_background_color", setBackgroundColor);
                        bridgeLayout3.s.add(setBackgroundColor);
                        TextViewCommand setTypeface = new TextViewCommand(editableTextView, 5);
                        C1_2.d("TextView.set_typeface", setTypeface);
                        bridgeLayout3.s.add(setTypeface);
                        TextViewCommand setFontSize = new TextViewCommand(editableTextView, 6);
                        C1_2.d("TextView.set_font_size", setFontSize);
                        bridgeLayout3.s.add(setFontSize);
                        TextViewCommand setFontStyle = new TextViewCommand(editableTextView, 7);
                        C1_2.d("TextView.set_font_style", setFontStyle);
                        bridgeLayout3.s.add(setFontStyle);
                        TextViewCommand getText = new TextViewCommand(editableTextView, 8);
                        C1_2.d("TextView.get_text", getText);
                        bridgeLayout3.s.add(getText);
                        TextViewCommand setText = new TextViewCommand(editableTextView, 9);
                        C1_2.d("TextView.set_text", setText);
                        bridgeLayout3.s.add(setText);
                        TextViewCommand align = new TextViewCommand(editableTextView, 0);
                        C1_2.d("TextView.align", align);
                        bridgeLayout3.s.add(align);
                        bridgeLayout3.t.add("TextView.set_visible");
                        bridgeLayout3.t.add("TextView.set_bounds");
                        bridgeLayout3.t.add("TextView.set_font_color");
                        bridgeLayout3.t.add("TextView.set_background_color");
                        bridgeLayout3.t.add("TextView.set_typeface");
                        bridgeLayout3.t.add("TextView.set_font_size");
                        bridgeLayout3.t.add("TextView.set_font_style");
                        bridgeLayout3.t.add("TextView.get_text");
                        bridgeLayout3.t.add("TextView.set_text");
                        bridgeLayout3.t.add("TextView.align");
                        // Editable views go in d, and f records TRUE so case 5 knows to look in d.
                        bridgeLayout3.d.put(id, view);
                        bridgeLayout3.g.put(id, view);
                        bridgeLayout3.f.put(id, Boolean.TRUE);
                    } else {
                        PlainTextView plainTextView;
                        if (!jsonMap3.l("button")) {
                            plainTextView = new PlainTextView(bridgeLayout3.y);
                            view = plainTextView;
                            plainTextView.a = id;
                            plainTextView.p = bridgeMessage;
                            plainTextView.o = bridgeLayout3;
                            plainTextView.b();
                            // Plain views go in b with FALSE in f; no command handlers are
                            // registered for them here.
                            bridgeLayout3.b.put(id, view);
                            bridgeLayout3.g.put(id, view);
                            bridgeLayout3.f.put(id, Boolean.FALSE);
                        } else {
                            // The three-argument constructor applies the platform's default button
                            // style.
                            plainTextView = new PlainTextView(bridgeLayout3.y, null, android.R.style.Widget_DeviceDefault_Button);
                            view = plainTextView;
                            plainTextView.a = id;
                            plainTextView.p = bridgeMessage;
                            plainTextView.o = bridgeLayout3;
                            plainTextView.b();
                            bridgeLayout3.b.put(id, view);
                            bridgeLayout3.g.put(id, view);
                            bridgeLayout3.f.put(id, Boolean.FALSE);
                        }
                    }
                    // Runs for all three text view kinds, after the view is stored.
                    bridgeLayout3.a(view, ViewCategory.OTHER);
                }
                return;
            }
            case 5: {
                // destroy a text view
                BridgeLayout bridgeLayout4 = this.layout;
                if (bridgeLayout4.b(bridgeMessage)) {
                    int id = bridgeMessage.b.n("id");
                    // g is cleared first; the flag in f then decides which map holds the view.
                    View view = (View) bridgeLayout4.g.remove(Integer.valueOf(id));
                    TextView textView;
                    Boolean editable = (Boolean) bridgeLayout4.f.remove(Integer.valueOf(id));
                    // Boolean.TRUE.equals treats a missing flag (null) like FALSE, so such an id
                    // is looked up in b.
                    if (Boolean.TRUE.equals(editable)) {
                        textView = (TextView) bridgeLayout4.d.remove(Integer.valueOf(id));
                    } else {
                        textView = (TextView) bridgeLayout4.b.remove(Integer.valueOf(id));
                    }
                    // The view is detached only when both g and the chosen map held it; otherwise
                    // the same error report as case 1 follows.
                    if (view != null && textView != null) {
                        bridgeLayout4.removeView(textView);
                    } else {
                        C1_2.i().k();
                        String message = InflaterUtil.withPrefix(id, "");
                        ErrorReporter.d(bridgeMessage.a, message);
                    }
                }
                return;
            }
            case 6: {
                // create an image view
                BridgeLayout bridgeLayout5 = this.layout;
                if (bridgeLayout5.b(bridgeMessage)) {
                    int id = bridgeMessage.b.n("id");
                    BridgeImageView imageView = new BridgeImageView(bridgeLayout5.y);
                    imageView.a = id;
                    imageView.k = bridgeLayout5;
                    JsonMap jsonMap5 = bridgeMessage.b;
                    imageView.j = jsonMap5.s("ad_session_id");
                    imageView.b = jsonMap5.n("x");
                    imageView.c = jsonMap5.n("y");
                    imageView.d = jsonMap5.n("width");
                    imageView.e = jsonMap5.n("height");
                    imageView.i = jsonMap5.s("filepath");
                    imageView.f = jsonMap5.l("dpi");
                    imageView.g = jsonMap5.l("invert_y");
                    imageView.h = jsonMap5.l("wrap_content");
                    // The image loads from filepath before sizing, so the dpi step can read the
                    // drawable's intrinsic size.
                    imageView.setImageURI(Uri.fromFile(new File(imageView.i)));
                    // Skipped when dpi is false or no drawable was loaded, leaving the size from
                    // the message.
                    if (imageView.f && imageView.getDrawable() != null) {
                        // scale the image by the screen density and shift its origin accordingly
                        C1_2.i().l();
                        float density = DisplayUtils.g();
                        // scale is the target height over the drawable's intrinsic height, so
                        // width keeps the image's aspect ratio; with height 50, factor 2 and an
                        // intrinsic 300 by 200 image, scale = 50 * 2 / 200 = 0.5, giving height
                        // 100 and width 150 after truncation.
                        float scale = imageView.e * density / imageView.getDrawable().getIntrinsicHeight();
                        imageView.e = (int) (imageView.getDrawable().getIntrinsicHeight() * scale);
                        imageView.d = (int) (imageView.getDrawable().getIntrinsicWidth() * scale);
                        // x moves left by the full new width; y moves down by the new height when
                        // invert_y is set and up otherwise, so with the numbers above x drops by
                        // 150 and y shifts by 100.
                        imageView.b -= imageView.d;
                        imageView.c = imageView.g ? imageView.c + imageView.e : imageView.c - imageView.e;
                    }
                    imageView.setVisibility(4);
                    FrameLayout.LayoutParams layoutParams3;
                    // wrap_content uses -2 (WRAP_CONTENT) for both sides and ignores width and
                    // height, while margins still come from x and y after any dpi shift.
                    if (imageView.h) {
                        layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
                    } else {
                        layoutParams3 = new FrameLayout.LayoutParams(imageView.d, imageView.e);
                    }
                    layoutParams3.setMargins(imageView.b, imageView.c, 0, 0);
                    layoutParams3.gravity = 0;
                    bridgeLayout5.addView(imageView, layoutParams3);
                    // Three ImageViewCommand handlers, sub-codes 0 to 2, are registered the same
                    // way as the video ones.
                    ImageViewCommand setVisible = new ImageViewCommand(imageView, 0);
                    C1_2.d("ImageView.set_visible", setVisible);
                    bridgeLayout5.s.add(setVisible);
                    ImageViewCommand setBounds = new ImageViewCommand(imageView, 1);
                    C1_2.d("ImageView.set_bounds", setBounds);
                    bridgeLayout5.s.add(setBounds);
                    ImageViewCommand setImage = new ImageViewCommand(imageView, 2);
                    C1_2.d("ImageView.set_image", setImage);
                    bridgeLayout5.s.add(setImage);
                    bridgeLayout5.t.add("ImageView.set_visible");
                    bridgeLayout5.t.add("ImageView.set_bounds");
                    bridgeLayout5.t.add("ImageView.set_image");
                    // Stored in e for image lookups and in g with every view; the default branch
                    // needs both entries to destroy it.
                    bridgeLayout5.e.put(id, imageView);
                    bridgeLayout5.g.put(id, imageView);
                    bridgeLayout5.a(imageView, ViewCategory.OTHER);
                }
                return;
            }
            default: {
                // destroy an image view
                BridgeLayout bridgeLayout6 = this.layout;
                if (bridgeLayout6.b(bridgeMessage)) {
                    int id = bridgeMessage.b.n("id");
                    // Both maps are cleared before the check; the view is detached only if both
                    // held it, otherwise the id is reported.
                    View view = (View) bridgeLayout6.g.remove(Integer.valueOf(id));
                    BridgeImageView imageView = (BridgeImageView) bridgeLayout6.e.remove(Integer.valueOf(id));
                    if (view != null && imageView != null) {
                        bridgeLayout6.removeView(imageView);
                    } else {
                        C1_2.i().k();
                        String message = InflaterUtil.withPrefix(id, "");
                        ErrorReporter.d(bridgeMessage.a, message);
                    }
                }
                return;
            }
        }
    }
}
