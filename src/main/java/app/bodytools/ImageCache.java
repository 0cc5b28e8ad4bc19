package app.bodytools;

/** The waist tool (ToolClickListener3 case 43, under the name the code gives it). */
public class ImageCache extends FrameTool {
}
