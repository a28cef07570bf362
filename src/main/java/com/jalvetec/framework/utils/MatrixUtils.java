/*
 * Static helpers for android.graphics.Matrix: mapping the corners of a width×height box through a
 * matrix, hit-testing a point against that mapped quadrilateral, multiplying 3×3 matrices, and
 * reading scale, translation and rotation back out. Values are handled as the nine-float row-major
 * array from Matrix.getValues. getVertexPoints writes the corners in a fixed 8-slot layout that
 * getVertexRectF, isInRectByMatrixOfPoint and pointInRect all read.
 */
package com.jalvetec.framework.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class MatrixUtils {
    /**
     * Throwing also blocks instantiation through reflection.
     */
    private MatrixUtils() { // 工具类的构造方法一般是私有化的
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Uses the mapped top-left corner as left/top and the mapped bottom-right as right/bottom. For
     * example, translate (5,7) with scale 2 on a 10×4 box gives RectF(5,7,25,15). A null matrix
     * leaves the array zeroed, giving (0,0,0,0).
     */
    public static RectF getVertexRectF(Matrix matrix, float width, float height) {
        float[] pointF = new float[8];
        getVertexPoints(pointF, matrix, width, height);

        return new RectF(pointF[0], pointF[1], pointF[6], pointF[7]);
    }

    /**
     * Only the size of rectF is used; its position is ignored, so the box is taken to start at
     * (0,0).
     */
    public static RectF getVertexRectF(Matrix matrix, RectF rectF) {
        float[] pointF = new float[8];
        getVertexPoints(pointF, matrix, rectF.width(), rectF.height());

        return new RectF(pointF[0], pointF[1], pointF[6], pointF[7]);
    }

    /**
     * 获取顶点坐标
     * 0 1 --- 2 3
     * 4 5 --- 6 7
     */
    public static void getVertexPoints(float[] points, Matrix matrix, RectF rectF) {
        if (rectF == null) return;
        getVertexPoints(points, matrix, rectF.width(), rectF.height());
    }

    /**
     * Applies only the first six values, the affine part, to corners (0,0), (w,0), (0,h) and
     * (w,h). points needs at least eight slots. A null matrix returns without touching points.
     */
    public static void getVertexPoints(float[] points, Matrix matrix, float width, float height) {
        if (matrix == null) {
            return;
        }
        float[] value = new float[9];//Matrix的9个值
        matrix.getValues(value);

        // 左上角经过matrix映射后的坐标
        points[0] = value[0] * 0 + value[1] * 0 + value[2];
        points[1] = value[3] * 0 + value[4] * 0 + value[5];

        // 右上角经过matrix映射后的坐标
        points[2] = value[0] * width + value[1] * 0 + value[2];
        points[3] = value[3] * width + value[4] * 0 + value[5];

        // 左下角经过matrix映射后的坐标
        points[4] = value[0] * 0 + value[1] * height + value[2];
        points[5] = value[3] * 0 + value[4] * height + value[5];

        // 右下角经过matrix映射后的坐标
        points[6] = value[0] * width + value[1] * height + value[2];
        points[7] = value[3] * width + value[4] * height + value[5];
    }

    public static boolean isInRectByMatrixOfPoint(Matrix matrix, RectF mRectF, float x, float y) {
        // Nine slots are allocated; only the first eight are written and read.
        float[] point = new float[9]; // 0, 1，2，3，4，5，6，7
        getVertexPoints(point, matrix, mRectF);

        return pointInRect(point, x, y);
    }

    /**
     * Splits the quadrilateral into four triangles from (x,y) to each side and sums their
     * Heron's-formula areas. A point inside gives the same total as the rectangle area A_·B_,
     * while a point outside gives more. For example, in a 10×10 square, (5,5) gives four triangles
     * of 25, totalling 100, which matches. The 1.0 tolerance absorbs floating-point error.
     */
    public static boolean pointInRect(float[] pointFS, float x, float y) {
        double A_ = Math.hypot((pointFS[0] - pointFS[2]), (pointFS[1] - pointFS[3]));
        double B_ = Math.hypot((pointFS[2] - pointFS[6]), (pointFS[3] - pointFS[7]));
        double C_ = Math.hypot((pointFS[4] - pointFS[6]), (pointFS[5] - pointFS[7]));
        double D_ = Math.hypot((pointFS[0] - pointFS[4]), (pointFS[1] - pointFS[5]));
        double m1 = Math.hypot(x - pointFS[0], y - pointFS[1]);
        double m2 = Math.hypot(x - pointFS[2], y - pointFS[3]);
        double m3 = Math.hypot(x - pointFS[6], y - pointFS[7]);
        double m4 = Math.hypot(x - pointFS[4], y - pointFS[5]);
        double A = (A_ + m1 + m2) / 2;
        double B = (B_ + m2 + m3) / 2;
        double C = (C_ + m3 + m4) / 2;
        double D = (D_ + m4 + m1) / 2;
        double area = A_ * B_;
        double area_ta = Math.sqrt(A * (A - A_) * (A - m1) * (A - m2)) +
                Math.sqrt(B * (B - B_) * (B - m2) * (B - m3)) +
                Math.sqrt(C * (C - C_) * (C - m3) * (C - m4)) +
                Math.sqrt(D * (D - D_) * (D - m4) * (D - m1));

        return Math.abs(area - area_ta) < 1.0;
    }

    /**
     * Only the translation values matter here, since the corner is (0,0).
     */
    public static void getLeftTopVertex(float[] points, Matrix matrix) {
        if (matrix == null) {
            return;
        }
        float[] value = new float[9];
        matrix.getValues(value);
        points[0] = value[0] * 0 + value[1] * 0 + value[2];
        points[1] = value[3] * 0 + value[4] * 0 + value[5];
    }

    /**
     * Stores the mapped top-right x in points[1] and y in points[2], so points needs at least
     * three slots.
     */
    public static void getRightTopVertex(float[] points, Matrix matrix, float width) {
        if (matrix == null) {
            return;
        }
        float[] value = new float[9];
        matrix.getValues(value);
        points[1] = value[0] * width + value[1] * 0 + value[2];
        points[2] = value[3] * width + value[4] * 0 + value[5];
    }

    /**
     * Stores the mapped bottom-right x in points[1] and y in points[2], so points needs at least
     * three slots.
     */
    public static void getRightBottomVertex(float[] points, Matrix matrix, float width, float height) {
        if (matrix == null) {
            return;
        }
        float[] value = new float[9];
        matrix.getValues(value);
        points[1] = value[0] * width + value[1] * height + value[2];
        points[2] = value[3] * width + value[4] * height + value[5];
    }


    /**
     * Values are copied into fresh arrays before multiplying, so result may be the same Matrix as
     * lhs or rhs.
     */
    public static void multiplyMM(Matrix result, Matrix lhs, Matrix rhs) {
        if (result == null || lhs == null || rhs == null)
            return;

        float[] points = new float[9];
        float[] lvalue = new float[9];
        float[] rvalue = new float[9];

        lhs.getValues(lvalue);
        rhs.getValues(rvalue);

        multiplyMM(points, lvalue, rvalue);

        result.setValues(points);
    }

    /**
     * result must be a different array from lhs and rhs, because result[0] is written before
     * lhs[0] and rhs[0] are read again.
     */
    public static void multiplyMM(float[] result, float[] lhs, float[] rhs) {
        // 3x3矩阵乘法：result = lhs * rhs
        result[0] = lhs[0] * rhs[0] + lhs[1] * rhs[3] + lhs[2] * rhs[6];
        result[1] = lhs[0] * rhs[1] + lhs[1] * rhs[4] + lhs[2] * rhs[7];
        result[2] = lhs[0] * rhs[2] + lhs[1] * rhs[5] + lhs[2] * rhs[8];
        result[3] = lhs[3] * rhs[0] + lhs[4] * rhs[3] + lhs[5] * rhs[6];
        result[4] = lhs[3] * rhs[1] + lhs[4] * rhs[4] + lhs[5] * rhs[7];
        result[5] = lhs[3] * rhs[2] + lhs[4] * rhs[5] + lhs[5] * rhs[8];
        result[6] = lhs[6] * rhs[0] + lhs[7] * rhs[3] + lhs[8] * rhs[6];
        result[7] = lhs[6] * rhs[1] + lhs[7] * rhs[4] + lhs[8] * rhs[7];
        result[8] = lhs[6] * rhs[2] + lhs[7] * rhs[5] + lhs[8] * rhs[8];
    }

    /**
     * Length of the first column, combining MSCALE_X and MSKEW_Y, so rotation does not change it.
     * For example, scale 2 rotated 90° has values[0]=0 and values[3]=2, which gives 2.
     */
    public static float getScaleX(Matrix matrix) {
        if (matrix == null)
            return 1.0f;
        float[] result = new float[9];
        matrix.getValues(result);
        return (float) Math.sqrt(result[0] * result[0] + result[3] * result[3]);
    }

    /**
     * Length of the second column, combining MSCALE_Y and MSKEW_X.
     */
    public static float getScaleY(Matrix matrix) {
        if (matrix == null)
            return 1.0f;
        float[] result = new float[9];
        matrix.getValues(result);
        return (float) Math.sqrt(result[4] * result[4] + result[1] * result[1]);
    }

    public static float getTransX(Matrix matrix) {
        if (matrix == null)
            return 1.0f;
        float[] result = new float[9];
        matrix.getValues(result);
        return result[Matrix.MTRANS_X];
    }

    public static float getTransY(Matrix matrix) {
        if (matrix == null)
            return 1.0f;
        float[] result = new float[9];
        matrix.getValues(result);
        return result[Matrix.MTRANS_Y];
    }

    /**
     * For setRotate(θ), MSCALE_X is cos θ and MSKEW_X is −sin θ, so atan2 yields −θ and negating
     * restores θ. For example, 30° gives atan2(−0.5, 0.866), which is −30, and the method returns
     * 30. The result is rounded to whole degrees in (−180,180], and matrix must be non-null.
     */
    public static float getRotateDegrees(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        double degrees = Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]);
        return -Math.round(degrees * (180 / Math.PI));
    }

    /**
     * get左上角坐标
     */
    public static PointF getPointByMatrix(Matrix matrix, float dx, float dy) {
        // Maps an empty box at the point so mapRect returns the mapped point as its left and top,
        // without going through mapPoints.
        RectF srcRect = new RectF(dx, dy, dx, dy);
        RectF dstRect = new RectF(0, 0, 0, 0);
        matrix.mapRect(dstRect, srcRect);
        return new PointF(dstRect.left, dstRect.top);
    }

}
