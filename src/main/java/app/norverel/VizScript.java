/*
 * Binds to a RenderScript script whose code comes from two byte blocks, each assembled from five
 * chunks. Setters write script globals by slot index, and they are synchronized so shared
 * FieldPackers are never refilled by two threads at once. Kernel launchers check the allocation's
 * element type against cached Elements before forEach; two-allocation kernels also require input
 * and output dimensions to match. The run and invoke methods call script functions by index,
 * optionally with a packed argument block.
 */
package app.norverel;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Matrix3f;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;
import android.renderscript.Short4;
import android.renderscript.Type;

import app.ui.support.BitcodeChunks;

/**
 * Java binding for the "viz" RenderScript script: setters for its globals,
 * launchers for its kernels and calls into its invokable functions.
 */
public final class VizScript extends ScriptC {
    /**
     * Created once in the constructor. Each launcher compares its allocation's element to one of
     * these with isCompatible.
     */
    public final Element mRgba8;
    /**
     * Reused by resetPackedField: it is created on first use and reset afterwards.
     */
    public FieldPacker u16Packer;
    public final Element mU16;
    /**
     * Shared by setU32Var41 and setU32Var42. Both are synchronized on this object, so one cannot
     * reset it while the other is filling it.
     */
    public FieldPacker u32Packer;
    public final Element mU32;
    public FieldPacker spareFieldPacker;
    public final Element mU8;
    public final Element mInt;
    public final Element mFloat;

    static {
        // Queried once when the class loads; the result is not used.
        android.os.Process.is64Bit();
    }

    /**
     * Passes the script name and both assembled blocks to ScriptC, then caches the Elements used
     * for type checks. The last four Element calls keep nothing.
     */
    public VizScript(RenderScript rs) {
        super(rs, "viz", buildFirstBlock(), buildSecondBlock());
        mInt = Element.I32(rs);
        mU16 = Element.U16(rs);
        mU32 = Element.U32(rs);
        mU8 = Element.U8(rs);
        mFloat = Element.F32(rs);
        mRgba8 = Element.U8_4(rs);
        Element.ALLOCATION(rs);
        Element.F32_2(rs);
        Element.F32_4(rs);
        Element.SAMPLER(rs);
    }

    /**
     * Four full 8192-byte chunks plus 4308 bytes: 4*8192+4308 = 37076, exactly the array length,
     * so no byte is left unset.
     */
    private static byte[] buildFirstBlock() {
        byte[] encoded = new byte[37076];
        System.arraycopy(BitcodeChunks.getChunk0(), 0, encoded, 0, 8192);
        System.arraycopy(BitcodeChunks.getChunk1(), 0, encoded, 8192, 8192);
        System.arraycopy(BitcodeChunks.getChunk2(), 0, encoded, 16384, 8192);
        System.arraycopy(BitcodeChunks.getChunk3(), 0, encoded, 24576, 8192);
        System.arraycopy(BitcodeChunks.getChunk4(), 0, encoded, 32768, 4308);
        return encoded;
    }

    /**
     * Same layout as the first block: 4*8192+7068 = 39836, filling the array exactly.
     */
    private static byte[] buildSecondBlock() {
        byte[] encoded = new byte[39836];
        System.arraycopy(BitcodeChunks.getChunk5(), 0, encoded, 0, 8192);
        System.arraycopy(BitcodeChunks.getChunk6(), 0, encoded, 8192, 8192);
        System.arraycopy(BitcodeChunks.getChunk7(), 0, encoded, 16384, 8192);
        System.arraycopy(BitcodeChunks.getChunk8(), 0, encoded, 24576, 8192);
        System.arraycopy(BitcodeChunks.getChunk9(), 0, encoded, 32768, 7068);
        return encoded;
    }

    /**
     * Output-only launch: input is null, so the kernel only writes into the allocation. A null
     * option covers the whole allocation; otherwise it limits the launch range. A type mismatch
     * throws before anything runs.
     */
    public final void forEachU8Out26(Allocation allocation, Script.LaunchOptions option) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(26, (Allocation) null, allocation, (FieldPacker) null, option);
    }

    /**
     * Input-only launch with no output allocation, so forEach itself returns no per-element
     * result.
     */
    public final void forEachU16In18(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU16)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }

        forEach(18, allocation, null, null, null);
    }

    public final void forEachI32In32(Allocation allocation, Script.LaunchOptions option) {
        if (!allocation.getType().getElement().isCompatible(mInt)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }

        forEach(32, allocation, null, null, option);
    }

    /**
     * Takes no argument and writes the same fixed int to slot 0 on every call.
     */
    public final synchronized void resetVar0() {
        setVar(0, 50);
    }

    public final void forEachU16In19(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU16)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }

        forEach(19, allocation, null, null, null);
    }

    public final void forEachI32In31(Allocation allocation, Script.LaunchOptions option) {
        if (!allocation.getType().getElement().isCompatible(mInt)) {
            throw new RSRuntimeException("Type mismatch with I32!");
        }

        forEach(31, allocation, null, null, option);
    }

    public final void forEachU8In28(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(28, allocation, null, null, null);
    }

    /**
     * Packs a single U16 zero into a 2-byte packer and writes it to slot 39. Resetting first keeps
     * the packer holding exactly one value.
     */
    public final synchronized void resetPackedField() {
        FieldPacker packer = this.u16Packer;
        if (packer != null) {
            packer.reset();
        } else {
            this.u16Packer = new FieldPacker(2);
        }
        this.u16Packer.addU16(0);
        setVar(39, this.u16Packer);
    }

    /**
     * Plain int setters such as this one pass the value straight to setVar with no packing.
     */
    public final synchronized void setVar64(int value) {
        setVar(64, value);
    }

    public final void forEachU8In27(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(27, allocation, null, null, null);
    }

    public final synchronized void setVar29(int value) {
        setVar(29, value);
    }

    /**
     * Checks against the four-byte U8_4 element, so a plain U8 allocation is rejected here.
     */
    public final void forEachU8x4Out25(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mRgba8)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        forEach(25, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    public final synchronized void setVar28(int value) {
        setVar(28, value);
    }

    public final void forEachU8Out6(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(6, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    public final void forEachU32Out40(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU32)) {
            throw new RSRuntimeException("Type mismatch with U32!");
        }

        forEach(40, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    public final void forEachU8x4In39(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mRgba8)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        forEach(39, allocation, null, null, null);
    }

    public final void forEachU8x4Out2(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mRgba8)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        forEach(2, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    public final synchronized void setVar50(int value) {
        setVar(50, value);
    }

    public final void forEachU8Out1(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(1, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    public final void forEachU16Out24(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU16)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }

        forEach(24, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    public final void forEachU16Out34(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU16)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }

        forEach(34, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    public final void forEachF32Out35(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mFloat)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }

        forEach(35, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    /**
     * Allocation setters bind the given allocation to a global slot; the same object is passed on
     * without copying.
     */
    public final synchronized void setAllocationVar22(Allocation value) {
        setVar(22, value);
    }

    public final synchronized void setAllocationVar40(Allocation value) {
        setVar(40, value);
    }

    public final synchronized void setVar90(int value) {
        setVar(90, value);
    }

    public final synchronized void setVar89(int value) {
        setVar(89, value);
    }

    public final synchronized void setAllocationVar7(Allocation value) {
        setVar(7, value);
    }

    public final synchronized void setAllocationVar6(Allocation value) {
        setVar(6, value);
    }

    public final synchronized void setAllocationVar25(Allocation value) {
        setVar(25, value);
    }

    public final synchronized void setAllocationVar43(Allocation value) {
        setVar(43, value);
    }

    public final synchronized void setAllocationVar88(Allocation value) {
        setVar(88, value);
    }

    /**
     * A long carries an unsigned 32-bit value. FieldPacker.addU32 rejects values outside 0 to
     * 4294967295, and after reset the packer holds only this one value.
     */
    public final synchronized void setU32Var42(long value) {
        FieldPacker packer = this.u32Packer;
        if (packer != null) {
            packer.reset();
        } else {
            this.u32Packer = new FieldPacker(4);
        }
        this.u32Packer.addU32(value);
        setVar(42, this.u32Packer);
    }

    public final void forEachU8In37(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(37, allocation, null, null, null);
    }

    /**
     * Both allocations must be U16 and agree in count, X, Y, Z, faces and mipmaps. For example,
     * 640x480 in and 640x480 out passes, but 640x480 against 480x640 fails on X.
     */
    public final void forEachU16ToU16Kernel23(Allocation input, Allocation output) {
        Type type = input.getType();
        if (!type.getElement().isCompatible(mU16)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }

        if (!output.getType().getElement().isCompatible(mU16)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }

        Type out = output.getType();
        if ((type.getCount() != out.getCount())
                || (type.getX() != out.getX())
                || (type.getY() != out.getY())
                || (type.getZ() != out.getZ())
                || (type.hasFaces() != out.hasFaces())
                || (type.hasMipmaps() != out.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        forEach(23, input, output, null, null);
    }

    /**
     * Same checks as the U16 pair above, with U8 on both sides. The option can limit the launch
     * range.
     */
    public final void forEachU8ToU8Kernel33(Allocation input, Allocation output, Script.LaunchOptions option) {
        Type type = input.getType();
        if (!type.getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        if (!output.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        Type out = output.getType();
        if ((type.getCount() != out.getCount())
                || (type.getX() != out.getX())
                || (type.getY() != out.getY())
                || (type.getZ() != out.getZ())
                || (type.hasFaces() != out.hasFaces())
                || (type.hasMipmaps() != out.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        forEach(33, input, output, null, option);
    }

    public final void forEachU8Out30(Allocation allocation, Script.LaunchOptions option) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(30, (Allocation) null, allocation, (FieldPacker) null, option);
    }

    /**
     * 36 bytes hold the nine 4-byte floats of a 3x3 matrix. A new packer is made on each call
     * instead of reusing a cached one.
     */
    public final synchronized void setColorMatrix(Matrix3f matrix) {
        FieldPacker packer = new FieldPacker(36);
        packer.addMatrix(matrix);
        setVar(48, packer);
    }

    /**
     * 28-byte argument block made of three 8-byte groups (1-byte boolean, 3 padding bytes, four U8
     * values from the Short4) plus a 4-byte int: 3*8+4 = 28. The padding keeps each vector 4-byte
     * aligned. addU8 rejects components outside 0 to 255.
     */
    public final void invokeThreeChannelSetup(boolean flag1, Short4 vector1, boolean flag2, Short4 vector2, boolean flag3, Short4 vector3, int value) {
        FieldPacker configThreeChannel = new FieldPacker(28);
        configThreeChannel.addBoolean(flag1);
        configThreeChannel.skip(3);
        configThreeChannel.addU8(vector1);
        configThreeChannel.addBoolean(flag2);
        configThreeChannel.skip(3);
        configThreeChannel.addU8(vector2);
        configThreeChannel.addBoolean(flag3);
        configThreeChannel.skip(3);
        configThreeChannel.addU8(vector3);
        configThreeChannel.addI32(value);
        invoke(3, configThreeChannel);
    }

    /**
     * Calls script function 1 with no argument block; runFinishKernel, runCleanupKernel and
     * runSetupKernel do the same with indices 2, 5 and 4.
     */
    public final void runInitKernel() {
        invoke(1);
    }

    /**
     * Same reuse of the shared u32Packer as setU32Var42, but writes slot 41.
     */
    public final synchronized void setU32Var41(long value) {
        FieldPacker packer = this.u32Packer;
        if (packer != null) {
            packer.reset();
        } else {
            this.u32Packer = new FieldPacker(4);
        }
        this.u32Packer.addU32(value);
        setVar(41, this.u32Packer);
    }

    public final void forEachU8In38(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(38, allocation, null, null, null);
    }

    /**
     * Float input, byte output: the element checks differ between the two sides, but the dimension
     * rules are the same as for the U16 pair.
     */
    public final void forEachF32ToU8Kernel4(Allocation input, Allocation output, Script.LaunchOptions option) {
        Type type = input.getType();
        if (!type.getElement().isCompatible(mFloat)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }

        if (!output.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        Type out = output.getType();
        if ((type.getCount() != out.getCount())
                || (type.getX() != out.getX())
                || (type.getY() != out.getY())
                || (type.getZ() != out.getZ())
                || (type.hasFaces() != out.hasFaces())
                || (type.hasMipmaps() != out.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }

        forEach(4, input, output, null, option);
    }

    public final void forEachU8Out29(Allocation allocation, Script.LaunchOptions option) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(29, (Allocation) null, allocation, (FieldPacker) null, option);
    }

    public final synchronized void setMatrixVar62(Matrix3f matrix) {
        FieldPacker packer = new FieldPacker(36);
        packer.addMatrix(matrix);
        setVar(62, packer);
    }

    public final void runFinishKernel() {
        invoke(2);
    }

    public final void forEachU8Out17(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(17, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    /**
     * Output-only F32 launch with launch options; the element must match the cached F32 Element.
     */
    public final void forEachF32Out3(Allocation allocation, Script.LaunchOptions option) {
        if (!allocation.getType().getElement().isCompatible(mFloat)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }

        forEach(3, (Allocation) null, allocation, (FieldPacker) null, option);
    }

    public final void runCleanupKernel() {
        invoke(5);
    }

    public final void forEachU16Out22(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mU16)) {
            throw new RSRuntimeException("Type mismatch with U16!");
        }

        forEach(22, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }

    /**
     * Input-only U8 launch that also accepts launch options, unlike forEachU8In27 and
     * forEachU8In28.
     */
    public final void forEachU8In5(Allocation allocation, Script.LaunchOptions option) {
        if (!allocation.getType().getElement().isCompatible(mU8)) {
            throw new RSRuntimeException("Type mismatch with U8!");
        }

        forEach(5, allocation, null, null, option);
    }

    public final void runSetupKernel() {
        invoke(4);
    }

    /**
     * Output-only U8_4 launch with no launch options, so it always covers the whole allocation.
     */
    public final void forEachU8x4Out16(Allocation allocation) {
        if (!allocation.getType().getElement().isCompatible(mRgba8)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }

        forEach(16, (Allocation) null, allocation, (FieldPacker) null, (Script.LaunchOptions) null);
    }
}
