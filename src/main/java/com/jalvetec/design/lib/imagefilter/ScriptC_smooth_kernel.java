/*
 * Java binding for the compiled RenderScript script "smooth_kernel". It exposes four script
 * globals (an input allocation, two float parameters and a 20-entry Float4 array) and one
 * per-element kernel that runs over a U8_4 allocation. Each set_ method writes the value into the
 * running script and then caches it, while get_ methods only return that cache. The globals the
 * kernel reads should be set before forEach_smooth is called.
 */
package com.jalvetec.design.lib.imagefilter;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float4;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_smooth_kernel extends ScriptC {
    private static final String __rs_resource_name = "smooth_kernel";
    // Constructor
    public  ScriptC_smooth_kernel(RenderScript rs) {
        // The script is loaded by its resource name along with both 32-bit and 64-bit bitcode, so
        // the runtime can use whichever matches the device.
        super(rs,
              __rs_resource_name,
              smooth_kernelBitCode.getBitCode32(),
              smooth_kernelBitCode.getBitCode64());
        __ALLOCATION = Element.ALLOCATION(rs);
        // These are only the Java-side caches starting at zero; nothing is sent to the script
        // here.
        mExportVar_beautyParam = 0.0f;
        __F32 = Element.F32(rs);
        mExportVar_whiteParam = 0.0f;
        __F32_4 = Element.F32_4(rs);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __F32_4;
    private Element __ALLOCATION;
    private Element __F32;
    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_F32_4;
    private FieldPacker __rs_fp_F32;
    /**
     * Export indices must match the order of the globals in the compiled script, or setVar writes
     * into the wrong variable.
     */
    private final static int mExportVarIdx_inAllocation = 0;
    private Allocation mExportVar_inAllocation;
    public synchronized void set_inAllocation(Allocation v) {
        setVar(mExportVarIdx_inAllocation, v);
        mExportVar_inAllocation = v;
    }

    public Allocation get_inAllocation() {
        return mExportVar_inAllocation;
    }

    public Script.FieldID getFieldID_inAllocation() {
        return createFieldID(mExportVarIdx_inAllocation, null);
    }

    private final static int mExportVarIdx_beautyParam = 1;
    private float mExportVar_beautyParam;
    public synchronized void set_beautyParam(float v) {
        setVar(mExportVarIdx_beautyParam, v);
        mExportVar_beautyParam = v;
    }

    public float get_beautyParam() {
        return mExportVar_beautyParam;
    }

    public Script.FieldID getFieldID_beautyParam() {
        return createFieldID(mExportVarIdx_beautyParam, null);
    }

    private final static int mExportVarIdx_whiteParam = 2;
    private float mExportVar_whiteParam;
    public synchronized void set_whiteParam(float v) {
        setVar(mExportVarIdx_whiteParam, v);
        mExportVar_whiteParam = v;
    }

    public float get_whiteParam() {
        return mExportVar_whiteParam;
    }

    public Script.FieldID getFieldID_whiteParam() {
        return createFieldID(mExportVarIdx_whiteParam, null);
    }

    private final static int mExportVarIdx_sampleColors = 3;
    private Float4 mExportVar_sampleColors[];
    public synchronized void set_sampleColors(Float4 v[]) {
        mExportVar_sampleColors = v;
        // The buffer holds 20 entries of 4 floats at 4 bytes each, so 4*4*20 = 320 bytes. The loop
        // reads exactly 20 elements, so v needs at least 20, and any extra entries are not sent.
        FieldPacker fp = new FieldPacker(4*4*20);
        for (int ct0 = 0; ct0 < 20; ct0++) fp.addF32(v[ct0]);
        int[] __dimArr = new int[1];
        __dimArr[0] = 20;
        // The dimension array marks the value as a one-dimensional array of 20 F32_4 elements.
        setVar(mExportVarIdx_sampleColors, fp, __F32_4, __dimArr);
    }

    public Float4[] get_sampleColors() {
        return mExportVar_sampleColors;
    }

    public Script.FieldID getFieldID_sampleColors() {
        return createFieldID(mExportVarIdx_sampleColors, null);
    }

    private final static int mExportForEachIdx_smooth = 1;
    public Script.KernelID getKernelID_smooth() {
        return createKernelID(mExportForEachIdx_smooth, 58, null, null);
    }

    public void forEach_smooth(Allocation ain) {
        forEach_smooth(ain, null);
    }

    public void forEach_smooth(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(__U8_4)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        // No output allocation and no user data are passed, so ain is the only allocation given to
        // this launch.
        forEach(mExportForEachIdx_smooth, (Allocation) null, ain, (FieldPacker) null, sc);
    }

}
