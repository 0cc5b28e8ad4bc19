package q4;

import android.graphics.PointF;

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
	 * Shared by every instance. The z branch of createLayout overwrites it, so its value always
	 * reflects the most recent such call, not any particular layout.
	 */
	public static float scale = 1.0f;
	/**
	 * Overwritten by every parseLayout call. The default of 3 applies only until the first call.
	 */
	public static int pieceCount = 3;
	// Drawable resource ids, one group per category.
	public static final int[][] resourceIds = {new int[]{2131231241, 2131231242, 2131231245, 2131231246, 2131231247, 2131231248, 2131231249, 2131231250, 2131231251, 2131231252, 2131231243, 2131231244}, new int[]{2131231253, 2131231254, 2131231262, 2131231263, 2131231264, 2131231265, 2131231266, 2131231267, 2131231268, 2131231269, 2131231255, 2131231256, 2131231257, 2131231258, 2131231259, 2131231260}, new int[]{2131231270, 2131231271, 2131231282, 2131231285, 2131231286, 2131231287, 2131231288, 2131231289, 2131231290, 2131231291, 2131231272, 2131231273, 2131231274, 2131231275, 2131231276, 2131231277, 2131231278, 2131231279, 2131231280, 2131231281, 2131231283, 2131231284}, new int[]{2131231292, 2131231293, 2131231302, 2131231303, 2131231304, 2131231305, 2131231306, 2131231307, 2131231308, 2131231309, 2131231294, 2131231295, 2131231296, 2131231297, 2131231298, 2131231299, 2131231300, 2131231301}, new int[]{2131231310, 2131231311, 2131231322, 2131231324, 2131231325, 2131231326, 2131231327, 2131231328, 2131231329, 2131231330, 2131231312, 2131231313, 2131231314, 2131231315, 2131231316, 2131231317, 2131231318, 2131231319, 2131231320, 2131231321, 2131231323}, new int[]{2131231331, 2131231332, 2131231336, 2131231337, 2131231338, 2131231339, 2131231340, 2131231341, 2131231342, 2131231343, 2131231333, 2131231334, 2131231335}, new int[]{2131231344, 2131231345, 2131231346, 2131231347, 2131231348, 2131231349, 2131231350, 2131231351, 2131231352, 2131231353}, new int[]{2131231354, 2131231355, 2131231362, 2131231363, 2131231364, 2131231365, 2131231366, 2131231367, 2131231368, 2131231369, 2131231356, 2131231357, 2131231358, 2131231359, 2131231360, 2131231361}, new int[]{2131231370, 2131231371, 2131231372, 2131231373, 2131231374, 2131231375, 2131231376, 2131231377, 2131231378}, new int[]{2131231205, 2131232068, 2131232072, 2131232073, 2131232074, 2131232075, 2131232076, 2131232077, 2131232078, 2131232079, 2131232070, 2131232071}, new int[]{2131232080, 2131232082, 2131232083, 2131232084, 2131232085, 2131232086, 2131232087, 2131232088, 2131232081}, new int[]{2131232090, 2131232095, 2131232096, 2131232097, 2131232098, 2131232099, 2131232100, 2131232101, 2131232091, 2131232092, 2131232093, 2131232094}, new int[]{2131232103, 2131232106, 2131232107, 2131232108, 2131232109, 2131232110, 2131232111, 2131232112, 2131232113, 2131232104, 2131232105}, new int[]{2131232114, 2131232118, 2131232119, 2131232120, 2131232121, 2131232122, 2131232123, 2131232124, 2131232125, 2131232115, 2131232116, 2131232117}, new int[]{2131232126, 2131232127, 2131232128, 2131232129, 2131232130, 2131232131, 2131232132, 2131232133}, new int[]{2131232134, 2131232138, 2131232139, 2131232140, 2131232141, 2131232142, 2131232144, 2131232145, 2131232135, 2131232136, 2131232137}, new int[]{2131232146, 2131232147, 2131232148, 2131232149, 2131232150, 2131232151, 2131232152}, new int[]{2131232153, 2131232155, 2131232156, 2131232157, 2131232158, 2131232159, 2131232160, 2131232161, 2131232162, 2131232154}, new int[]{2131232163, 2131232164, 2131232165, 2131232166, 2131232167}, new int[]{2131232168, 2131232169, 2131232170, 2131232171, 2131232172, 2131232174, 2131232175}};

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
			baseFragment.decors.add(new CellDecor(0, 2131232239));
			ArrayList<PointF[]> r = InflaterUtil.addFragment(gridLayout.cells, baseFragment);
			r.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment2 = new BaseFragment(r);
			baseFragment2.decors.add(new CellDecor(0, 2131232241));
			ArrayList<PointF[]> r2 = InflaterUtil.addFragment(gridLayout.cells, baseFragment2);
			r2.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment3 = new BaseFragment(r2);
			baseFragment3.decors.add(new CellDecor(0, 2131232242));
			ArrayList<PointF[]> r3 = InflaterUtil.addFragment(gridLayout.cells, baseFragment3);
			r3.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment4 = new BaseFragment(r3);
			baseFragment4.decors.add(new CellDecor(0, 2131232247));
			ArrayList<PointF[]> r4 = InflaterUtil.addFragment(gridLayout.cells, baseFragment4);
			r4.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment5 = new BaseFragment(r4);
			baseFragment5.decors.add(new CellDecor(0, 2131232248));
			ArrayList<PointF[]> r5 = InflaterUtil.addFragment(gridLayout.cells, baseFragment5);
			r5.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment6 = new BaseFragment(r5);
			baseFragment6.decors.add(new CellDecor(0, 2131232243));
			ArrayList<PointF[]> r6 = InflaterUtil.addFragment(gridLayout.cells, baseFragment6);
			r6.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment7 = new BaseFragment(r6);
			baseFragment7.decors.add(new CellDecor(0, 2131232246));
			ArrayList<PointF[]> r7 = InflaterUtil.addFragment(gridLayout.cells, baseFragment7);
			r7.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment8 = new BaseFragment(r7);
			baseFragment8.decors.add(new CellDecor(0, 2131232245));
			ArrayList<PointF[]> r8 = InflaterUtil.addFragment(gridLayout.cells, baseFragment8);
			r8.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment9 = new BaseFragment(r8);
			baseFragment9.decors.add(new CellDecor(0, 2131232249));
			ArrayList<PointF[]> r9 = InflaterUtil.addFragment(gridLayout.cells, baseFragment9);
			r9.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment10 = new BaseFragment(r9);
			baseFragment10.decors.add(new CellDecor(0, 2131232240));
			ArrayList<PointF[]> r10 = InflaterUtil.addFragment(gridLayout.cells, baseFragment10);
			r10.add(new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.0f, (float) height), new PointF((float) width, (float) height), new PointF((float) width, 0.0f)});
			BaseFragment baseFragment11 = new BaseFragment(r10);
			baseFragment11.decors.add(new CellDecor(0, 2131232253));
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
