/*
 * Reads the machine-readable zone from the luminance plane of camera frames by giving a rotated
 * grayscale copy to Tesseract through tess4j. processFrame rotates the frame, creates the
 * Tesseract handle on first use, and runs read once per page segmentation mode until one gives a
 * zone. read groups the recognised symbols into lines and keeps the ones that look like MRZ lines.
 * It matches them against the allowed sizes, pads or trims them, and passes each to correct. The
 * handle, the last crop and its box are state kept between calls; processFrame and release are
 * synchronized on the engine, and after release the next frame creates a new handle.
 */
package nl.galtatia.ocr.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Pair;

import androidx.annotation.Keep;

import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

/**
 * Finds and reads the machine-readable zone in camera frames (NV21: the luminance plane first).
 * The recognition is handed to Tesseract (tess4j over the system's libtesseract and its "eng"
 * data, found under TESSDATA_PREFIX or the Debian paths); this class keeps the MRZ lines, fits
 * them to one of the allowed sizes and corrects letters and digits where the ICAO layouts fix
 * the kind of character.
 */
@Keep
public final class OCREngine {
    /**
     * These are the only characters kept from recognition, and the same string goes to Tesseract
     * as its whitelist.
     */
    private static final String MRZ_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<";
    /**
     * These are searched in order for eng.traineddata when TESSDATA_PREFIX is unset.
     */
    private static final String[] TESSDATA_PATHS = {"/usr/share/tesseract-ocr/5/tessdata", "/usr/share/tesseract-ocr/4.00/tessdata", "/usr/share/tessdata"};
    /**
     * Shared by every engine and loaded once by tesseract().
     */
    private static TessAPI api;

    private final int frameWidth;
    private final int frameHeight;
    private final int rotation;
    /**
     * Pairs of line count and line width; read tries them in list order and the first that fits
     * wins.
     */
    private List<Pair<Integer, Integer>> allowedSizes;
    private Diligence diligence;
    /**
     * Created on the first processFrame and cleared by release; null means no Tesseract instance
     * is live.
     */
    private ITessAPI.TessBaseAPI handle;
    private Bitmap mrzBitmap;
    private final Rect mrzBox = new Rect();

    public OCREngine(Context context, int frameWidth, int frameHeight, int frameRotation, int ocrRotation,
                     List<Pair<Integer, Integer>> allowedSizes, Diligence diligence) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Sums the two rotations and folds the result into 0 to 359, also for negative input: 270
        // + 180 gives 450 % 360 = 90, and -90 gives (-90 + 360) % 360 = 270.
        this.rotation = ((frameRotation + ocrRotation) % 360 + 360) % 360;
        this.allowedSizes = allowedSizes;
        this.diligence = diligence;
    }

    public static List<Pair<Integer, Integer>> getDefaultAllowedSizes() {
        return Arrays.asList(new Pair<>(3, 30), new Pair<>(2, 36), new Pair<>(2, 44), new Pair<>(1, 30));
    }

    public static String getVersionName() {
        return "tesseract";
    }

    public static String getCoreVersionName() {
        return tesseract().TessVersion();
    }

    private static synchronized TessAPI tesseract() {
        if (api == null) {
            // libgomp reads this when libtesseract loads; more threads only spin on a busy machine.
            NativeLibrary.getInstance("c").getFunction("setenv").invokeInt(new Object[]{"OMP_THREAD_LIMIT", "1", 0});
            api = TessAPI.INSTANCE;
        }
        return api;
    }

    private static String tessdataPath() {
        // A set TESSDATA_PREFIX is used as it stands, without checking that it holds the data.
        String prefix = System.getenv("TESSDATA_PREFIX");
        if (prefix != null) {
            return prefix;
        }
        for (String path : TESSDATA_PATHS) {
            if (new File(path, "eng.traineddata").exists()) {
                return path;
            }
        }
        throw new IllegalStateException("No Tesseract data (eng.traineddata) found");
    }

    public void setAllowedSizes(List<Pair<Integer, Integer>> allowedSizes) {
        this.allowedSizes = allowedSizes;
    }

    public void setDiligence(Diligence diligence) {
        this.diligence = diligence;
    }

    /**
     * The MRZ found in the frame, or null when none of the allowed sizes was read.
     */
    public synchronized OCRResult processFrame(byte[] frame) {
        // A quarter turn swaps the sides, so Tesseract is given the rotated width and height.
        boolean turned = rotation == 90 || rotation == 270;
        int width = turned ? frameHeight : frameWidth;
        int height = turned ? frameWidth : frameHeight;
        // Only the first width times height bytes of the frame are read, which in NV21 is the
        // luminance plane.
        byte[] gray = rotate(frame, frameWidth, frameHeight, rotation);
        if (handle == null) {
            String path = tessdataPath();
            ITessAPI.TessBaseAPI created = tesseract().TessBaseAPICreate();
            // A failed init deletes the new instance and leaves handle null, so the next frame
            // tries again.
            if (tesseract().TessBaseAPIInit3(created, path, "eng") != 0) {
                tesseract().TessBaseAPIDelete(created);
                throw new IllegalStateException("Tesseract did not start");
            }
            handle = created;
            tesseract().TessBaseAPISetVariable(handle, "tessedit_char_whitelist", MRZ_CHARACTERS);
        }
        // The image goes to Tesseract through a direct buffer at one byte per pixel, with width
        // bytes per row.
        ByteBuffer image = ByteBuffer.allocateDirect(gray.length);
        image.put(gray).flip();
        tesseract().TessBaseAPISetImage(handle, image, width, height, 1, width);
        // A careless read takes the page as one block of text; more diligence also tries
        // separate columns.
        int[] modes = diligence == Diligence.LOW ? new int[]{ITessAPI.TessPageSegMode.PSM_SINGLE_BLOCK}
                : new int[]{ITessAPI.TessPageSegMode.PSM_SINGLE_BLOCK, ITessAPI.TessPageSegMode.PSM_SINGLE_COLUMN};
        // Each mode reruns recognition on the same image; MEDIUM and HIGH both get the two modes.
        for (int mode : modes) {
            tesseract().TessBaseAPISetPageSegMode(handle, mode);
            OCRResult result = read(gray, width, height);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private OCRResult read(byte[] gray, int width, int height) {
        TessAPI tess = tesseract();
        if (tess.TessBaseAPIRecognize(handle, null) != 0) {
            return null;
        }
        List<StringBuilder> texts = new ArrayList<>();
        List<List<PositionedCharacter>> boxes = new ArrayList<>();
        List<List<Float>> confidences = new ArrayList<>();
        ITessAPI.TessResultIterator iterator = tess.TessBaseAPIGetIterator(handle);
        if (iterator == null) {
            return null;
        }
        ITessAPI.TessPageIterator page = tess.TessResultIteratorGetPageIterator(iterator);
        IntBuffer left = IntBuffer.allocate(1), top = IntBuffer.allocate(1), right = IntBuffer.allocate(1), bottom = IntBuffer.allocate(1);
        int symbol = ITessAPI.TessPageIteratorLevel.RIL_SYMBOL;
        do {
            // A new line slot opens on the first symbol and at the start of each text line, even
            // if none of its characters is kept later.
            if (texts.isEmpty() || tess.TessPageIteratorIsAtBeginningOf(page, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE) != 0) {
                texts.add(new StringBuilder());
                boxes.add(new ArrayList<>());
                confidences.add(new ArrayList<>());
            }
            Pointer text = tess.TessResultIteratorGetUTF8Text(iterator, symbol);
            if (text == null) {
                // In a do-while, continue still runs the loop condition, so the iterator still
                // moves on to the next symbol.
                continue;
            }
            String character = text.getString(0);
            tess.TessDeleteText(text);
            // Results longer than one character and characters outside the MRZ set are dropped,
            // which keeps texts, boxes and confidences aligned index for index.
            if (character.length() != 1 || MRZ_CHARACTERS.indexOf(character.charAt(0)) < 0) {
                continue;
            }
            tess.TessPageIteratorBoundingBox(page, symbol, left, top, right, bottom);
            // Tesseract gives confidence as a percentage; dividing by 100 gives a value from 0 to
            // 1.
            float confidence = tess.TessResultIteratorConfidence(iterator, symbol) / 100f;
            texts.get(texts.size() - 1).append(character);
            boxes.get(boxes.size() - 1).add(new PositionedCharacter((byte) character.charAt(0), left.get(0), top.get(0), right.get(0), bottom.get(0), 0, confidence, texts.size() - 1, 0f));
            confidences.get(confidences.size() - 1).add(confidence);
        } while (tess.TessResultIteratorNext(iterator, symbol) != 0);
        tess.TessResultIteratorDelete(iterator);

        // The MRZ lines hold fillers; the longest of them gives the width (trailing fillers are
        // the characters most often lost, so shorter lines are filled up).
        List<Integer> candidates = new ArrayList<>();
        int longest = 0;
        for (int i = 0; i < texts.size(); i++) {
            String line = texts.get(i).toString();
            // A line counts as a candidate only if it has at least one filler and 20 or more
            // characters.
            if (line.indexOf('<') >= 0 && line.length() >= 20) {
                candidates.add(i);
                longest = Math.max(longest, line.length());
            }
        }
        for (Pair<Integer, Integer> size : allowedSizes) {
            int lineCount = size.first;
            int lineWidth = size.second;
            // The candidate count must match exactly, and the longest line may be up to 3 off: two
            // candidates with longest 39 fit (2, 36) but not (2, 44), which is 5 away.
            if (candidates.size() != lineCount || Math.abs(longest - lineWidth) > 3) {
                continue;
            }
            String[] lines = new String[lineCount];
            float[][] scores = new float[lineCount][lineWidth];
            List<PositionedCharacter> positioned = new ArrayList<>();
            for (int l = 0; l < lineCount; l++) {
                int index = candidates.get(l);
                StringBuilder line = new StringBuilder(texts.get(index));
                // A line that is too long sheds trailing fillers first and is then cut to the
                // width: a 46-character line ending in "<<" becomes 44 with no real character
                // lost.
                while (line.length() > lineWidth && line.charAt(line.length() - 1) == '<') {
                    line.setLength(line.length() - 1);
                }
                line.setLength(Math.min(line.length(), lineWidth));
                for (int c = 0; c < lineWidth; c++) {
                    boolean read = c < line.length();
                    // Positions past the read text, which get fillers below, have score 0 and a
                    // null box.
                    scores[l][c] = read ? confidences.get(index).get(c) : 0f;
                    positioned.add(read ? boxes.get(index).get(c) : null);
                }
                while (line.length() < lineWidth) {
                    line.append('<');
                }
                // Candidates are in reading order, so the index given to correct is the line's row
                // in the zone.
                lines[l] = correct(line.toString(), l, lineCount, lineWidth);
            }
            // The box is the union of the boxes of all read characters, so padded fillers do not
            // widen it.
            mrzBox.setEmpty();
            for (PositionedCharacter character : positioned) {
                if (character != null) {
                    mrzBox.union(character.getX0(), character.getY0(), character.getX1(), character.getY1());
                }
            }
            mrzBitmap = toBitmap(gray, width, height, mrzBox);
            // The result carries the crop around the zone and a bitmap of the whole rotated frame.
            return new OCRResult(lines, scores, positioned, mrzBitmap, toBitmap(gray, width, height, new Rect(0, 0, width, height)));
        }
        return null;
    }

    /**
     * Puts digits and letters right where the ICAO 9303 layouts allow only one kind: O and 0, I
     * and 1, S and 5, B and 8, Z and 2, G and 6 look alike.
     */
    static String correct(String line, int lineIndex, int lineCount, int lineWidth) {
        String digitRanges;
        String letterRanges;
        // Ranges are start-end with the end excluded, and digits are set before letters. A zone of
        // any other size, such as one line of 30, comes back unchanged.
        if (lineCount == 3 && lineWidth == 30) {
            digitRanges = lineIndex == 1 ? "0-7,8-15,29-30" : "";
            letterRanges = lineIndex == 0 ? "0-5" : lineIndex == 1 ? "7-8,15-18" : "0-30";
        } else if (lineCount == 2 && (lineWidth == 36 || lineWidth == 44)) {
            // For a width of 44 the last range is "43-44", which covers the final character only.
            digitRanges = lineIndex == 1 ? "13-20,21-28," + (lineWidth - 1) + "-" + lineWidth : "";
            // On the first line of a two-line zone every digit becomes its look-alike letter,
            // while fillers stay as they are.
            letterRanges = lineIndex == 0 ? "0-" + lineWidth : "10-13,20-21";
        } else {
            return line;
        }
        char[] chars = line.toCharArray();
        apply(chars, digitRanges, "OQDIZSBG", "00012586");
        // The reverse mapping: 0 becomes O, 1 becomes I, 2 Z, 5 S, 6 G and 8 B.
        apply(chars, letterRanges, "012568", "OIZSGB");
        return new String(chars);
    }

    private static void apply(char[] chars, String ranges, String from, String to) {
        // An empty string would split to one empty range and fail in parseInt, so it returns
        // first.
        if (ranges.isEmpty()) {
            return;
        }
        for (String range : ranges.split(",")) {
            String[] ends = range.split("-");
            for (int i = Integer.parseInt(ends[0]); i < Integer.parseInt(ends[1]); i++) {
                int found = from.indexOf(chars[i]);
                if (found >= 0) {
                    chars[i] = to.charAt(found);
                }
            }
        }
    }

    private static byte[] rotate(byte[] frame, int width, int height, int degrees) {
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte value = frame[y * width + x];
                // At 90, pixel (x, y) lands at row x, column height - 1 - y of an image that is
                // height wide, which is a clockwise quarter turn. Any angle other than 90, 180 or
                // 270 copies the frame as it is.
                switch (degrees) {
                    case 90:
                        out[x * height + (height - 1 - y)] = value;
                        break;
                    case 180:
                        out[(height - 1 - y) * width + (width - 1 - x)] = value;
                        break;
                    case 270:
                        out[(width - 1 - x) * height + y] = value;
                        break;
                    default:
                        out[y * width + x] = value;
                }
            }
        }
        return out;
    }

    private static Bitmap toBitmap(byte[] gray, int width, int height, Rect area) {
        // An empty area, as when no character box was kept, gives null.
        if (area.isEmpty()) {
            return null;
        }
        int[] colors = new int[area.width() * area.height()];
        for (int y = 0; y < area.height(); y++) {
            for (int x = 0; x < area.width(); x++) {
                int value = gray[(area.top + y) * width + area.left + x] & 0xff;
                // The gray value goes into red, green and blue, with full alpha.
                colors[y * area.width() + x] = 0xff000000 | value << 16 | value << 8 | value;
            }
        }
        return Bitmap.createBitmap(colors, area.width(), area.height(), Bitmap.Config.ARGB_8888);
    }

    public Bitmap getMRZBitmap() {
        return this.mrzBitmap;
    }

    /**
     * The frame area of the last MRZ read, empty when none was read yet.
     */
    public void getMRZBox(Rect rect) {
        // Copies into the caller's rect rather than handing out the engine's own.
        rect.set(this.mrzBox);
    }

    public synchronized void release() {
        // Ends and deletes the instance; a later processFrame creates a new one.
        if (handle != null) {
            tesseract().TessBaseAPIEnd(handle);
            tesseract().TessBaseAPIDelete(handle);
            handle = null;
        }
    }

    /**
     * Sets how many page segmentation modes processFrame tries: LOW one, the others two.
     */
    @Keep
    public enum Diligence {
        LOW,
        MEDIUM,
        HIGH
    }
}
