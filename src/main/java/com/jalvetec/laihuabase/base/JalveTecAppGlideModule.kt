package com.jalvetec.laihuabase.base

import android.content.Context
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.jalvetec.laihuabase.svg.PathUtils
import java.io.IOException
import java.io.InputStream

/**
 * The annotation lets Glide's generated API find this app module. It lets a request
 * `as(PictureDrawable)` load an SVG picture (the illustrate boards' SVG styles, imageType 2).
 */
@GlideModule
class JalveTecAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}

/** Reads a stream as an SVG document; a stream that is no SVG fails this decode. */
class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    override fun handles(source: InputStream, options: Options) = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> =
        try {
            SimpleResource(SVG.getFromInputStream(source))
        } catch (e: SVGParseException) {
            throw IOException("Cannot load SVG from stream", e)
        }
}

/** Draws an SVG's shapes at its document size into a picture. */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        val width = svg.documentWidth.toInt().coerceAtLeast(1)
        val height = svg.documentHeight.toInt().coerceAtLeast(1)
        val picture = Picture()
        val canvas = picture.beginRecording(width, height)
        for (path in PathUtils.getPathsFormSvgRes(width, height, svg)) {
            path.fillPaint?.let { canvas.drawPath(path.path, it) }
            path.strokePaint?.let { canvas.drawPath(path.path, it) }
        }
        picture.endRecording()
        return SimpleResource(PictureDrawable(picture))
    }
}
