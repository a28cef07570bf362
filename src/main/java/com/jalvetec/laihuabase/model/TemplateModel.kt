/*
 * Adapts a loaded template to the device resolution and gets its scenes, sounds and subtitle ready
 * for editing and playback. prepareTemplate drives the process: it runs
 * TemplateTools.conversionUWPTemplate, rescales through conversionModel when the target resolution
 * for optimized differs, then places the subtitle with prepareSubtitle. It then fills in missing
 * background-music durations, calls prepareProcess on every sprite, and can strip the sprites that
 * fail. conversionModel must run before prepareSubtitle, because the subtitle layout reads the
 * already replaced resolution. The other methods toggle flags, sum durations, find the first sound
 * of a type, or clone the model with new sprite lists.
 */
package com.jalvetec.laihuabase.model

import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.utils.getTextTotalHeight
import com.jalvetec.laihuabase.utils.TemplateTools
import com.jalvetec.xlog.JalvetecLogger

data class TemplateModel(
  var id: String,
  var title: String,
  var sound: ArrayList<Sound>? = ArrayList(),
  val scenes: ArrayList<Scene> = ArrayList(10),
  val optimized: String,
  var resolution: Resolution,
  var subtitle: Subtitle? = null,
  val version: String = ValueOf.TemplateDefault.version,
  var productionPlatform: String = ValueOf.Platform.android,
  var targetPlatform: String? = ValueOf.Platform.android,
  var templateId : String? = null,
  var teamDraftUpdateId: String? = null,
  var useCustomCover: Boolean = false
) {

  /**
   * 转换元素数据（文字的字号、元素坐标、尺寸）
   */
  fun conversionModel(width: Float, height: Float) {
    // The factor comes from width alone and must be taken before the next line replaces
    // resolution. Heights are scaled by the same ratio, so a target with another aspect ratio is
    // not stretched vertically. For example, 1280 to 720 gives 0.5625, and a font size of 40
    // becomes 22.5.
    val scale = width / (resolution.width)
    resolution = Resolution(width, height)
    scenes.forEach { scene ->
      scene.sprites?.forEach { sprite ->
        if (sprite is TextSprite) {
          //文字元素
          sprite.font.fontSize *= scale
        }
        //编辑数据 各个元素利用边框数据设置大小
        sprite.outward.run {
          this.width *= scale
          this.height *= scale
          // A zero width or height, such as one that was already 0 before scaling, is raised to 1.
          if (this.width == 0f) {
            this.width = 1f
          }
          if (this.height == 0f) {
            this.height = 1f
          }
          this.x *= scale
          this.y *= scale
        }
        //适配特殊动画
        sprite.stayEffect?.animationGraphs?.let { graphs ->
          if (graphs.isNotEmpty()) {
            // Any failure here drops the special animation by setting the type to none and
            // clearing the graphs, so the rest of the conversion still runs. Such failures include
            // a null toBounds, a path shorter than four entries, or non-numeric entries.
            try {
              val model = sprite.stayEffect?.animationGraphs!![0]
              // fromBounds defaults to a copy of the sprite's bounds, which are already scaled
              // above, so a seeded fromBounds is not scaled again below.
              val seededFromBounds = model.fromBounds == null
              if(seededFromBounds){
                  model.fromBounds = sprite.outward.copy()
              }
              // Only path entries 2 and 3 are scaled. They are read as Number and written back as
              // Float, and entries 0 and 1 are left untouched.
              model.path[2] = (model.path[2] as Number).toFloat() * scale
              model.path[3] = (model.path[3] as Number).toFloat() * scale
              if (!seededFromBounds) {
                model.fromBounds!!.apply {
                  this.x *= scale
                  this.y *= scale
                  this.width *= scale
                  this.height *= scale
                }
              }
              model.toBounds!!.apply {
                this.x *= scale
                this.y *= scale
                this.width *= scale
                this.height *= scale
              }
            } catch (e: Exception) {
              e.printStackTrace()
              sprite.stayEffect?.type = ValueOf.ElementsAniType.none
              sprite.stayEffect?.animationGraphs = null
            }
          }
        }


      }
    }
  }

  /**
   * A nonzero stored y is kept as is. Vertical works use a fixed sum of padding constants.
   * Otherwise the subtitle sits above the bottom padding, below the tallest content. For example,
   * a height of 720 and a tallest content of 60 give 720 - 60 - PADDING_HEIGHT.
   */
  fun prepareSubtitle(subtitle: Subtitle?) {
    var tipsY = 0f
    subtitle?.let { sub ->
      if (sub.outward.y != 0f) tipsY = sub.outward.y
      else {
        //检测此元素是否需要调整，纵向作品调整字幕
        if (SceneEntitySetMgr.isVertical()) {
          tipsY = (ValueOf.Subtitle.PADDING_TIPS_H + ValueOf.Subtitle.PADDING_HEIGHT + ValueOf.Subtitle.TIPS_BG_HEIGHT).toFloat()
        } else {
          var contentHeight = 0
          val paint = TextPaint()
          paint.textSize = sub.font.fontSize
          sub.contents.forEach {
            val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              StaticLayout.Builder.obtain(
                it.text, 0, it.text.length,
                paint, resolution.width.toInt()
              ).setLineSpacing(0f, 1f)
                .setIncludePad(true)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build()
            } else {
              StaticLayout(it.text, paint, resolution.width.toInt(), Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)
            }
            // The maximum is taken rather than a sum, so only the tallest single entry decides the
            // offset.
            contentHeight = Math.max(staticLayout.getTextTotalHeight(), contentHeight)
          }
          tipsY = resolution.height - contentHeight - ValueOf.Subtitle.PADDING_HEIGHT
        }
      }
      sub.matrix = Matrix().apply {
        postTranslate(ValueOf.Subtitle.PADDING_WIDTH.toFloat(), tipsY)
      }
      // Storing y means a later call takes the nonzero branch and keeps this position, unless the
      // computed y was 0.
      sub.outward.y = tipsY
    }
  }

  /**
   * 预处理模板数据（初始化sprite中特有的变量，转换模板尺寸）
   * @param isRemoveDeform 是否从新去除（去除模板变形），当模板所有的元素都无法初始化成功时，调用此参数，去除模板变形
   */
  fun prepareTemplate(isRemoveDeform: Boolean = false): Boolean {
    TemplateTools.conversionUWPTemplate(this)
    var needProcess = true
    //模板尺寸与当前尺寸不一致时，转换成当前尺寸
    val convertPixel = SceneEntitySetMgr.getResolution(optimized)
    // Conversion only happens when either dimension differs. Matching sizes leave every sprite
    // untouched.
    if (convertPixel.width != resolution.width || convertPixel.height != resolution.height) {
      conversionModel(convertPixel.width, convertPixel.height)
    }
    //设置字幕开关文字坐标
    try {
      // A subtitle that cannot be laid out is dropped instead of failing the whole preparation.
      prepareSubtitle(subtitle)
    } catch (e: Exception) {
      e.printStackTrace()
      subtitle = null
    }
    val deformIds = ArrayList<String>()
    var hasUnremovable = false
    val audioPrepareStart = System.currentTimeMillis()
    sound?.let {

      it.forEach {
        //是背景音乐，进行初始化
        if (it.type == ValueOf.SoundType.background) {
          // Only background tracks whose end time is still 0 are probed. Metadata gives
          // milliseconds, so "12345" becomes 12.345 seconds. On failure the end time stays 0, and
          // the retriever is released either way.
          if (it.playEndTime == 0f) {
            val audioRetriever = MediaMetadataRetriever()
            val path = CacheMgr.getAudioFilePath(it.url)
            try {
              audioRetriever.setDataSource(path)
              val duration =
                audioRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

              it.playEndTime = (duration.toLong() / 1000f)
            } catch (e1: Exception) {
              e1.printStackTrace()
            } finally {
              audioRetriever.release()
            }
          }
        }
      }
    }
    JalvetecLogger.d("初始化音乐耗时${System.currentTimeMillis() - audioPrepareStart}毫秒")
    //处理元素初始化完成并检测是否有初始化失败的元素
    val spritePrepareStart =  System.currentTimeMillis()
    scenes.forEach { scene ->
      scene.sprites.forEach {
        // Every sprite is prepared even after a failure, so deformIds gathers all failing resource
        // ids in one pass.
        if(!it.prepareProcess()) {
          val resId = it.resourceId
          if (resId != null) {
            deformIds.add(resId)
          } else {
            hasUnremovable = true
          }
          needProcess = false
        }
      }
    }
    JalvetecLogger.d("初始化元素耗时${System.currentTimeMillis() - spritePrepareStart}毫秒")
    //删除无效元素
    if(!needProcess && isRemoveDeform){
      // For each collected id, every scene removes the sprites that TemplateModelSpriteIdPredicate
      // accepts. Below API N nothing is removed.
      for (id in deformIds) {
        scenes.forEach {
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            it.sprites.removeIf(TemplateModelSpriteIdPredicate<Sprite>(id))
          }
        }
      }
      // After removing failing sprites the template is reported as usable, unless one of them had
      // no resource id or could not be removed on this API level.
      needProcess = !hasUnremovable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }
    // True means every sprite prepared, or the failing ones were removed under the rule above.
    return needProcess
  }

  /**
   * Every sprite becomes replaceable and unlocked, whatever the template had set.
   */
  fun setSpriteCanEdit() {
    scenes.forEach { scene ->
      scene.sprites.forEach {
        it.canReplace = true
        it.isLock = false
      }
    }
  }


  /**
   * Both template-level sounds and each scene's own sounds are enabled.
   */
  fun setSoundEnable(){
    sound?.forEach {
      it.enableSound = true
    }
    scenes.forEach { s ->
      s.sound?.forEach {
        it.enableSound = true
      }
    }
  }

  fun getTotalTime(): Int {
    var totalTime = 0f
    // Float durations are summed and truncated once at the end. For example, 2.5 + 2.6 gives 5.1,
    // which returns 5.
    scenes.forEach { totalTime += it.duration }
    return totalTime.toInt()
  }

  fun hasRecord(): Boolean {
    var hasRecord = false
    // return@run leaves the run block, which stops the scan at the first common-type sound. That
    // sound counts as a recording.
    sound?.run {
      this.forEach {
        if (it.type == ValueOf.SoundType.common) {
          hasRecord = true
          return@run
        }
      }
    }
    return hasRecord
  }

  fun hasMusic(): Boolean {
    var hasMusic = false
    sound?.run {
      this.forEach {
        if (it.type == ValueOf.SoundType.background) {
          hasMusic = true
          return@run
        }
      }
    }
    return hasMusic
  }

  /**
   * Returns the first background sound, or null when the list is null or has none.
   */
  fun getMusicSound(): Sound?{
    var sound : Sound? = null
    this.sound?.run {
      forEach {
        if (it.type == ValueOf.SoundType.background) {
          sound = it
          return@run
        }
      }
    }
    return sound
  }

  /**
   * Returns the first common-type sound, or null when the list is null or has none.
   */
  fun getRecordSound(): Sound?{
    var sound : Sound? = null
    this.sound?.run {
      forEach {
        if (it.type == ValueOf.SoundType.common) {
          sound = it
          return@run
        }
      }
    }
    return sound
  }


  /**
   * The data class copy is shallow, so sound, resolution and subtitle stay shared with the
   * original. Only the scene list and each scene's sprite list are new. Other scene fields keep
   * the original references.
   */
  fun clone(): TemplateModel{
    return this.copy(
      scenes = ArrayList<Scene>().apply {
        this@TemplateModel.scenes.forEach {
          add(
            it.copy(
              sprites = ArrayList<Sprite>().apply {
                it.sprites.forEach {s->
                  if(s is TextSprite){
                    add(
                      s.copy(
                        outward = s.outward.deepCopy(),
                        enterEffect = s.enterEffect?.deepCopy(),
                        stayEffect = s.stayEffect.deepCopy(),
                        exitEffect = s.exitEffect?.deepCopy(),
                        localData = s.localData.deepCopy()
                      )
                    )
                  }else{
                    // Non-text sprites go through clone(). Their effects and localData are then
                    // replaced with deepCopy results, as the text branch does through copy.
                    val clone = s.clone()
                    clone.stayEffect = s.stayEffect.deepCopy()
                    clone.enterEffect = s.enterEffect?.deepCopy()
                    clone.exitEffect = s.exitEffect?.deepCopy()
                    clone.localData = s.localData.deepCopy()
                    add(
                      clone
                    )
                  }
                }
              }
            )
          )
        }
      }
    )
  }
}
