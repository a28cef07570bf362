/*
 * Fills a creative model with layout and timing fields derived from its scenes and elements.
 * getCreativeModel sets defaults on the model it was given, then walks each scene, taking a
 * background that starts with # as the model colour and summing scene times into the total. For
 * each element, the transform matrix yields scale, rotation, centre, size, top-left location and
 * axis-aligned bounds. Elements of one scene are timed back to back from zero, and their large
 * times are then divided by 1000 in convertTimeFormation.
 */
package com.jalvetec.standard.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.jalvetec.framework.utils.dataValidation.FormatValidationTools;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.laihuabase.template.model.TElementLocalModel;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.TSceneModel;

import java.util.List;

public class CreativeUtils {
    private final String TAG = CreativeUtils.class.getSimpleName();

    private int screenHeight;
    private int screenWidth;
    private final String DEFAULT_COLOR = "#FFFFFF";
    private final String DEFAULT_VER = "1.1";
    private TCreativeModel model;
    private long totalDuration = 0;

    /**
     * Width and height are cast to int, which drops any fraction, and getCreativeModel writes
     * these values back to the model.
     */
    public CreativeUtils(TCreativeModel tCreativeModel) {
        model = tCreativeModel;
        screenHeight = (int) tCreativeModel.getHeight();
        screenWidth = (int) tCreativeModel.getWidth();
    }

    /**
     * Mutates and returns the same model. The setTotalTime call after getSceneList must stay after
     * it, because that walk writes each scene's time in turn and builds the sum: scenes of 3000
     * and 2000 end with a total of 5000.
     */
    public TCreativeModel getCreativeModel() {

        model.setColor(DEFAULT_COLOR);
        model.setVersion(DEFAULT_VER);
        model.setWidth(screenWidth);
        model.setHeight(screenHeight);
        model.setRegsource(4);
        getSceneList();
        model.setTotalTime(totalDuration);
        return model;
    }

    private void getSceneList() {
        List<TSceneModel> scenes = model.getScenes();
        // Each background that starts with # overwrites the colour, so the last such scene wins;
        // scenes with other backgrounds keep the colour set so far.
        for (TSceneModel entity : scenes) {
            if (!FormatValidationTools.isEmpty(entity.getBgPath()) && entity.getBgPath().startsWith("#")) {
                model.setColor(entity.getBgPath());
            }
            getElementsList(entity.getElements());
            long duration = entity.getTotalTime();
            model.setTotalTime(duration);
            totalDuration += duration;
        }
    }

    private void getElementsList(List<TElementModel> list) {
        long startTime = 0;
        for (TElementModel element : list) {
            Matrix matrix = element.getMatrix();
            //获取matrix的9个参数
            float[] v = new float[9];
            matrix.getValues(v);
            //matrix [ m00 m01 m02 m10 m11 m12 m20 m21 m22 ]
            //缩放系数X
            float scalex = v[0];
            //Y方向倾斜系数
            float skewy = v[3];
            // Length of the transformed x unit vector: scale 2 rotated 90 degrees gives m00 0 and
            // m10 2, so 2. The same value goes to both axes.
            float rScale = (float) Math.sqrt(scalex * scalex + skewy * skewy);
            element.setScaleX(rScale);
            element.setScaleY(rScale);
            /**
             * 当图片放大或者缩小时，单位坐标系和单位坐标系在x轴上的x的比例就会发生变化。
             * 以x轴为例，比如放大两倍时候，单位坐标的x会被赋值matrix.m00，这时候的坐标肯定和实际坐标有差别。
             * 假设新X轴与原来X轴的夹角为α，倾斜度：tanα = v[1] / v[0]
             * 由于matrix变换后，我们的旋转角度已经发生过偏转了，所以我们可以用旧微元的x轴和新微元的x轴的夹角tanα来表示旋转角度。
             */
            float rAngle = -(float) Math.atan2(v[1], v[0]);
            // For a rotation by θ at scale s, m01 is −s·sinθ and m00 is s·cosθ, so the negated
            // atan2 returns θ in radians: 90 degrees at scale 2 gives atan2(−2, 0) = −π/2, stored
            // as π/2.
            element.setAngle(rAngle);
            /**
             * 矩阵 * 图片中心（矩阵中X的乘数值） = 新图片中心
             * mx = m00 * x + m01 * y + m02
             *my = m10 * x + m11 * y + m12
             */
            float topLeftX = 0.0f * v[Matrix.MSCALE_X] + 0.0f * v[Matrix.MSKEW_X] + v[Matrix.MTRANS_X];
            float topLeftY = 0.0f * v[Matrix.MSKEW_Y] + 0.0f * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y];
            RectF viewBox = element.getViewBox();
            //右下角变换后的x
            float bottomRightX = viewBox.width() * v[Matrix.MSCALE_X] + viewBox.height() * v[Matrix.MSKEW_X] + v[Matrix.MTRANS_X];
            //右下角变换后的y
            float bottomRightY = viewBox.width() * v[Matrix.MSKEW_Y] + viewBox.height() * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y];
            // An affine map keeps midpoints, so the midpoint of the mapped corners (0,0) and
            // (width,height) is the mapped centre of the view box.
            float sumX = topLeftX + bottomRightX;
            float sumY = topLeftY + bottomRightY;
            float centerX = sumX / 2;
            float centerY = sumY / 2;
            element.setCenterX(centerX);
            element.setCenterY(centerY);
            // Size is the unrotated view box scaled, and location is that box's top-left placed
            // around the centre, not the rotated corner.
            float width = viewBox.width() * element.getScaleX();
            float height = viewBox.height() * element.getScaleY();
            element.setWidth(width);
            element.setHeight(height);
            float tx = centerX - width / 2;
            float ty = centerY - height / 2;
            element.setLocationX(tx);
            element.setLocationY(ty);
            float[] points = {
                    0.0f * v[Matrix.MSCALE_X] + 0.0f * v[Matrix.MSKEW_X] + v[Matrix.MTRANS_X],
                    0.0f * v[Matrix.MSKEW_Y] + 0.0f * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y],
                    viewBox.width() * v[Matrix.MSCALE_X] + 0.0f * v[Matrix.MSKEW_X] + v[Matrix.MTRANS_X],
                    viewBox.width() * v[Matrix.MSKEW_Y] + 0.0f * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y],
                    0.0f * v[Matrix.MSCALE_X] + viewBox.height() * v[Matrix.MSKEW_X] + v[Matrix.MTRANS_X],
                    0.0f * v[Matrix.MSKEW_Y] + viewBox.height() * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y],
                    viewBox.width() * v[Matrix.MSCALE_X] + viewBox.height() * v[Matrix.MSKEW_X] + v[Matrix.MTRANS_X],
                    viewBox.width() * v[Matrix.MSKEW_Y] + viewBox.height() * v[Matrix.MSCALE_Y] + v[Matrix.MTRANS_Y]
            };
            // Bounds take the min and max over the four mapped corners: a 100 by 50 box translated
            // by (10, 20) gives x from 10 to 110 and y from 20 to 70, centre (60, 45) and location
            // (10, 20).
            TElementLocalModel localModel = new TElementLocalModel();
            // Only elements of type 4 copy their resource duration.
            if (element.getType() == 4) {
                localModel.setVideoDuration(element.getResourceDuration());
            }
            localModel.setMinX(Math.min(Math.min(Math.min(points[0], points[2]), points[4]), points[6]));
            localModel.setMaxX(Math.max(Math.max(Math.max(points[0], points[2]), points[4]), points[6]));
            localModel.setMinY(Math.min(Math.min(Math.min(points[1], points[3]), points[5]), points[7]));
            localModel.setMaxY(Math.max(Math.max(Math.max(points[1], points[3]), points[5]), points[7]));
            element.setLocalMode(localModel);
            // getAnimation must not return null. startTime restarts at 0 for each scene and grows
            // by each unconverted duration: durations 1000 and 2500 give appear/last times of
            // 0/1000 and 1000/3500, which convert to 0/1 and 1/3, with durations 1 and 2 and start
            // times 0 and 1.
            TElementModel.TAnimationModel animationModel = element.getAnimation();
            animationModel.setStartTime(startTime);
            element.setAppearTime(startTime);
            startTime += animationModel.getDuration();
            element.setLastTime(startTime);
            convertTimeFormation(element);
        }
    }

    /**
     * The last time and duration are divided by 1000 only when at least 1000, so 999 stays 999
     * while 1500 becomes 1. Integer division truncates. The appear time follows the last time's
     * check and the start time follows the duration's check, not their own.
     */
    private void convertTimeFormation(TElementModel elementModel) {
        // Must stay ahead of the division of the last time: once that is divided, 1500 becomes 1
        // and this check would fail.
        if (elementModel.getLastTime() >= 1000) {
            elementModel.setAppearTime(elementModel.getAppearTime() / 1000);
        }
        if (elementModel.getLastTime() >= 1000) {
            elementModel.setLastTime(elementModel.getLastTime() / 1000);
        }
        TElementModel.TAnimationModel animationModel = elementModel.getAnimation();

        if (animationModel.getDuration() >= 1000) {
            animationModel.setDuration(animationModel.getDuration() / 1000);
            animationModel.setStartTime(animationModel.getStartTime() / 1000);
        }
    }
}
