/*
 * Decides whether a fixed-size camera frame holds regions sized and placed right against a border
 * quadrilateral, using kernels of a shared VizScript. The constructor allocates frame-sized
 * RenderScript buffers and binds them to script slots once. loadBuffers then uploads four
 * quadrilaterals, makes sure the shared RsFrameBuffer has a blurred gray frame, zeroes the counter
 * and runs a row kernel. getCoverage reads that counter back as a fraction of the frame, and
 * detectBorder builds a mask, has EdgeDetector label regions and filters them. loadBuffers
 * therefore comes first for each frame.
 */
package app.render2;

import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;

import regions.RectAdjuster;

import app.scan.ScanController;

import app.norverel.VizScript;

import document.scan.DetectionState;
import document.scan.Quadrilateral;
import document.scan.ScreenPoint;
import document.scan.ViewOffset;

import java.util.ArrayList;

import edges.EdgeDetector;

public final class RenderScriptImageProcessor implements ImageProcessor {
    /**
     * Single U32 counter at slot 15; loadBuffers zeroes it before the row kernel and getCoverage
     * reads it after runCleanupKernel.
     */
    public final Allocation count;
    /**
     * Width by height U8 image at slot 12; computeDocumentMask writes into it and detectBorder
     * copies it into grayBuffer.
     */
    public final Allocation grayImage;
    public final Allocation grayInput;
    /**
     * Host copy of grayImage, width times height bytes, e.g. 921600 for a 1280 by 720 frame.
     */
    public final byte[] grayBuffer;
    /**
     * 256 U32 bins at slot 13, filled by computeHistogram and copied into histogramBuffer.
     */
    public final Allocation histogramBins;
    public final int[] histogramBuffer;
    public final Allocation binsPerRow;
    public final int width;
    public final int height;
    public final EdgeDetector edgeDetector;
    public final VizScript script;
    public final Allocation rowSums;
    /**
     * Shared conversions; its cropReady and edgeReady flags let this class skip a conversion
     * already done.
     */
    public final RsFrameBuffer kernels;
    public final DetectionState boundaries;
    /**
     * pointA to pointD each hold four float2 corners, bound at slots 82 to 85 and filled by
     * loadBuffers.
     */
    public final Allocation pointA;
    public final Allocation pointB;
    public final Allocation pointC;
    public final Allocation pointD;

    public RenderScriptImageProcessor(RenderScript renderScript, VizScript vizScript, RsFrameBuffer rsFrameBuffer, DetectionState detectionState, int frameWidth, int frameHeight) {
        this.script = vizScript;
        this.kernels = rsFrameBuffer;
        this.boundaries = detectionState;
        this.width = frameWidth;
        this.height = frameHeight;
        this.rowSums = Allocation.createTyped(renderScript, Type.createX(renderScript, Element.U32(renderScript), frameHeight));
        this.grayInput = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.U8(renderScript)).setY(frameHeight).create());
        this.count = Allocation.createTyped(renderScript, Type.createX(renderScript, Element.U32(renderScript), 1));
        this.grayImage = Allocation.createTyped(renderScript, Type.createXY(renderScript, Element.U8(renderScript), frameWidth, frameHeight));
        this.histogramBins = Allocation.createTyped(renderScript, Type.createX(renderScript, Element.U32(renderScript), 256));
        this.binsPerRow = Allocation.createTyped(renderScript, Type.createXY(renderScript, Element.U32(renderScript), 256, frameHeight));
        this.grayBuffer = new byte[(frameWidth * frameHeight)];
        this.histogramBuffer = new int[256];
        this.edgeDetector = new EdgeDetector(renderScript, vizScript, frameWidth, frameHeight, false);
        // One type for all four point allocations: four two-float elements, one per quadrilateral
        // corner.
        Type pointsType = Type.createX(renderScript, Element.F32_2(renderScript), 4);
        Allocation pointAllocationA = Allocation.createTyped(renderScript, pointsType);
        this.pointA = pointAllocationA;
        Allocation pointAllocationB = Allocation.createTyped(renderScript, pointsType);
        this.pointB = pointAllocationB;
        Allocation pointAllocationC = Allocation.createTyped(renderScript, pointsType);
        this.pointC = pointAllocationC;
        Allocation pointAllocationD = Allocation.createTyped(renderScript, pointsType);
        this.pointD = pointAllocationD;
        // Each setVar holds the script's monitor, the same lock loadBuffers and detectBorder take,
        // so slot writes from different threads do not interleave.
        synchronized (vizScript) {
            vizScript.setVar(80, frameWidth);
        }
        synchronized (vizScript) {
            vizScript.setVar(81, frameHeight);
        }
        synchronized (vizScript) {
            vizScript.setVar(82, this.pointA);
        }
        synchronized (vizScript) {
            vizScript.setVar(83, this.pointB);
        }
        synchronized (vizScript) {
            vizScript.setVar(84, this.pointC);
        }
        synchronized (vizScript) {
            vizScript.setVar(85, this.pointD);
        }
        synchronized (vizScript) {
            vizScript.setVar(87, this.rowSums);
        }
        synchronized (vizScript) {
            vizScript.setVar(15, this.count);
        }
        if (this.histogramBins == null) {
            vizScript.bindAllocation(null, 13);
        } else {
            vizScript.bindAllocation(this.histogramBins, 13);
        }
        synchronized (vizScript) {
            vizScript.setVar(14, this.binsPerRow);
        }
        synchronized (vizScript) {
            vizScript.setVar(12, this.grayImage);
        }
    }

    @Override
    public final ScanController getCoverage() {
        // The counter is read only after the cleanup kernel has run; it holds this frame's value
        // only if loadBuffers zeroed it first.
        this.script.runCleanupKernel();
        int[] iArr = new int[1];
        this.count.copyTo(iArr);
        // Share of the frame's pixels counted by the kernel.
        float f = ((float) iArr[0]) / ((float) (this.width * this.height));
        // On a 1280 by 720 frame, a count of 3500 gives about 0.00380, not above 0.0038, so the
        // flag is false; 4000 gives about 0.00434 and true.
        return new ScanController(f > 0.0038f, Float.valueOf(f));
    }

    @Override
    public final void resize(int width, int height) {
        // Every allocation is sized in the constructor, so another frame size needs a new
        // processor.
        throw new UnsupportedOperationException("Update dimensions is not supported on RenderScript");
    }

    @Override
    public final Boolean detectBorder(boolean background, Quadrilateral region) {
        if (background) {
            this.script.computeHistogram(this.histogramBins);
            this.histogramBins.copyTo(this.histogramBuffer);
            int[] bins = this.histogramBuffer;
            int total = 0;
            for (int value : bins) {
                total += value;
            }
            // Integer halving: a total of 1000 gives half 500; if bin 100 lifts the running sum
            // from 450 to 520, median is 100, and since that is not above 128 the method returns
            // FALSE.
            int half = total / 2;
            int length = bins.length;
            int median = 0;
            int cumulative = 0;
            // Median brightness bin; 255 when half of the total is never reached.
            while (true) {
                if (median >= length) {
                    median = 255;
                    break;
                }
                cumulative += bins[median];
                if (cumulative >= half) {
                    break;
                }
                median++;
            }
            if (median > 128.0f) {
                VizScript vizScript = this.script;
                RsFrameBuffer rsFrameBuffer = this.kernels;
                Allocation rgbaFrame = rsFrameBuffer.rgbaFrame;
                ScriptIntrinsicResize resizeScript = rsFrameBuffer.resizeScript;
                Allocation rgbaAltFrame = rsFrameBuffer.rgbaAltFrame;
                // cropReady is set before the work, so the YUV to RGBA conversion and bicubic
                // resize run once; with a rotated target the resize writes there and runResize
                // then fills rgbaAltFrame from it.
                if (!rsFrameBuffer.cropReady) {
                    rsFrameBuffer.cropReady = true;
                    rsFrameBuffer.yuvToRgbScript.forEach(rgbaFrame);
                    resizeScript.setInput(rgbaFrame);
                    Allocation rotatedRgba = rsFrameBuffer.rotatedRgba;
                    if (rotatedRgba == null) {
                        resizeScript.forEach_bicubic(rgbaAltFrame);
                    } else {
                        resizeScript.forEach_bicubic(rotatedRgba);
                        rsFrameBuffer.runResize(rsFrameBuffer.rotatedRgba, rsFrameBuffer.rgbaAltFrame, rsFrameBuffer.altWidth, rsFrameBuffer.altHeight, true);
                    }
                }
                synchronized (vizScript) {
                    // Slots 35 and 36 get the RGBA frame and 0.9 just before computeDocumentMask
                    // writes into grayImage.
                    vizScript.setVar(35, rgbaAltFrame);
                }
                VizScript thresholdScript = this.script;
                synchronized (thresholdScript) {
                    thresholdScript.setVar(36, 0.9f);
                }
                this.script.computeDocumentMask(this.grayImage);
                if (this.edgeDetector.detect()) {
                    int regionCount = this.edgeDetector.countRegions(this.boundaries);
                    if (regionCount > 0) {
                        // Mask, region flags and bounds are brought to the host before the loop
                        // indexes them.
                        this.grayImage.copyTo(this.grayBuffer);
                        DetectionState flagState = this.boundaries;
                        ((Allocation) flagState.flagAllocation).copyTo((int[]) flagState.flagData);
                        int[] flags = (int[]) flagState.flagData;
                        DetectionState boundsState = this.boundaries;
                        ((Allocation) boundsState.boundsAllocation).copyTo((int[]) boundsState.boundsData);
                        int[] bounds = (int[]) boundsState.boundsData;
                        ArrayList<Rect> candidates = new ArrayList<>();
                        // The longer edge of each opposite pair is the scale for the size filter
                        // below.
                        float maxWidth = Math.max(region.leftTop.distanceTo(region.rightTop), region.leftBottom.distanceTo(region.rightBottom));
                        float maxHeight = Math.max(region.leftTop.distanceTo(region.leftBottom), region.rightTop.distanceTo(region.rightBottom));
                        // Region 0 is skipped; each region has two flags and bounds laid out as minX, maxX, minY, maxY.
                        for (int index = 1; index < regionCount; index++) {
                            boolean firstFlag = flags[index * 2] == 1;
                            boolean secondFlag = flags[(index * 2) + 1] == 1;
                            if (firstFlag && secondFlag) {
                                // Rect takes left, top, right, bottom, so the bounds are reordered
                                // as minX, minY, maxX, maxY.
                                Rect rect = new Rect(bounds[index * 4], bounds[(index * 4) + 2], bounds[(index * 4) + 1], bounds[(index * 4) + 3]);
                                // With the longer horizontal edge at 800, a region 60 wide gives
                                // 0.075 and is dropped; 120 wide gives 0.15 and passes.
                                if (((float) rect.width()) / maxWidth >= 0.1f && ((float) rect.height()) / maxHeight >= 0.1f) {
                                    Rect expanded = new Rect(rect);
                                    // A negative inset grows each side by 5 pixels, so 60 by 40
                                    // becomes 70 by 50; only the adjuster sees this larger box.
                                    expanded.inset(-5, -5);
                                    RectAdjuster rectAdjuster = new RectAdjuster(2, expanded, this);
                                    // The four edges are traced in order around the quadrilateral
                                    // with the same adjuster, and their offsets are summed by
                                    // component.
                                    ViewOffset topLine = Quadrilateral.traceLine(region.leftTop, region.rightTop, rectAdjuster);
                                    ViewOffset rightLine = Quadrilateral.traceLine(region.rightTop, region.rightBottom, rectAdjuster);
                                    ViewOffset bottomLine = Quadrilateral.traceLine(region.rightBottom, region.leftBottom, rectAdjuster);
                                    ViewOffset leftLine = Quadrilateral.traceLine(region.leftBottom, region.leftTop, rectAdjuster);
                                    int leftSum = topLine.left + rightLine.left + bottomLine.left + leftLine.left;
                                    int topSum = topLine.top + rightLine.top + bottomLine.top + leftLine.top;
                                    // Float division: topSum 30 over leftSum 100 gives 0.3, which
                                    // meets the 0.2 floor below.
                                    float lineRatio = (float) topSum / leftSum;
                                    ScreenPoint leftBottom = region.leftBottom;
                                    ScreenPoint leftTop = region.leftTop;
                                    ScreenPoint rightTop = region.rightTop;
                                    ScreenPoint rightBottom = region.rightBottom;
                                    // Shoelace formula for the area of the document border.
                                    float borderArea = (float) Math.abs(((leftBottom.y - leftTop.y) * (leftBottom.x + leftTop.x) + 0.0
                                            + (leftTop.y - rightTop.y) * (leftTop.x + rightTop.x)
                                            + (rightTop.y - rightBottom.y) * (rightTop.x + rightBottom.x)
                                            + (rightBottom.y - leftBottom.y) * (rightBottom.x + leftBottom.x)) / 2.0);
                                    // Uses the unexpanded rect: a 200 by 300 region in an 800 by
                                    // 500 border gives 60000 over 400000, 0.15, under the 0.4 cap.
                                    float areaRatio = (float) rect.width() * rect.height() / borderArea;
                                    if (lineRatio >= 0.2f && areaRatio < 0.4f) {
                                        candidates.add(rect);
                                    }
                                }
                            }
                        }
                        // Candidates are collected, but only whether the list is non-empty is
                        // returned.
                        return candidates.size() > 0;
                    }
                    return Boolean.FALSE;
                }
                return null;
            }
            return Boolean.FALSE;
        }
        return null;
    }

    @Override
    public final void destroy() {
        this.pointA.destroy();
        this.pointB.destroy();
        this.pointC.destroy();
        this.pointD.destroy();
        this.grayInput.destroy();
        this.rowSums.destroy();
        this.count.destroy();
        this.grayImage.destroy();
        this.histogramBins.destroy();
        this.binsPerRow.destroy();
        EdgeDetector detector = this.edgeDetector;
        ((Allocation) detector.inputAllocation).destroy();
        ((Allocation) detector.labelAllocation).destroy();
        ((Allocation) detector.parentAllocation).destroy();
        ((Allocation) detector.flagAllocation).destroy();
        ((Allocation) detector.boundsAllocation).destroy();
        ((Allocation) detector.countAllocation).destroy();
        ((Allocation) detector.edgeAllocation).destroy();
        ((Allocation) detector.outputAllocation).destroy();
    }

    @Override
    public final void loadBuffers(Quadrilateral borderRegion, Quadrilateral topBarRegion, Quadrilateral bottomBarRegion, Quadrilateral focusRegion, boolean background) {
        // Corner arrays go to slots 82 to 85 in the order border, top bar, bottom bar, focus.
        this.pointA.copyFrom(borderRegion.toArray());
        this.pointB.copyFrom(topBarRegion.toArray());
        this.pointC.copyFrom(bottomBarRegion.toArray());
        this.pointD.copyFrom(focusRegion.toArray());
        VizScript vizScript = this.script;
        RsFrameBuffer rsFrameBuffer = this.kernels;
        Allocation grayAlt = rsFrameBuffer.grayAlt;
        ScriptIntrinsicBlur blurScript = rsFrameBuffer.blurScript;
        // Blurs the gray frame into grayAlt only if no caller has yet, then flags it; slot 79 is
        // bound to grayAlt either way.
        if (!rsFrameBuffer.edgeReady) {
            blurScript.setInput(rsFrameBuffer.getGray());
            blurScript.forEach(grayAlt);
            rsFrameBuffer.edgeReady = true;
        }
        synchronized (vizScript) {
            vizScript.setVar(79, grayAlt);
        }
        VizScript packerScript = this.script;
        synchronized (packerScript) {
            // One FieldPacker cached on the script is reset rather than reallocated to pass a
            // single unsigned byte to slot 86, under the same lock.
            FieldPacker fieldPacker = packerScript.spareFieldPacker;
            if (fieldPacker == null) {
                packerScript.spareFieldPacker = new FieldPacker(1);
            } else {
                fieldPacker.reset();
            }
            packerScript.spareFieldPacker.addU8((short) 242);
            packerScript.setVar(86, packerScript.spareFieldPacker);
        }
        // Zeroing before the row kernel lets getCoverage see only what this frame adds.
        this.count.copyFrom(new int[]{0});
        if (background) {
            this.script.processRowsRgb(this.grayInput);
            return;
        }
        this.script.processRows(this.grayInput);
    }
}
