// Members of app.listeners.MultiCallbackHandler moved out unchanged: ExoPlayer Matroska element parsing, GMA signal callbacks (b, y, reportSignalError), rewarded-ad holder, JSON writer, appcompat menu callbacks, Material AppBarLayout insets; and the TemplateCollageActivity rotation and paint colour roles that nothing constructs. See README, Merged classes.
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.RemoteException;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import actionbar.ToolbarActionHelper;
import actionbar.WindowCallback;
import adlog.ErrorLogger;
import adlog.HashUtil;
import adlog.JsonWritable;
import adsdk.AdEventListener;
import adsdk.SdkError;
import app.adapters.OnItemSelectedListener2;
import app.adapters.OnPositionSelectedListener;
import app.adapters.StickerClickListener;
import app.collage.CollagePage;
import app.collage.GestureListener;
import app.collage.RotateEvent;
import app.editor.fragments.SquareFragment;
import app.editor.tools.AppUtils;
import app.graphics.BitmapPair;
import app.touch.AdCallback;
import app.touch.BooleanCallback;
import collections.LongList;
import media.CryptoData;
import media.SampleInput;
import media.UnseekableMap;
import mediation.RewardedAdHolder;
import mediautil.MediaLog;
import mediautil.ParsableBuffer;
import menu.MenuCallback;
import menu.OptionsMenu;
import mkv.MkvParser;
import mkv.MkvTrack;
import mkv.VarintReader;
import playback.ParseError;
import results.AdResult;
import rewards.RewardCallback;
import signals.SignalsCallback;
import state.StateListener;
import video.ColorMapping;
import viewcompat.InsetsListener;
import viewcompat.WindowInsetsData;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.internal.ads.BC;
import com.google.android.gms.internal.ads.Hw;
import com.google.android.gms.internal.ads.Si;
import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.oa_2;
import com.google.android.gms.internal.ads.tb_2;
import com.google.android.gms.internal.ads.xx;
import com.google.android.material.appbar.AppBarLayout;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: GestureListener, InsetsListener, MenuCallback, SignalsCallback, JsonWritable, RewardCallback,
// AdEventListener, Hw.

    // from lines 104-113
    @Override
    public void b(Object result) {
        // Holds callback bodies for several unrelated roles, and each one casts the shared target
        // field to the single type its role serves, so a body called on an instance built for
        // another role fails with ClassCastException. The largest group drives an EBML/Matroska
        // parser: onElementStart opens a fresh track entry or resets per-element state,
        // handleElementValue stores or checks integer values, and parseElement reads binary
        // payloads, including a three-state block reader that splits laced frames and hands them
        // to the track output. The other bodies snap a collage piece's rotation to right angles,
        // recolour a fill paint, write a request body as JSON, apply window insets to an
        // AppBarLayout, forward reward and menu events, and pass ad results or errors to a target
        // under that target's own monitor. Here b wraps the result with 18 and passes it to a1
        // while holding the same lock that y takes.
        BC lock = (Si) target;
        AdResult value = (AdResult) result;
        synchronized (lock) {
            lock.a1(new bo(value, 18));
        }
    }
    // from lines 115-364
    public void parseElement(int id, int size, SampleInput input) throws IOException {
        // Reads the binary payload of element id, exactly size bytes long, from input; each branch
        // must consume or skip all size bytes so the next element header lines up.
        MkvParser parser = (MkvParser) target;
        SparseArray<MkvTrack> tracks = parser.tracks;

        // Ids 161 and 163 take the block path at the bottom; every other id not listed below is
        // rejected as malformed.
        if (id != 161 && id != 163) {
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    if (id != 30322) {
                                        throw ParseError.malformed("Unexpected id: " + id, null);
                                    }
                                    // The payload is copied whole into the current track entry;
                                    // the same pattern is used for codecPrivate and
                                    // sampleStrippedBytes below.
                                    parser.checkTrackEntry(id);
                                    parser.currentTrack.projectionData = new byte[size];
                                    input.readFully(parser.currentTrack.projectionData, 0, size, false);
                                } else {
                                    parser.checkTrackEntry(id);
                                    parser.currentTrack.codecPrivate = new byte[size];
                                    input.readFully(parser.currentTrack.codecPrivate, 0, size, false);
                                }
                            } else {
                                ParsableBuffer scratch = parser.seekIdScratch;
                                // Zeroing the 4-byte scratch first and reading size bytes at
                                // offset 4 - size right-aligns a short id, so a 2-byte payload
                                // 0x12 0x34 reads back as the unsigned value 0x00001234.
                                Arrays.fill(scratch.data, (byte) 0);
                                input.readFully(scratch.data, 4 - size, size, false);
                                scratch.setPosition(0);
                                parser.seekEntryId = (int) scratch.readUnsignedInt();
                            }
                        } else {
                            // The payload is read before checkTrackEntry runs, then stored as
                            // CryptoData with mode 1 and zero offsets.
                            byte[] data = new byte[size];
                            input.readFully(data, 0, size, false);
                            parser.checkTrackEntry(id);
                            parser.currentTrack.cryptoData = new CryptoData(1, data, 0, 0);
                        }
                    } else {
                        parser.checkTrackEntry(id);
                        parser.currentTrack.sampleStrippedBytes = new byte[size];
                        input.readFully(parser.currentTrack.sampleStrippedBytes, 0, size, false);
                    }
                } else {
                    parser.checkTrackEntry(id);
                    MkvTrack track = parser.currentTrack;
                    // Only the two listed blockAddIdType values keep the payload as configuration
                    // bytes; any other type has its bytes skipped.
                    int fourcc = track.blockAddIdType;
                    if (fourcc == 1685485123 || fourcc == 1685480259) {
                        track.dolbyVisionConfigBytes = new byte[size];
                        input.readFully(track.dolbyVisionConfigBytes, 0, size, false);
                    } else {
                        input.skipFully(size);
                    }
                }
            } else if (parser.blockState == 2) {
                // This payload is used only while a block is mid-read (blockState 2), and only for
                // a blockAdditionalId of 4 on a track whose codecId is V_VP9; in every other case
                // it is skipped.
                MkvTrack track = tracks.get(parser.blockTrackNumber);
                if (parser.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                    ParsableBuffer buffer = parser.supplementalData;
                    buffer.reset(size);
                    input.readFully(buffer.data, 0, size, false);
                } else {
                    input.skipFully(size);
                }
            }
        } else {
            // A block is read in three states: 0 reads the track number, 1 reads the header and
            // lacing sizes, and 2 writes the samples. The state lives on the parser, so a read
            // that throws partway through can resume in the same state later.
            int state = parser.blockState;
            ParsableBuffer data = parser.scratch;

            if (state == 0) {
                VarintReader reader = parser.varintReader;
                // The track number is an unsigned varint of at most 8 bytes; its byte length is
                // kept because the sizes below subtract it from size.
                parser.blockTrackNumber = (int) reader.readUnsignedVarint(input, false, true, 8);
                parser.blockTrackNumberLength = reader.lastLength;
                // The block duration is reset to the sentinel -9223372036854775807 so a duration
                // from an earlier block cannot leak into this one.
                parser.blockDurationUs = -9223372036854775807L;
                parser.blockState = 1;
                data.reset(0);
            }

            MkvTrack track = tracks.get(parser.blockTrackNumber);
            // Blocks for track numbers with no entry are skipped whole: size minus the varint
            // already consumed. The state goes back to 0 for the next block.
            if (track == null) {
                input.skipFully(size - parser.blockTrackNumberLength);
                parser.blockState = 0;
                return;
            }

            // getClass on a null output throws NullPointerException, which stops the read before
            // any sample bytes are consumed.
            track.output.getClass();

            if (parser.blockState == 1) {
                parser.readScratch(input, 3);
                // The first two scratch bytes are the relative timecode and the third holds flags;
                // bits 1-2 of that byte select the lacing mode 0 to 3 handled below.
                int header = (data.data[2] & 0x06) >> 1;

                if (header == 0) {
                    parser.blockSampleCount = 1;
                    int[] lacingValues = parser.blockSampleSizes;
                    // The sizes array is reused across blocks and only grows, to twice its length
                    // or to the needed count, whichever is larger.
                    if (lacingValues == null) {
                        lacingValues = new int[1];
                    } else if (lacingValues.length < 1) {
                        lacingValues = new int[Math.max(lacingValues.length * 2, 1)];
                    }

                    parser.blockSampleSizes = lacingValues;
                    // Without lacing there is one sample covering everything after the track
                    // number and the 3 header bytes; for size 100 and a 1-byte track number that
                    // is 96.
                    lacingValues[0] = size - parser.blockTrackNumberLength - 3;
                } else {
                    parser.readScratch(input, 4);
                    // With lacing a fourth header byte holds the sample count minus one, so 0x02
                    // means 3 samples.
                    int sampleCount = (data.data[3] & 0xFF) + 1;
                    parser.blockSampleCount = sampleCount;

                    int[] lacingValues = parser.blockSampleSizes;
                    if (lacingValues == null) {
                        lacingValues = new int[sampleCount];
                    } else if (lacingValues.length < sampleCount) {
                        lacingValues = new int[Math.max(lacingValues.length * 2, sampleCount)];
                    }

                    parser.blockSampleSizes = lacingValues;
                    if (header == 2) {
                        // Mode 2 splits the rest evenly with integer division: size 103, a 1-byte
                        // track number and 3 samples leave 98, so each sample gets 32.
                        int remaining = size - parser.blockTrackNumberLength - 4;
                        int frameCount = parser.blockSampleCount;
                        Arrays.fill(lacingValues, 0, frameCount, remaining / frameCount);
                    } else if (header == 1) {
                        int headerOffset = 4;
                        int total = 0;
                        // Mode 1 sizes every sample except the last as a run of bytes summed until
                        // a byte below 255 appears, so the bytes 255, 10 give 265; headerOffset
                        // grows by one for each byte read.
                        for (int i = 0; i < parser.blockSampleCount - 1; i++) {
                            parser.blockSampleSizes[i] = 0;
                            int b;
                            do {
                                headerOffset++;
                                parser.readScratch(input, headerOffset);
                                b = data.data[headerOffset - 1] & 0xFF;
                                int[] lv = parser.blockSampleSizes;
                                lv[i] += b;
                            } while (b == 255);
                            total += parser.blockSampleSizes[i];
                        }
                        // The last sample takes whatever remains after the track number, the
                        // lacing header and the sizes of all earlier samples.
                        parser.blockSampleSizes[parser.blockSampleCount - 1] = size - parser.blockTrackNumberLength - headerOffset - total;
                    } else {
                        if (header != 3) {
                            throw ParseError.malformed("Unexpected lacing value: " + header, null);
                        }

                        int headerOffset = 4;
                        int total = 0;

                        // Mode 3 reads every sample size except the last as a varint whose leading
                        // set bit gives its length; a zero first byte has no length bit, so it is
                        // rejected.
                        for (int i = 0; i < parser.blockSampleCount - 1; i++) {
                            parser.blockSampleSizes[i] = 0;
                            headerOffset++;
                            parser.readScratch(input, headerOffset);

                            if (data.data[headerOffset - 1] == 0) {
                                throw ParseError.malformed("No valid varint length mask found", null);
                            }

                            long value = 0L;
                            for (int j = 0; j < 8; j++) {
                                int bitMask = 1 << (7 - j);
                                if ((data.data[headerOffset - 1] & bitMask) != 0) {
                                    int extraBytes = headerOffset + j;
                                    parser.readScratch(input, extraBytes);

                                    // The length bit is masked off the first byte, and the j
                                    // following bytes are appended big-endian; for example 0x81
                                    // gives 1 and 0x40 0x05 gives 5.
                                    value = ((long) (data.data[headerOffset - 1] & 0xFF & ~bitMask));
                                    for (int k = headerOffset; k < extraBytes; k++) {
                                        value = (value << 8) | (data.data[k] & 0xFF);
                                    }

                                    // After the first sample, sizes are signed differences:
                                    // subtracting 2^(7*len-1) - 1 centres the range, so a 1-byte
                                    // 0xBF (63) becomes 0 and 0x80 (0) becomes -63.
                                    if (i > 0) {
                                        value -= ((long) 1 << (j * 7 + 6)) - 1;
                                    }

                                    headerOffset = extraBytes;
                                    break;
                                }
                            }

                            // The decoded value must fit in an int before it is added to the
                            // previous sample's size to form this sample's absolute size.
                            if (value < -2147483648L || value > 2147483647L) {
                                throw ParseError.malformed("EBML lacing sample size out of range.", null);
                            }

                            int sampleSize = (int) value;
                            int[] lv = parser.blockSampleSizes;
                            sampleSize += (i != 0 ? lv[i - 1] : 0);
                            lv[i] = sampleSize;
                            total += sampleSize;
                        }

                        parser.blockSampleSizes[parser.blockSampleCount - 1] = size - parser.blockTrackNumberLength - headerOffset - total;
                    }
                }

                // data.data[0] is a signed byte, so the timecode is a signed 16-bit offset added,
                // once scaled to microseconds, to the cluster's timecode.
                int timecode = (data.data[0] << 8) | (data.data[1] & 0xFF);
                parser.blockTimeUs = parser.scaleTimecodeToUs(timecode) + parser.clusterTimecodeUs;
                // The flag value 1 is set for every block of a track whose type is 2, and for id
                // 163 blocks only when bit 0x80 of the flags byte is set.
                parser.blockFlags = track.type == 2 || (id == 163 && (data.data[2] & 0x80) == 0x80) ? 1 : 0;
                parser.blockState = 2;
                parser.blockSampleIndex = 0;
            }

            if (id == 163) {
                while (parser.blockSampleIndex < parser.blockSampleCount) {
                    int frameSize = parser.writeSampleData(input, track, parser.blockSampleSizes[parser.blockSampleIndex], false);
                    // Laced samples are spaced by the track's default sample duration in
                    // nanoseconds, converted to microseconds; sample 2 with 20000000 ns lands
                    // 40000 us after the block time.
                    long timeUs = parser.blockTimeUs + (long) (parser.blockSampleIndex * track.defaultSampleDurationNs) / 1000;
                    parser.commitSampleToOutput(track, timeUs, parser.blockFlags, frameSize, 0);
                    parser.blockSampleIndex++;
                }
                // Each id 163 sample is written and committed straight away, so the block is
                // finished and the state returns to 0.
                parser.blockState = 0;
            } else {
                while (parser.blockSampleIndex < parser.blockSampleCount) {
                    // For id 161 the samples are only written, with the last argument true, and
                    // the returned sizes replace the stored ones. blockState stays 2 and no sample
                    // is committed here.
                    parser.blockSampleSizes[parser.blockSampleIndex] = parser.writeSampleData(input, track, parser.blockSampleSizes[parser.blockSampleIndex], true);
                    parser.blockSampleIndex++;
                }
            }
        }
    }
    // from lines 366-421
    @Override
    public void snapRotation(RotateEvent event) {
        // Snaps the selected piece's rotation to 0, ±90 or ±180 degrees when the gesture brings it
        // within 4 degrees of one of them; lastRotation holds the gesture angle from the previous
        // event.
        CollageSeekController controller = (CollageSeekController) target;

        // A negative selectedIndex means no piece is selected, and the event is ignored.
        if (controller.selectedIndex >= 0) {
            float angle = event.rotation;
            Matrix matrix = ((CollagePage) controller.pages.get(controller.currentPage)).pieces[controller.selectedIndex].matrix;
            float[] values = controller.matrixValues;
            matrix.getValues(values);
            // Matrix values 0 and 1 hold scale times cos and sin of the rotation, so atan2 gives
            // the piece's current angle in radians; multiplying by 180/π and rounding gives whole
            // degrees.
            float degrees = (float) Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232d);
            controller.selectedPiece = ((CollagePage) controller.pages.get(controller.currentPage)).pieces[controller.selectedIndex];

            // A piece already at a right angle stays put while the gesture has moved less than 4
            // degrees since the last event, which holds the snap instead of rotating away.
            if ((degrees == 0.0f || degrees == 90.0f || degrees == 180.0f || degrees == -180.0f || degrees == -90.0f) && Math.abs(controller.lastRotation - angle) < 4.0f) {
                controller.snapped = true;
                return;
            }

            // Each check below replaces angle so that degrees - lastRotation + angle comes out
            // exactly at the target. With degrees 88, lastRotation 0 and angle 1 the sum is 89,
            // within 4 of 90, so angle becomes 2.
            if (Math.abs(degrees - controller.lastRotation + angle) < 4.0f) {
                angle = controller.lastRotation - degrees;
                controller.snapped = true;
            }

            if (Math.abs(90.0f - (degrees - controller.lastRotation + angle)) < 4.0f) {
                angle = controller.lastRotation + 90.0f - degrees;
                controller.snapped = true;
            }

            if (Math.abs(180.0f - (degrees - controller.lastRotation + angle)) < 4.0f) {
                angle = controller.lastRotation + 180.0f - degrees;
                controller.snapped = true;
            }

            if (Math.abs(-180.0f - (degrees - controller.lastRotation + angle)) < 4.0f) {
                angle = controller.lastRotation - 180.0f - degrees;
                controller.snapped = true;
            }

            if (Math.abs(-90.0f - (degrees - controller.lastRotation + angle)) < 4.0f) {
                angle = controller.lastRotation - 90.0f - degrees;
                controller.snapped = true;
            } else {
                controller.snapped = false;
            }

            // The piece is rotated by the change from the previous gesture angle, and the angle is
            // stored so the next event measures its change from here.
            controller.selectedPiece.rotate(controller.lastRotation - angle);
            controller.lastRotation = angle;
            controller.invalidate();
            controller.requestLayout();
        }
    }
    // from lines 423-426
    @Override
    public boolean onMenuItemSelected(OptionsMenu menu, MenuItem item) {
        // Returning false leaves the item unhandled, so the selection passes on to other handlers.
        return false;
    }
    // from lines 428-442
    @Override
    public void setPaintColor(int color) {
        // Sets a plain fill colour on the collage controller of the activity held in target.
        CollageSeekController controller = ((TemplateCollageActivity) target).collageController;

        // The paint is created on first use; flag 1 turns on anti-aliasing.
        if (controller.fillPaint == null) {
            controller.fillPaint = new Paint(1);
        }

        // Clearing the shader is needed because a shader set earlier would otherwise be drawn
        // instead of the new colour.
        controller.fillPaint.setShader(null);
        controller.fillPaint.setColor(color);
        // postInvalidate queues the redraw, so this can be called off the UI thread.
        controller.postInvalidate();
    }
    // from lines 444-466
    @Override
    public void writeJson(JsonWriter jsonWriter) throws IOException {
        // Writes a params object into a JSON object that the caller has already opened; only
        // params is closed here.
        jsonWriter.name("params").beginObject();
        byte[] data = (byte[]) target;
        int length = data.length;

        // Flag 0 is Base64.DEFAULT, which wraps lines, and the wrapped text is the exact string
        // that is written or hashed.
        String encoded = Base64.encodeToString(data, 0);

        // The 10000 limit applies to the raw byte count, not the encoded length. A body of 12000
        // bytes is sent as an MD5 digest of its Base64 text plus bodylength 12000.
        if (length < 10000) {
            jsonWriter.name("body").value(encoded);
        } else {
            String hash = HashUtil.digest(encoded, "MD5");
            // When no digest is produced, the body is left out entirely and only its length is
            // written.
            if (hash != null) {
                jsonWriter.name("bodydigest").value(hash);
            }
        }

        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }
    // from lines 468-737
    public void handleElementValue(int id, long value) throws ParseError {
        // Stores or checks one unsigned integer element by id; ids that set track properties call
        // checkTrackEntry first, and ids not listed are ignored.
        MkvParser parser = (MkvParser) target;

        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.type = (int) value;
                        break;

                    case 136:
                        parser.checkTrackEntry(id);
                        // Only a value of exactly 1 counts as true; any other value, including 2,
                        // clears the flag.
                        parser.currentTrack.flagDefault = (value == 1);
                        break;

                    case 155:
                        parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                        break;

                    case 159:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.channelCount = (int) value;
                        break;

                    case 176:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.width = (int) value;
                        break;

                    case 179:
                        // Cue times are scaled from timecode units to microseconds and appended in
                        // the order the cue points appear.
                        parser.checkCues(id);
                        parser.cueTimesUs.add(parser.scaleTimecodeToUs(value));
                        break;

                    case 186:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.height = (int) value;
                        break;

                    case 215:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.number = (int) value;
                        break;

                    case 231:
                        parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                        break;

                    case 238:
                        parser.blockAdditionalId = (int) value;
                        break;

                    case 241:
                        // Only the first cluster position within a cue point is kept;
                        // onElementStart clears the flag at each new cue point (id 187).
                        if (!parser.seenClusterPositionForCuePoint) {
                            parser.checkCues(id);
                            parser.cueClusterPositions.add(value);
                            parser.seenClusterPositionForCuePoint = true;
                        }
                        break;

                    case 251:
                        parser.blockHasReferenceBlock = true;
                        break;

                    case 16871:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.blockAddIdType = (int) value;
                        break;

                    case 16980:
                        // The checks below accept only one supported value, or the range 1 to 2,
                        // and throw a malformed-input error for anything else.
                        if (value != 3L) {
                            throw ParseError.malformed("ContentCompAlgo " + value + " not supported", null);
                        }
                        break;

                    case 17029:
                        if (value < 1L || value > 2L) {
                            throw ParseError.malformed("DocTypeReadVersion " + value + " not supported", null);
                        }
                        break;

                    case 17143:
                        if (value != 1L) {
                            throw ParseError.malformed("EBMLReadVersion " + value + " not supported", null);
                        }
                        break;

                    case 18401:
                        if (value != 5L) {
                            throw ParseError.malformed("ContentEncAlgo " + value + " not supported", null);
                        }
                        break;

                    case 18408:
                        if (value != 1L) {
                            throw ParseError.malformed("AESSettingsCipherMode " + value + " not supported", null);
                        }
                        break;

                    case 21420:
                        // Seek positions are relative to the segment's content start; 4096 with
                        // content starting at 59 gives 4155.
                        parser.seekEntryPosition = value + parser.segmentContentPosition;
                        break;

                    case 21432:
                        int stereoMode = (int) value;
                        parser.checkTrackEntry(id);
                        // File values 0, 1, 3 and 15 map to the track's stereo modes 0, 2, 1 and
                        // 3; any other value leaves the -1 set when the entry was opened.
                        if (stereoMode != 0) {
                            if (stereoMode != 1) {
                                if (stereoMode != 3) {
                                    if (stereoMode == 15) {
                                        parser.currentTrack.stereoMode = 3;
                                    }
                                } else {
                                    parser.currentTrack.stereoMode = 1;
                                }
                            } else {
                                parser.currentTrack.stereoMode = 2;
                            }
                        } else {
                            parser.currentTrack.stereoMode = 0;
                        }
                        break;

                    case 21680:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.displayWidth = (int) value;
                        break;

                    case 21682:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.displayUnit = (int) value;
                        break;

                    case 21690:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.displayHeight = (int) value;
                        break;

                    case 21930:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.flagForced = (value == 1);
                        break;

                    case 21998:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.maxBlockAdditionId = (int) value;
                        break;

                    case 22186:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.codecDelayNs = value;
                        break;

                    case 22203:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.seekPreRollNs = value;
                        break;

                    case 25188:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.audioBitDepth = (int) value;
                        break;

                    case 30114:
                        parser.blockDiscardPadding = value;
                        break;

                    case 30321:
                        parser.checkTrackEntry(id);
                        int projectionType = (int) value;
                        // Projection types 0 to 3 are stored as they are; any other value leaves
                        // the default -1.
                        if (projectionType != 0) {
                            if (projectionType != 1) {
                                if (projectionType != 2) {
                                    if (projectionType == 3) {
                                        parser.currentTrack.projectionType = 3;
                                    }
                                } else {
                                    parser.currentTrack.projectionType = 2;
                                }
                            } else {
                                parser.currentTrack.projectionType = 1;
                            }
                        } else {
                            parser.currentTrack.projectionType = 0;
                        }
                        break;

                    case 2352003:
                        parser.checkTrackEntry(id);
                        parser.currentTrack.defaultSampleDurationNs = (int) value;
                        break;

                    case 2807729:
                        parser.timecodeScale = value;
                        break;

                    default:
                        switch (id) {
                            case 21945:
                                parser.checkTrackEntry(id);
                                // Colour range file values 1 and 2 are stored swapped, as 2 and 1;
                                // other values leave the default -1.
                                int colorRange = (int) value;
                                if (colorRange != 1) {
                                    if (colorRange == 2) {
                                        parser.currentTrack.colorRange = 1;
                                    }
                                } else {
                                    parser.currentTrack.colorRange = 2;
                                }
                                break;

                            case 21946:
                                parser.checkTrackEntry(id);
                                // ColorMapping returns -1 for values it does not map, and these
                                // are skipped so the default stays in place.
                                int transfer = ColorMapping.toTransfer((int) value);
                                if (transfer != -1) {
                                    parser.currentTrack.colorTransfer = transfer;
                                }
                                break;

                            case 21947:
                                parser.checkTrackEntry(id);
                                // The colour-info flag is set even when the colour space value is
                                // not mapped.
                                parser.currentTrack.hasColorInfo = true;
                                int colorSpace = ColorMapping.toSpace((int) value);
                                if (colorSpace != -1) {
                                    parser.currentTrack.colorSpace = colorSpace;
                                }
                                break;

                            case 21948:
                                parser.checkTrackEntry(id);
                                parser.currentTrack.maxContentLuminance = (int) value;
                                break;

                            case 21949:
                                parser.checkTrackEntry(id);
                                parser.currentTrack.maxFrameAverageLuminance = (int) value;
                                break;

                            // An unknown id is ignored, so unrecognised elements do not stop
                            // parsing.
                            default:
                                return;
                        }
                }
            } else {
                // Id 20530 (ContentEncodingScope) must be 1 and id 20529 (ContentEncodingOrder)
                // must be 0; anything else is rejected.
                if (value != 1L) {
                    throw ParseError.malformed("ContentEncodingScope " + value + " not supported", null);
                }
            }
        } else {
            if (value != 0L) {
                throw ParseError.malformed("ContentEncodingOrder " + value + " not supported", null);
            }
        }
    }
    // from lines 739-754
    public void reportSignalError() {
        // Builds an SdkError with code 100, logs its message under the adapter's tag, and hands
        // its parcel form to the target's b field through b2.
        SdkError error = AdColonyMediationAdapter.createSdkError(
                100,
                "Failed to get signals from AdColony."
        );

        Log.e(AdColonyMediationAdapter.TAG, error.message);
        bo callback = (bo) target;

        // A RemoteException from the call is logged with an empty message and not rethrown, so the
        // failure report itself cannot throw.
        try {
            ((tb_2) callback.b).b2(error.toParcel());
        } catch (RemoteException ex) {
            ErrorLogger.error("", ex);
        }
    }
    // from lines 756-860
    public void onElementStart(int id, long offset, long length) throws ParseError {
        // Updates parser state when an element header is read, where offset and length give the
        // element's content position and size; the parser's output must already be set or
        // checkNotNull fails.
        MkvParser parser = (MkvParser) target;
        MediaLog.checkNotNull(parser.output);
        if (id != 160) {
            if (id != 174) {
                if (id != 187) {
                    if (id != 19899) {
                        if (id != 20533) {
                            if (id != 21968) {
                                if (id != 408125543) {
                                    if (id != 475249515) {
                                        // This runs only until a seek map has been sent. With cue
                                        // seeking on and a known cues position, it only raises
                                        // seekForCues, so seekMapSent stays false.
                                        if (id == 524531317 && !parser.seekMapSent) {
                                            if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                                                parser.seekForCues = true;
                                            } else {
                                                // Otherwise the output gets a map that cannot seek,
                                                // built from the current durationUs, and it is sent
                                                // only once.
                                                parser.output.seekMap(new UnseekableMap(parser.durationUs));
                                                parser.seekMapSent = true;
                                            }
                                        }
                                    } else {
                                        parser.cueTimesUs = new LongList();
                                        parser.cueClusterPositions = new LongList();
                                    }
                                } else {
                                    long previous = parser.segmentContentPosition;
                                    // A repeated Segment at the same offset is accepted; one at a
                                    // different offset is rejected because the parser keeps only
                                    // one content position.
                                    if (previous != -1L && previous != offset) {
                                        throw ParseError.malformed(
                                                "Multiple Segment elements not supported",
                                                null
                                        );
                                    }
                                    parser.segmentContentPosition = offset;
                                    parser.segmentContentSize = length;
                                }
                            } else {
                                parser.checkTrackEntry(id);
                                parser.currentTrack.hasColorInfo = true;
                            }
                        } else {
                            parser.checkTrackEntry(id);
                            parser.currentTrack.hasContentEncryption = true;
                        }
                    } else {
                        // Both seek fields go back to -1 so values from the previous seek entry
                        // are not reused.
                        parser.seekEntryId = -1;
                        parser.seekEntryPosition = -1L;
                    }
                } else {
                    parser.seenClusterPositionForCuePoint = false;
                }
            } else {
                // Each new track entry starts from these defaults. A value of -1 marks a property
                // as unset, and the element handlers overwrite fields as the entry's children
                // arrive.
                MkvTrack track = new MkvTrack();
                track.width = -1;
                track.height = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0f;
                track.projectionPosePitch = 0.0f;
                track.projectionPoseRoll = 0.0f;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                // Unlike the -1 fields, the luminance values, one channel, 8000 Hz, default flag
                // on and language eng are real fallbacks used when the file omits them.
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0f;
                track.primaryRChromaticityY = -1.0f;
                track.primaryGChromaticityX = -1.0f;
                track.primaryGChromaticityY = -1.0f;
                track.primaryBChromaticityX = -1.0f;
                track.primaryBChromaticityY = -1.0f;
                track.whitePointChromaticityX = -1.0f;
                track.whitePointChromaticityY = -1.0f;
                track.maxMasteringLuminance = -1.0f;
                track.minMasteringLuminance = -1.0f;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.flagDefault = true;
                track.language = "eng";
                parser.currentTrack = track;
            }
        } else {
            // Each block group starts without a reference and with zero discard padding, so values
            // from the previous group do not carry over.
            parser.blockHasReferenceBlock = false;
            parser.blockDiscardPadding = 0L;
        }
    }
    // from lines 891-894
    @Override
    public void onRewarded(oa_2 reward) {
        ((RewardedAdHolder) target).callback.onUserEarnedReward();
    }
    // from lines 903-905
    @Override
    public void onAdLoaded() {
    }
    // from lines 907-929
    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        // Keeps the insets only when the layout fits system windows, and null otherwise, then
        // returns the original insets unconsumed.
        AppBarLayout layout = (AppBarLayout) target;
        WindowInsetsData finalInsets = null;

        if (layout.getFitsSystemWindows()) {
            finalInsets = insets;
        }

        // Work happens only on a change, which avoids a relayout for repeated identical insets.
        if (!Objects.equals(layout.g, finalInsets)) {
            layout.g = finalInsets;
            // The layout draws only when u is set and there is a positive top inset; otherwise it
            // is marked will-not-draw.
            boolean shouldDraw = layout.u != null && layout.getTopInset() > 0;
            layout.setWillNotDraw(!shouldDraw);
            layout.requestLayout();
        }

        return insets;
    }
    // from lines 931-944
    @Override
    public void onMenuModeChange(OptionsMenu menu) {
        // Keeps the window callback in step with the toolbar's overflow menu, using feature id 108
        // for the open and close calls.
        ToolbarActionHelper helper = (ToolbarActionHelper) target;
        boolean open = helper.decorToolbar.toolbar.isOverflowMenuShowing();
        WindowCallback window = helper.windowCallback;

        // A showing overflow is reported as closed; otherwise the menu is reported open only if
        // onPreparePanel(0, null, menu) returns true.
        if (open) {
            window.onPanelClosed(108, menu);
        } else if (window.onPreparePanel(0, null, menu)) {
            window.onMenuOpened(108, menu);
        }
    }
    // from lines 946-953
    @Override
    public void y(Throwable error) {
        // Passes the error's message, which may be null, wrapped with 5 to a1 under the target's
        // monitor, the same lock b takes.
        BC lock = (Si) target;
        String message = error.getMessage();
        synchronized (lock) {
            lock.a1(new xx(message, 5));
        }
    }

// Class-head interfaces with no member left in the class (moved out of the head, unchanged names):
// app.adapters.OnItemSelectedListener2, state.StateListener. The frame-style pick (TemplateBgFrameActivity,
// set as frameAdapter.data) is the class's onPositionSelected, the OnPositionSelectedListener that the rows call.
