// Stands in for the AI image-to-video server's video output: writes a short MP4 (Motion JPEG frames) from a picture.
package localserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * A minimal ISO-BMFF file: one video track whose samples are JPEG frames ("jpeg" sample entry), one
 * frame a second. No video encoder can be had here; a player that knows Motion JPEG plays it, and
 * under Robolectric the player is a shadow that only needs a file.
 */
final class Mp4Writer {
    private Mp4Writer() {
    }

    /** A clip of the picture fading to its negative over the given number of one-second frames. */
    static byte[] clip(BufferedImage picture, int frames) throws IOException {
        int w = picture.getWidth();
        int h = picture.getHeight();
        byte[][] jpegs = new byte[frames][];
        for (int f = 0; f < frames; f++) {
            int t = frames == 1 ? 0 : f * 255 / (frames - 1);
            BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = picture.getRGB(x, y) & 0xffffff;
                    int n = ~c & 0xffffff;
                    int r = (((c >> 16) & 0xff) * (255 - t) + ((n >> 16) & 0xff) * t) / 255;
                    int g = (((c >> 8) & 0xff) * (255 - t) + ((n >> 8) & 0xff) * t) / 255;
                    int b = ((c & 0xff) * (255 - t) + (n & 0xff) * t) / 255;
                    rgb.setRGB(x, y, (r << 16) | (g << 8) | b);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(rgb, "jpg", out);
            jpegs[f] = out.toByteArray();
        }
        return write(w, h, jpegs);
    }

    private static byte[] write(int w, int h, byte[][] frames) throws IOException {
        byte[] ftyp = box("ftyp", ascii("isom"), u32(512), ascii("isom"), ascii("iso2"), ascii("mp41"));
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        for (byte[] f : frames) media.write(f);
        byte[] mdat = box("mdat", media.toByteArray());
        int dataOffset = ftyp.length + 8;
        int timescale = 1000;
        int duration = frames.length * timescale;
        byte[] matrix = cat(u32(0x00010000), u32(0), u32(0), u32(0), u32(0x00010000), u32(0), u32(0), u32(0), u32(0x40000000));

        byte[] mvhd = box("mvhd", u32(0), u32(0), u32(0), u32(timescale), u32(duration), u32(0x00010000), u16(0x0100),
                u16(0), new byte[8], matrix, new byte[24], u32(2));
        byte[] tkhd = box("tkhd", u32(3), u32(0), u32(0), u32(1), u32(0), u32(duration), new byte[8], u16(0), u16(0),
                u16(0), u16(0), matrix, u32(w << 16), u32(h << 16));
        byte[] mdhd = box("mdhd", u32(0), u32(0), u32(0), u32(timescale), u32(duration), u16(0x55c4), u16(0));
        byte[] hdlr = box("hdlr", u32(0), u32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] vmhd = box("vmhd", u32(1), u16(0), new byte[6]);
        byte[] dinf = box("dinf", box("dref", u32(0), u32(1), box("url ", u32(1))));
        byte[] name = new byte[32];
        byte[] label = "Motion JPEG".getBytes(StandardCharsets.US_ASCII);
        name[0] = (byte) label.length;
        System.arraycopy(label, 0, name, 1, label.length);
        byte[] jpegEntry = box("jpeg", new byte[6], u16(1), u16(0), u16(0), new byte[12], u16(w), u16(h),
                u32(0x00480000), u32(0x00480000), u32(0), u16(1), name, u16(0x0018), u16(0xffff));
        byte[] stsd = box("stsd", u32(0), u32(1), jpegEntry);
        byte[] stts = box("stts", u32(0), u32(1), u32(frames.length), u32(timescale));
        byte[] stsc = box("stsc", u32(0), u32(1), u32(1), u32(frames.length), u32(1));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] f : frames) sizes.write(u32(f.length));
        byte[] stsz = box("stsz", u32(0), u32(0), u32(frames.length), sizes.toByteArray());
        byte[] stco = box("stco", u32(0), u32(1), u32(dataOffset));
        byte[] stbl = box("stbl", stsd, stts, stsc, stsz, stco);
        byte[] minf = box("minf", vmhd, dinf, stbl);
        byte[] mdia = box("mdia", mdhd, hdlr, minf);
        byte[] trak = box("trak", tkhd, mdia);
        byte[] moov = box("moov", mvhd, trak);
        return cat(ftyp, mdat, moov);
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] body = cat(parts);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(body.length + 8);
        d.write(ascii(type));
        d.write(body);
        return out.toByteArray();
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p);
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] u32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] u16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }
}
