/*
 * Picks and builds the renderer for one element, deriving its frame range from its place in the
 * ordered element list. Each earlier element counts its duration in whole seconds, at least 1.
 * That sum times FPS, plus 1, is the start frame, and the element's own seconds times FPS is its
 * span. Example at 25 FPS: earlier durations of 2500 and 500 ms count 2 + 1 = 3 s, giving start
 * 76; a 3000 ms element ends at 75 + 76 − 1 = 150.
 */
package com.jalvetec.laihuabase.rendering.renderer;

import com.jalvetec.laihuabase.rendering.RenderingConf;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class RenderFactory {

    public static BaseRenderer provideRender(TElementModel elementModel, ArrayList<TElementModel> elementModels,float canvasWidth,float canvasHeight){


        long timeStamp =0l;

        // Elements are matched with equals; if the element is absent, every element's duration is
        // summed.
        for (int i = 0; i < elementModels.size(); i++) {
            TElementModel e = elementModels.get(i);
            if (e.equals(elementModel)) {
                break;
            }
            timeStamp += Math.max((int) e.getDuration() / 1000,1);
        }

        long elementStartFrame = RenderingConf.getFPS() * timeStamp  + 1;
        long elementDura = Math.max((int) elementModel.getDuration() / 1000,1);

        long elementEndFrame;

        // 视频元素
        if(elementModel.getType() == 4){

            // Video elements extend their end by the resource duration in whole seconds times FPS.
            long totalVideoFrame = (elementModel.getResourceDuration()/1000L) * RenderingConf.getFPS();
            elementEndFrame = elementDura * RenderingConf.getFPS() + elementStartFrame + totalVideoFrame - 1;
        }else {
            elementEndFrame = elementDura * RenderingConf.getFPS() + elementStartFrame - 1;
        }
        
        BaseRenderer renderer = null;

        // Types other than 1 to 4 return null.
        if (elementModel.getType() == 1) {

            renderer = new SvgRenderer(elementStartFrame, elementEndFrame, elementModel,canvasWidth,canvasHeight);

        } else if (elementModel.getType() == 2) {

            renderer = new ImageRenderer(elementStartFrame, elementEndFrame, elementModel,canvasWidth,canvasHeight);

        } else if (elementModel.getType() == 3) {

            renderer = new TextRenderer(elementStartFrame, elementEndFrame, elementModel,canvasWidth,canvasHeight);
        }else if (elementModel.getType() == 4) {

            renderer = new VideoRenderer(elementStartFrame, elementEndFrame, elementModel,canvasWidth,canvasHeight);
        }

        Logger.d("元素类型 %d , 元素起始帧 %d ,元素结束帧 %d " , elementModel.getType(),elementStartFrame,elementEndFrame);

        return renderer;
    }


}
