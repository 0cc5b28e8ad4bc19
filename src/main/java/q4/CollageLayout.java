package q4;

import android.graphics.PointF;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageActivity;

import app.util.InflaterUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the candidate fragments for one collage frame. The factories also write static state
 * (scale, pieceCount, GridLayout.layoutNumber), so interleaved calls see each other's values.
 */
public class CollageLayout {
	/**
	 * Shared by every instance. The freeMode branch of createLayout overwrites it, so its value always
	 * reflects the most recent such call, not any particular layout.
	 */
	public static float scale = 1.0f;
	/**
	 * Overwritten by every parseLayout call. The default of 3 applies only until the first call.
	 */
	public static int pieceCount = 3;
	// Drawable resource ids, one group per category.
	public static final int[][] resourceIds = {new int[]{R.drawable.ic_collage_piece_2, R.drawable.ic_collage_piece_3, R.drawable.ic_collage_piece_6, R.drawable.ic_collage_piece_7, R.drawable.ic_collage_piece_8, R.drawable.ic_collage_piece_9, R.drawable.ic_collage_piece_10, R.drawable.ic_collage_piece_11, R.drawable.ic_collage_piece_12, R.drawable.ic_collage_piece_13, R.drawable.ic_collage_piece_4, R.drawable.ic_collage_piece_5}, new int[]{R.drawable.ic_collage_piece_14, R.drawable.ic_collage_piece_15, R.drawable.ic_collage_piece_22, R.drawable.ic_collage_piece_23, R.drawable.ic_collage_piece_24, R.drawable.ic_collage_piece_25, R.drawable.ic_collage_piece_26, R.drawable.ic_collage_piece_27, R.drawable.ic_collage_piece_28, R.drawable.ic_collage_piece_29, R.drawable.ic_collage_piece_16, R.drawable.ic_collage_piece_17, R.drawable.ic_collage_piece_18, R.drawable.ic_collage_piece_19, R.drawable.ic_collage_piece_20, R.drawable.ic_collage_piece_21}, new int[]{R.drawable.ic_collage_piece_30, R.drawable.ic_collage_piece_31, R.drawable.ic_collage_piece_42, R.drawable.ic_collage_piece_45, R.drawable.ic_collage_piece_46, R.drawable.ic_collage_piece_47, R.drawable.ic_collage_piece_48, R.drawable.ic_collage_piece_49, R.drawable.ic_collage_piece_50, R.drawable.ic_collage_piece_51, R.drawable.ic_collage_piece_32, R.drawable.ic_collage_piece_33, R.drawable.ic_collage_piece_34, R.drawable.ic_collage_piece_35, R.drawable.ic_collage_piece_36, R.drawable.ic_collage_piece_37, R.drawable.ic_collage_piece_38, R.drawable.ic_collage_piece_39, R.drawable.ic_collage_piece_40, R.drawable.ic_collage_piece_41, R.drawable.ic_collage_piece_43, R.drawable.ic_collage_piece_44}, new int[]{R.drawable.ic_collage_piece_52, R.drawable.ic_collage_piece_53, R.drawable.ic_collage_piece_62, R.drawable.ic_collage_piece_63, R.drawable.ic_collage_piece_64, R.drawable.ic_collage_piece_65, R.drawable.ic_collage_piece_66, R.drawable.ic_collage_piece_67, R.drawable.ic_collage_piece_68, R.drawable.ic_collage_piece_69, R.drawable.ic_collage_piece_54, R.drawable.ic_collage_piece_55, R.drawable.ic_collage_piece_56, R.drawable.ic_collage_piece_57, R.drawable.ic_collage_piece_58, R.drawable.ic_collage_piece_59, R.drawable.ic_collage_piece_60, R.drawable.ic_collage_piece_61}, new int[]{R.drawable.ic_collage_piece_70, R.drawable.ic_collage_piece_71, R.drawable.ic_collage_piece_82, R.drawable.ic_collage_piece_84, R.drawable.ic_collage_piece_85, R.drawable.ic_collage_piece_86, R.drawable.ic_collage_piece_87, R.drawable.ic_collage_piece_88, R.drawable.ic_collage_piece_89, R.drawable.ic_collage_piece_90, R.drawable.ic_collage_piece_72, R.drawable.ic_collage_piece_73, R.drawable.ic_collage_piece_74, R.drawable.ic_collage_piece_75, R.drawable.ic_collage_piece_76, R.drawable.ic_collage_piece_77, R.drawable.ic_collage_piece_78, R.drawable.ic_collage_piece_79, R.drawable.ic_collage_piece_80, R.drawable.ic_collage_piece_81, R.drawable.ic_collage_piece_83}, new int[]{R.drawable.ic_collage_piece_91, R.drawable.ic_collage_piece_92, R.drawable.ic_collage_piece_96, R.drawable.ic_collage_piece_97, R.drawable.ic_collage_piece_98, R.drawable.ic_collage_piece_99, R.drawable.ic_collage_piece_100, R.drawable.ic_collage_piece_101, R.drawable.ic_collage_piece_102, R.drawable.ic_collage_piece_103, R.drawable.ic_collage_piece_93, R.drawable.ic_collage_piece_94, R.drawable.ic_collage_piece_95}, new int[]{R.drawable.ic_collage_piece_104, R.drawable.ic_collage_piece_105, R.drawable.ic_collage_piece_106, R.drawable.ic_collage_piece_107, R.drawable.ic_collage_piece_108, R.drawable.ic_collage_piece_109, R.drawable.ic_collage_piece_110, R.drawable.ic_collage_piece_111, R.drawable.ic_collage_piece_112, R.drawable.ic_collage_piece_113}, new int[]{R.drawable.ic_collage_piece_114, R.drawable.ic_collage_piece_115, R.drawable.ic_collage_piece_122, R.drawable.ic_collage_piece_123, R.drawable.ic_collage_piece_124, R.drawable.ic_collage_piece_125, R.drawable.ic_collage_piece_126, R.drawable.ic_collage_piece_127, R.drawable.ic_collage_piece_128, R.drawable.ic_collage_piece_129, R.drawable.ic_collage_piece_116, R.drawable.ic_collage_piece_117, R.drawable.ic_collage_piece_118, R.drawable.ic_collage_piece_119, R.drawable.ic_collage_piece_120, R.drawable.ic_collage_piece_121}, new int[]{R.drawable.ic_collage_piece_130, R.drawable.ic_collage_piece_131, R.drawable.ic_collage_piece_132, R.drawable.ic_collage_piece_133, R.drawable.ic_collage_piece_134, R.drawable.ic_collage_piece_135, R.drawable.ic_collage_piece_136, R.drawable.ic_collage_piece_137, R.drawable.ic_collage_piece_138}, new int[]{R.drawable.ic_collage_piece, R.drawable.ic_collage_piece_139, R.drawable.ic_collage_piece_142, R.drawable.ic_collage_piece_143, R.drawable.ic_collage_piece_144, R.drawable.ic_collage_piece_145, R.drawable.ic_collage_piece_146, R.drawable.ic_collage_piece_147, R.drawable.ic_collage_piece_148, R.drawable.ic_collage_piece_149, R.drawable.ic_collage_piece_140, R.drawable.ic_collage_piece_141}, new int[]{R.drawable.ic_collage_piece_150, R.drawable.ic_collage_piece_152, R.drawable.ic_collage_piece_153, R.drawable.ic_collage_piece_154, R.drawable.ic_collage_piece_155, R.drawable.ic_collage_piece_156, R.drawable.ic_collage_piece_157, R.drawable.ic_collage_piece_158, R.drawable.ic_collage_piece_151}, new int[]{R.drawable.ic_collage_piece_159, R.drawable.ic_collage_piece_164, R.drawable.ic_collage_piece_165, R.drawable.ic_collage_piece_166, R.drawable.ic_collage_piece_167, R.drawable.ic_collage_piece_168, R.drawable.ic_collage_piece_169, R.drawable.ic_collage_piece_170, R.drawable.ic_collage_piece_160, R.drawable.ic_collage_piece_161, R.drawable.ic_collage_piece_162, R.drawable.ic_collage_piece_163}, new int[]{R.drawable.ic_collage_piece_171, R.drawable.ic_collage_piece_174, R.drawable.ic_collage_piece_175, R.drawable.ic_collage_piece_176, R.drawable.ic_collage_piece_177, R.drawable.ic_collage_piece_178, R.drawable.ic_collage_piece_179, R.drawable.ic_collage_piece_180, R.drawable.ic_collage_piece_181, R.drawable.ic_collage_piece_172, R.drawable.ic_collage_piece_173}, new int[]{R.drawable.ic_collage_piece_182, R.drawable.ic_collage_piece_186, R.drawable.ic_collage_piece_187, R.drawable.ic_collage_piece_188, R.drawable.ic_collage_piece_189, R.drawable.ic_collage_piece_190, R.drawable.ic_collage_piece_191, R.drawable.ic_collage_piece_192, R.drawable.ic_collage_piece_193, R.drawable.ic_collage_piece_183, R.drawable.ic_collage_piece_184, R.drawable.ic_collage_piece_185}, new int[]{R.drawable.ic_collage_piece_194, R.drawable.ic_collage_piece_195, R.drawable.ic_collage_piece_196, R.drawable.ic_collage_piece_197, R.drawable.ic_collage_piece_198, R.drawable.ic_collage_piece_199, R.drawable.ic_collage_piece_200, R.drawable.ic_collage_piece_201}, new int[]{R.drawable.ic_collage_piece_202, R.drawable.ic_collage_piece_206, R.drawable.ic_collage_piece_207, R.drawable.ic_collage_piece_208, R.drawable.ic_collage_piece_209, R.drawable.ic_collage_piece_210, R.drawable.ic_collage_piece_211, R.drawable.ic_collage_piece_212, R.drawable.ic_collage_piece_203, R.drawable.ic_collage_piece_204, R.drawable.ic_collage_piece_205}, new int[]{R.drawable.ic_collage_piece_213, R.drawable.ic_collage_piece_214, R.drawable.ic_collage_piece_215, R.drawable.ic_collage_piece_216, R.drawable.ic_collage_piece_217, R.drawable.ic_collage_piece_218, R.drawable.ic_collage_piece_219}, new int[]{R.drawable.ic_collage_piece_220, R.drawable.ic_collage_piece_222, R.drawable.ic_collage_piece_223, R.drawable.ic_collage_piece_224, R.drawable.ic_collage_piece_225, R.drawable.ic_collage_piece_226, R.drawable.ic_collage_piece_227, R.drawable.ic_collage_piece_228, R.drawable.ic_collage_piece_229, R.drawable.ic_collage_piece_221}, new int[]{R.drawable.ic_collage_piece_230, R.drawable.ic_collage_piece_231, R.drawable.ic_collage_piece_232, R.drawable.ic_collage_piece_233, R.drawable.ic_collage_piece_234}, new int[]{R.drawable.ic_collage_piece_235, R.drawable.ic_collage_piece_236, R.drawable.ic_collage_piece_237, R.drawable.ic_collage_piece_238, R.drawable.ic_collage_piece_239, R.drawable.ic_collage_piece_240, R.drawable.ic_collage_piece_241}};

	public ArrayList<BaseFragment> cells;

	/**
	 * photoCount selects the layout and width, height are the frame width and height, since every x is scaled by
	 * width and every y by height. When freeMode is true the result always comes from the fixed geometry below
	 * and is never null. A photoCount outside 1..10 leaves cells empty and scale unchanged.
	 */
	public static CollageLayout createLayout(int photoCount, int width, int height, boolean freeMode) {
		if (freeMode) {
			CollageLayout collageLayout = new CollageLayout();
			collageLayout.cells = new ArrayList<>();
			ArrayList<BaseFragment> groups = new ArrayList<>();
			ArrayList<PointF[]> fullFrame = new ArrayList<>();
			// left and top are always 0 and bottom, right are the full height and width, so every shape
			// below is expressed in pixel coordinates of this frame. For example, 1000 by 800
			// gives midX = 500 and midY = 400.
			float frameWidth = (float) width;
			float left = 0.0f * frameWidth;
			float frameHeight = (float) height;
			float top = 0.0f * frameHeight;
			float bottom = 1.0f * frameHeight;
			float right = 1.0f * frameWidth;
			fullFrame.add(new PointF[]{new PointF(left, top), new PointF(left, bottom), new PointF(right, bottom), new PointF(right, top)});
			ArrayList<PointF[]> twoColumns = InflaterUtil.addShapes(fullFrame, groups);
			float midX = 0.5f * frameWidth;
			twoColumns.add(new PointF[]{new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, top), new PointF(left, top)});
			twoColumns.add(new PointF[]{new PointF(midX, top), new PointF(right, top), new PointF(right, bottom), new PointF(midX, bottom)});
			ArrayList<PointF[]> twoRows = InflaterUtil.addShapes(twoColumns, groups);
			float midY = frameHeight * 0.5f;
			twoRows.add(new PointF[]{new PointF(left, bottom), new PointF(left, midY), new PointF(right, midY), new PointF(right, bottom)});
			twoRows.add(new PointF[]{new PointF(left, midY), new PointF(left, top), new PointF(right, top), new PointF(right, midY)});
			ArrayList<PointF[]> threePieces = InflaterUtil.addShapes(twoRows, groups);
			float x20 = frameWidth * 0.2f;
			float y60 = 0.6f * frameHeight;
			float x80 = frameWidth * 0.8f;
			threePieces.add(new PointF[]{new PointF(x20, y60), new PointF(x80, y60), new PointF(x80, top), new PointF(x20, top)});
			float y40 = frameHeight * 0.4f;
			threePieces.add(new PointF[]{new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, y40), new PointF(left, y40)});
			threePieces.add(new PointF[]{new PointF(midX, bottom), new PointF(right, bottom), new PointF(right, y40), new PointF(midX, y40)});
			ArrayList<PointF[]> fourQuarters = InflaterUtil.addShapes(threePieces, groups);
			fourQuarters.add(new PointF[]{new PointF(left, midY), new PointF(midX, midY), new PointF(midX, top), new PointF(left, top)});
			fourQuarters.add(new PointF[]{new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, midY), new PointF(left, midY)});
			fourQuarters.add(new PointF[]{new PointF(midX, midY), new PointF(right, midY), new PointF(right, top), new PointF(midX, top)});
			fourQuarters.add(new PointF[]{new PointF(midX, bottom), new PointF(midX, midY), new PointF(right, midY), new PointF(right, bottom)});
			ArrayList<PointF[]> quartersAndCentre = InflaterUtil.addShapes(fourQuarters, groups);
			quartersAndCentre.add(new PointF[]{new PointF(left, midY), new PointF(midX, midY), new PointF(midX, top), new PointF(left, top)});
			quartersAndCentre.add(new PointF[]{new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, midY), new PointF(left, midY)});
			quartersAndCentre.add(new PointF[]{new PointF(midX, midY), new PointF(right, midY), new PointF(right, top), new PointF(midX, top)});
			quartersAndCentre.add(new PointF[]{new PointF(midX, bottom), new PointF(midX, midY), new PointF(right, midY), new PointF(right, bottom)});
			// A centred square inset by a quarter on each side, overlapping all four quadrants
			// above. On 1000 by 800 it spans (250,200) to (750,600).
			quartersAndCentre.add(new PointF[]{new PointF(frameWidth * 0.25f, frameHeight * 0.25f), new PointF(frameWidth * 0.25f, frameHeight * 0.75f), new PointF(frameWidth * 0.75f, frameHeight * 0.75f), new PointF(frameWidth * 0.75f, frameHeight * 0.25f)});
			BaseFragment baseFragment = new BaseFragment(quartersAndCentre);
			baseFragment.setLayoutType(4);
			groups.add(baseFragment);
			ArrayList<PointF[]> twoColumnsThreeRows = new ArrayList<>();
			// Thirds of the height. A height of 900 gives twoThirdsY = 600 and thirdY = 300.
			float twoThirdsY = frameHeight * 0.6666667f;
			float thirdY = frameHeight * 0.3333333f;
			twoColumnsThreeRows.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(midX, twoThirdsY), new PointF(midX, bottom)});
			twoColumnsThreeRows.add(new PointF[]{new PointF(midX, bottom), new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(midX, twoThirdsY)});
			twoColumnsThreeRows.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(left, thirdY), new PointF(midX, thirdY), new PointF(midX, twoThirdsY)});
			twoColumnsThreeRows.add(new PointF[]{new PointF(midX, thirdY), new PointF(right, thirdY), new PointF(right, twoThirdsY), new PointF(midX, twoThirdsY)});
			twoColumnsThreeRows.add(new PointF[]{new PointF(left, thirdY), new PointF(left, top), new PointF(midX, top), new PointF(midX, thirdY)});
			twoColumnsThreeRows.add(new PointF[]{new PointF(right, thirdY), new PointF(right, top), new PointF(midX, top), new PointF(midX, thirdY)});
			ArrayList<PointF[]> threeColumnsTwoRows = InflaterUtil.addShapes(twoColumnsThreeRows, groups);
			float thirdX = 0.3333333f * frameWidth;
			float twoThirdsX = 0.6666667f * frameWidth;
			threeColumnsTwoRows.add(new PointF[]{new PointF(left, bottom), new PointF(left, midY), new PointF(thirdX, midY), new PointF(thirdX, bottom)});
			threeColumnsTwoRows.add(new PointF[]{new PointF(left, midY), new PointF(left, top), new PointF(thirdX, top), new PointF(thirdX, midY)});
			threeColumnsTwoRows.add(new PointF[]{new PointF(thirdX, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, midY), new PointF(thirdX, midY)});
			threeColumnsTwoRows.add(new PointF[]{new PointF(thirdX, bottom), new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, midY), new PointF(thirdX, midY)});
			threeColumnsTwoRows.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, midY), new PointF(twoThirdsX, midY)});
			threeColumnsTwoRows.add(new PointF[]{new PointF(right, midY), new PointF(right, bottom), new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, midY)});
			ArrayList<PointF[]> twoColumnsThreeRowsAndCentre = InflaterUtil.addShapes(threeColumnsTwoRows, groups);
			twoColumnsThreeRowsAndCentre.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(midX, twoThirdsY), new PointF(midX, bottom)});
			twoColumnsThreeRowsAndCentre.add(new PointF[]{new PointF(midX, bottom), new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(midX, twoThirdsY)});
			twoColumnsThreeRowsAndCentre.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(left, thirdY), new PointF(midX, thirdY), new PointF(midX, twoThirdsY)});
			twoColumnsThreeRowsAndCentre.add(new PointF[]{new PointF(midX, thirdY), new PointF(right, thirdY), new PointF(right, twoThirdsY), new PointF(midX, twoThirdsY)});
			twoColumnsThreeRowsAndCentre.add(new PointF[]{new PointF(left, thirdY), new PointF(left, top), new PointF(midX, top), new PointF(midX, thirdY)});
			twoColumnsThreeRowsAndCentre.add(new PointF[]{new PointF(right, thirdY), new PointF(right, top), new PointF(midX, top), new PointF(midX, thirdY)});
			twoColumnsThreeRowsAndCentre.add(new PointF[]{new PointF(frameWidth * 0.25f, frameHeight * 0.25f), new PointF(frameWidth * 0.25f, frameHeight * 0.75f), new PointF(frameWidth * 0.75f, frameHeight * 0.75f), new PointF(frameWidth * 0.75f, frameHeight * 0.25f)});
			ArrayList<PointF[]> threeColumnsTwoRowsAndCentre = InflaterUtil.addShapes(twoColumnsThreeRowsAndCentre, groups);
			threeColumnsTwoRowsAndCentre.add(new PointF[]{new PointF(left, bottom), new PointF(left, midY), new PointF(thirdX, midY), new PointF(thirdX, bottom)});
			threeColumnsTwoRowsAndCentre.add(new PointF[]{new PointF(left, midY), new PointF(left, top), new PointF(thirdX, top), new PointF(thirdX, midY)});
			threeColumnsTwoRowsAndCentre.add(new PointF[]{new PointF(thirdX, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, midY), new PointF(thirdX, midY)});
			threeColumnsTwoRowsAndCentre.add(new PointF[]{new PointF(thirdX, bottom), new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, midY), new PointF(thirdX, midY)});
			threeColumnsTwoRowsAndCentre.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, midY), new PointF(twoThirdsX, midY)});
			threeColumnsTwoRowsAndCentre.add(new PointF[]{new PointF(right, midY), new PointF(right, bottom), new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, midY)});
			threeColumnsTwoRowsAndCentre.add(new PointF[]{new PointF(frameWidth * 0.25f, frameHeight * 0.25f), new PointF(frameWidth * 0.25f, frameHeight * 0.75f), new PointF(frameWidth * 0.75f, frameHeight * 0.75f), new PointF(frameWidth * 0.75f, frameHeight * 0.25f)});
			ArrayList<PointF[]> eightBands = InflaterUtil.addShapes(threeColumnsTwoRowsAndCentre, groups);
			// These bands overlap one another, for example 0..0.4 and 0.3..0.7 of the width, so
			// the pieces of this group do not partition the frame.
			float x40 = 0.4f * frameWidth;
			float x30 = frameWidth * 0.3f;
			float y45 = frameHeight * 0.45f;
			float x70 = frameWidth * 0.7f;
			float x60 = 0.6f * frameWidth;
			float y70 = frameHeight * 0.7f;
			float y30 = 0.3f * frameHeight;
			float x45 = frameWidth * 0.45f;
			float y55 = frameHeight * 0.55f;
			float x55 = frameWidth * 0.55f;
			eightBands.add(new PointF[]{new PointF(left, y40), new PointF(left, top), new PointF(x40, top), new PointF(x40, y40)});
			eightBands.add(new PointF[]{new PointF(x30, y45), new PointF(x70, y45), new PointF(x70, top), new PointF(x30, top)});
			eightBands.add(new PointF[]{new PointF(x60, top), new PointF(right, top), new PointF(right, y40), new PointF(x60, y40)});
			eightBands.add(new PointF[]{new PointF(left, y70), new PointF(left, y30), new PointF(x45, y30), new PointF(x45, y70)});
			eightBands.add(new PointF[]{new PointF(left, bottom), new PointF(left, y60), new PointF(x40, y60), new PointF(x40, bottom)});
			eightBands.add(new PointF[]{new PointF(x30, y55), new PointF(x70, y55), new PointF(x70, bottom), new PointF(x30, bottom)});
			eightBands.add(new PointF[]{new PointF(x60, y60), new PointF(right, y60), new PointF(right, bottom), new PointF(x60, bottom)});
			eightBands.add(new PointF[]{new PointF(x55, y70), new PointF(x55, y30), new PointF(right, y30), new PointF(right, y70)});
			ArrayList<PointF[]> threeByThree = InflaterUtil.addShapes(eightBands, groups);
			// Nine cells forming a 3 by 3 grid on the thirds thirdX, twoThirdsX, thirdY and twoThirdsY; the last one
			// added is the centre cell.
			threeByThree.add(new PointF[]{new PointF(left, thirdY), new PointF(left, top), new PointF(thirdX, top), new PointF(thirdX, thirdY)});
			threeByThree.add(new PointF[]{new PointF(thirdX, thirdY), new PointF(twoThirdsX, thirdY), new PointF(twoThirdsX, top), new PointF(thirdX, top)});
			threeByThree.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, thirdY), new PointF(twoThirdsX, thirdY)});
			threeByThree.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(left, thirdY), new PointF(thirdX, thirdY), new PointF(thirdX, twoThirdsY)});
			threeByThree.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(thirdX, twoThirdsY), new PointF(thirdX, bottom)});
			threeByThree.add(new PointF[]{new PointF(thirdX, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom), new PointF(thirdX, bottom)});
			threeByThree.add(new PointF[]{new PointF(twoThirdsX, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, bottom), new PointF(twoThirdsX, bottom)});
			threeByThree.add(new PointF[]{new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, thirdY), new PointF(right, thirdY), new PointF(right, twoThirdsY)});
			threeByThree.add(new PointF[]{new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, thirdY), new PointF(thirdX, thirdY), new PointF(thirdX, twoThirdsY)});
			groups.add(new BaseFragment(threeByThree));
			// This test is a separate if, not part of the chain below. It still works because no photoCount
			// matches both. The chain picks from groups by position, so reordering or
			// inserting a shape group shifts which group each photoCount selects.
			if (photoCount == 1) {
				collageLayout.cells.add(groups.get(0));
				scale = 0.7f;
			}
			if (photoCount == 2) {
				// Only a strictly taller frame takes the first option. A square frame (height == width)
				// falls to the else group, and the same rule applies for 6 and 7.
				if (height > width) {
					collageLayout.cells.add(groups.get(2));
				} else {
					collageLayout.cells.add(groups.get(1));
				}
				scale = 1.0f;
			} else if (photoCount == 3) {
				collageLayout.cells.add(groups.get(3));
				scale = 0.95f;
			} else if (photoCount == 4) {
				collageLayout.cells.add(groups.get(4));
				scale = 1.0f;
			} else if (photoCount == 5) {
				collageLayout.cells.add(groups.get(5));
				scale = 0.95f;
			} else if (photoCount == 6) {
				if (height > width) {
					collageLayout.cells.add(groups.get(6));
				} else {
					collageLayout.cells.add(groups.get(7));
				}
				scale = 1.0f;
			} else if (photoCount == 7) {
				if (height > width) {
					collageLayout.cells.add(groups.get(8));
				} else {
					collageLayout.cells.add(groups.get(9));
				}
				scale = 1.0f;
			} else if (photoCount == 8) {
				collageLayout.cells.add(groups.get(10));
				scale = 1.0f;
			} else if (photoCount == 9) {
				collageLayout.cells.add(groups.get(11));
				scale = 1.0f;
			} else if (photoCount == 10) {
				collageLayout.cells.add(groups.get(12));
				scale = 1.0f;
			}
			return collageLayout;
		}
		if (photoCount == 1) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.cells = new ArrayList<>();
			ArrayList<PointF[]> arrayList5 = new ArrayList<>();
			arrayList5.add(new PointF[]{new PointF(0.0f * ((float) width), 0.0f * ((float) height)), new PointF(0.0f * ((float) width), 1.0f * ((float) height)), new PointF(1.0f * ((float) width), 1.0f * ((float) height)), new PointF(1.0f * ((float) width), 0.0f * ((float) height))});
			ArrayList<PointF[]> q8 = InflaterUtil.addShapes(arrayList5, gridLayout.cells);
			// Every fragment in this branch holds the same full-frame rectangle, so the fragments
			// differ only by the drawable given to CellDecor.
			q8.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment = new BaseFragment(q8);
			baseFragment.decors.add(new CellDecor(0, R.drawable.ic_collage_decor));
			ArrayList<PointF[]> r = InflaterUtil.addFragment(gridLayout.cells, baseFragment);
			r.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment2 = new BaseFragment(r);
			baseFragment2.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_3));
			ArrayList<PointF[]> r2 = InflaterUtil.addFragment(gridLayout.cells, baseFragment2);
			r2.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment3 = new BaseFragment(r2);
			baseFragment3.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_4));
			ArrayList<PointF[]> r3 = InflaterUtil.addFragment(gridLayout.cells, baseFragment3);
			r3.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment4 = new BaseFragment(r3);
			baseFragment4.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_8));
			ArrayList<PointF[]> r4 = InflaterUtil.addFragment(gridLayout.cells, baseFragment4);
			r4.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment5 = new BaseFragment(r4);
			baseFragment5.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_9));
			ArrayList<PointF[]> r5 = InflaterUtil.addFragment(gridLayout.cells, baseFragment5);
			r5.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment6 = new BaseFragment(r5);
			baseFragment6.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_5));
			ArrayList<PointF[]> r6 = InflaterUtil.addFragment(gridLayout.cells, baseFragment6);
			r6.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment7 = new BaseFragment(r6);
			baseFragment7.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_7));
			ArrayList<PointF[]> r7 = InflaterUtil.addFragment(gridLayout.cells, baseFragment7);
			r7.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment8 = new BaseFragment(r7);
			baseFragment8.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_6));
			ArrayList<PointF[]> r8 = InflaterUtil.addFragment(gridLayout.cells, baseFragment8);
			r8.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment9 = new BaseFragment(r8);
			baseFragment9.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_10));
			ArrayList<PointF[]> r9 = InflaterUtil.addFragment(gridLayout.cells, baseFragment9);
			r9.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment10 = new BaseFragment(r9);
			baseFragment10.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_2));
			ArrayList<PointF[]> r10 = InflaterUtil.addFragment(gridLayout.cells, baseFragment10);
			r10.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment11 = new BaseFragment(r10);
			baseFragment11.decors.add(new CellDecor(0, R.drawable.ic_collage_decor_11));
			// The last fragment is added directly rather than through addFragment, so it is the
			// final entry in the list.
			gridLayout.cells.add(baseFragment11);
			return gridLayout;
		} else if (photoCount == 2) {
			return new GridLayout(width, height, 8, (byte) 0);
		} else {
			if (photoCount == 3) {
				return new GridLayout(width, height, 7, (byte) 0);
			}
			if (photoCount == 4) {
				return new GridLayout(width, height, 2, false);
			}
			if (photoCount == 5) {
				return new GridLayout(width, height, 1);
			}
			if (photoCount == 6) {
				return new GridLayout(width, height, 6, (byte) 0);
			}
			if (photoCount == 7) {
				return new GridLayout(width, height, 5, false);
			}
			if (photoCount == 8) {
				return new GridLayout(width, height, 0);
			}
			if (photoCount == 9) {
				return new GridLayout(width, height, 3, false);
			}
			if (photoCount >= 10) {
				// layoutNumber is static and is set before parsing, because the code match below
				// reads it back. Other code therefore sees the last selector that reached this
				// branch.
				GridLayout.layoutNumber = photoCount;
				CollageLayout jsonLayout = new GridLayout();
				String layoutJson = CollageActivity.layoutJson;
				jsonLayout.cells = new ArrayList<>();
				// Any JSONException ends parsing and is swallowed, so the caller gets whatever
				// cells were built before the error, possibly none. parseLayout instead rethrows.
				try {
					JSONArray entries = new JSONArray(layoutJson);
					for (int entryIndex = 0; entryIndex < entries.length(); entryIndex++) {
						JSONObject entry = entries.getJSONObject(entryIndex);
						String code = entry.getString("code");
						entry.getInt("collage");
						// The code is matched case-insensitively against "collage_" plus the
						// selector, so 12 matches "collage_12" or "COLLAGE_12". If several entries
						// match, all their items are appended to the same cells list.
						if (code.equalsIgnoreCase("collage_" + GridLayout.layoutNumber)) {
							JSONArray items = entry.getJSONArray("items");
							items.length();
							for (int itemIndex = 0; itemIndex < items.length(); itemIndex++) {
								JSONArray layouts = ((JSONObject) items.get(itemIndex)).getJSONArray("layouts");
								ArrayList shapes = new ArrayList();
								for (int layoutIndex = 0; layoutIndex < layouts.length(); layoutIndex++) {
									JSONObject shape = (JSONObject) layouts.get(layoutIndex);
									String type = "box";
									// An entry with no "type" is read as a box, and so is any type
									// other than custom_shape. A box needs x1, x2, y1 and y2; a
									// custom_shape needs all eight corner keys.
									if (shape.has("type")) {
										type = shape.getString("type");
									}
									if (type.equalsIgnoreCase("custom_shape")) {
										PointF[] corners = new PointF[4];
										int trX = shape.getInt("tr-x");
										float frameHeight = (float) height;
										// JSON corners are integer percentages of the frame. For
										// example, tr-x 50 on a width of 1080 gives x 540. Nothing
										// clamps the values, so numbers outside 0..100 place
										// corners outside the frame.
										PointF topRight = new PointF(((float) trX) / 100.0f * ((float) width), ((float) shape.getInt("tr-y")) / 100.0f * frameHeight);
										int tlX = shape.getInt("tl-x");
										float frameWidth = (float) width;
										PointF topLeft = new PointF(((float) tlX) / 100.0f * frameWidth, ((float) shape.getInt("tl-y")) / 100.0f * frameHeight);
										int blX = shape.getInt("bl-x");
										PointF bottomLeft = new PointF(((float) blX) / 100.0f * frameWidth, frameHeight * (((float) shape.getInt("bl-y")) / 100.0f));
										int brX = shape.getInt("br-x");
										corners[0] = topRight;
										corners[1] = topLeft;
										corners[2] = bottomLeft;
										PointF bottomRight = new PointF(frameWidth * (((float) brX) / 100.0f), frameHeight * (((float) shape.getInt("br-y")) / 100.0f));
										corners[3] = bottomRight;
										shapes.add(corners);
									} else {
										PointF[] corners = new PointF[4];
										int x1 = shape.getInt("x1");
										int x2 = shape.getInt("x2");
										int y1 = shape.getInt("y1");
										int y2 = shape.getInt("y2");
										float frameWidth = (float) width;
										float frameHeight = (float) height;
										// The corner order here is (x2,y1), (x1,y1), (x1,y2),
										// (x2,y2). When x1 < x2 and y1 < y2 that is tr, tl, bl,
										// br, the same order the custom_shape branch uses, so both
										// kinds of entry produce quads wound the same way.
										PointF topRight = new PointF(frameWidth * (((float) x2) / 100.0f), frameHeight * (((float) y1) / 100.0f));
										PointF topLeft = new PointF(frameWidth * (((float) x1) / 100.0f), frameHeight * (((float) y1) / 100.0f));
										PointF bottomLeft = new PointF(frameWidth * (((float) x1) / 100.0f), frameHeight * (((float) y2) / 100.0f));
										PointF bottomRight = new PointF(frameWidth * (((float) x2) / 100.0f), frameHeight * (((float) y2) / 100.0f));
										corners[0] = topRight;
										corners[1] = topLeft;
										corners[2] = bottomLeft;
										corners[3] = bottomRight;
										shapes.add(corners);
									}
								}
								jsonLayout.cells.add(new BaseFragment(shapes));
							}
						}
					}
				} catch (JSONException unused) {
				}
				return jsonLayout;
			}
			// Reached only for photoCount <= 0, since 1..9 return above and 10 or more is handled by the
			// JSON branch. Callers must expect null here.
			return null;
		}
	}

	/**
	 * json is a JSON array of boxes given as integer percentages of width by height, for example x1 25 on
	 * a width of 800 gives x 200. count is stored in the static pieceCount and is used only when json
	 * is null.
	 */
	public static CollageLayout parseLayout(String json, int count, int width, int height) {
		pieceCount = count;
		CollageLayout collageLayout = new CollageLayout();
		collageLayout.cells = new ArrayList<>();
		ArrayList<PointF[]> shapes = new ArrayList<>();
		try {
			if (json != null) {
				JSONArray boxes = new JSONArray(json);
				for (int boxIndex = 0; boxIndex < boxes.length(); boxIndex++) {
					PointF[] corners = new PointF[4];
					JSONObject box = boxes.getJSONObject(boxIndex);
					int x1 = box.getInt("x1");
					int x2 = box.getInt("x2");
					int y1 = box.getInt("y1");
					int y2 = box.getInt("y2");
					// The same corner order as the box branch of createLayout: (x2,y1), (x1,y1),
					// (x1,y2), (x2,y2).
					PointF topRight = new PointF(((float) x2) / 100.0f * ((float) width), ((float) y1) / 100.0f * ((float) height));
					PointF topLeft = new PointF(((float) x1) / 100.0f * ((float) width), ((float) y1) / 100.0f * ((float) height));
					PointF bottomLeft = new PointF(((float) x1) / 100.0f * ((float) width), ((float) y2) / 100.0f * ((float) height));
					PointF bottomRight = new PointF(((float) x2) / 100.0f * ((float) width), ((float) y2) / 100.0f * ((float) height));
					corners[0] = topRight;
					corners[1] = topLeft;
					corners[2] = bottomLeft;
					corners[3] = bottomRight;
					shapes.add(corners);
				}
			} else {
				// With no JSON, the result is pieceCount identical copies of the left third of the
				// frame. A width of 900 gives x from 0 to 300. A count of zero or less adds no
				// shapes.
				for (int pieceIndex = 0; pieceIndex < pieceCount; pieceIndex++) {
					shapes.add(new PointF[]{new PointF(((float) width) * 0.0f, ((float) height) * 1.0f), new PointF(((float) width) * 0.3333333f, ((float) height) * 1.0f), new PointF(((float) width) * 0.3333333f, 0.0f * ((float) height)), new PointF(((float) width) * 0.0f, ((float) height) * 0.0f)});
				}
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing coordinate key surfaces as an unchecked
			// RuntimeException, unlike createLayout, which swallows the same error.
			throw new RuntimeException(e);
		}
		// All rectangles go into a single fragment, so cells always holds exactly one entry. An
		// empty JSON array gives one fragment with no shapes.
		collageLayout.cells.add(new BaseFragment(shapes));
		return collageLayout;
	}
}
