package app.bodytools;

/** The hips tool (ToolClickListener3 case 44): a frame with a cross line over the hips. */
public class HipsTool extends FrameTool {
}
