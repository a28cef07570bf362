/*
 * Holds observable state and one-off requests shared between the render surface and its controls:
 * watermark settings, camera placement, zoom and open status, scene and template switching, video
 * playback and gesture switches. Unit-typed fields carry no data and act as signals that observers
 * react to when a value is posted. frameDrawCallback passes a canvas drawing function rather than
 * a plain value.
 */
package com.jalvetec.video.module.creative.core.vm

import android.graphics.Canvas
import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvetec.video.module.creative.core.layer.content.JalvetecAniContentLayer

class RenderViewModel: ViewModel() {
    val waterMarkAlpha = MutableLiveData<Int>()
    val waterMarkPosition = MutableLiveData<Int>()
    val waterMarkEnable = MutableLiveData<Boolean>()
    val waterMarkUrl = MutableLiveData<String>()
    val frameDrawCallback = MutableLiveData<((Canvas, Boolean) -> Unit)>()
    val requestCameraStatus = MutableLiveData<Unit>()       //请求相机状态改变请求
    val cameraRotation = MutableLiveData<Int>()             //摄像头旋转角度
    val cameraMirror = MutableLiveData<Boolean>()           //摄像头翻转
    val cameraShape = MutableLiveData<Int>()                //摄像头形状
    val cameraZoom = MutableLiveData<Float>()               //摄像头放大倍率
    val cameraBox = MutableLiveData<RectF>()                //摄像头位置
    val cameraZoomSupport = MutableLiveData<Boolean>()      //摄像头是否支持缩放
    val cameraZoomMax = MutableLiveData<Float>()            //摄像头最大缩放倍率
    val inCameraEditModel = MutableLiveData<Boolean>()      //进入摄像头编辑态
    val cameraOpenStatusChange = MutableLiveData<Pair<Boolean, Int?>>() //摄像头打开状态改变事件
    val backgroundUrl = MutableLiveData<Int>()              //背景声音地址改变
    val virtualBackgroundUrl = MutableLiveData<Unit>()      //请求改变虚拟背景
    val sceneIndex = MutableLiveData<Int>()                 //场景改变
    val sceneIndexChange = MutableLiveData<Pair<Int,Int>>() //场景改变
    val onSceneIndexChanged = MutableLiveData<Int>()        //场景改变（包含预览）
    val changeTemplateAni = MutableLiveData<Boolean>()
    val stopSceneTranslateAnimation = MutableLiveData<Int>()//停止场景变换动画
    val mediaClick = MutableLiveData<Unit>()                //媒体资源点击
    val videoPlayingChange = MutableLiveData<Boolean>()     //视频播放状态
    val videoVolume = MutableLiveData<Float>()              //视频播放音量
    val requestSlotStatus = MutableLiveData<Unit>()         //查询插槽状态
    /**
     * LiveData keeps a reference to the posted list, so changing that list after posting changes
     * what observers later read.
     */
    val currSlotsViewBox = MutableLiveData<ArrayList<Pair<String, RectF>>>() //场景中插槽位置信息
    /**
     * The three gesture switches start as true, so the gestures are enabled before anything is
     * posted. The other fields hold no value until one is set.
     */
    val enableSingleClick = MutableLiveData(true)          //单击事件开关
    val enableDoubleClick = MutableLiveData(true)          //双击事件开关
    val enableDrag = MutableLiveData(true)                //拖动事件开关
    val enableControllerBox = MutableLiveData<Boolean>()
    val rotateAxisY = MutableLiveData<Float>()
    val jalvetecAniContentStatusControl = MutableLiveData<JalvetecAniContentLayer.Status>()
    val jalvetecAniContentPlayListener = MutableLiveData<JalvetecAniContentLayer.AnimationPlayListener>()
}
