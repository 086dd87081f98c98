package it.tim.mytim.common.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Scales the image to cover width x height and keeps the top, centre or bottom band. A width or
 * height of 0 takes the size Glide asks for.
 */
class CroppingTransformation(
    private val width: Int,
    private val height: Int,
    private val cropType: CropType = CropType.TOP
) : BitmapTransformation() {

    enum class CropType { TOP, CENTER, BOTTOM }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val targetWidth = if (width > 0 && height > 0) width else outWidth
        val targetHeight = if (width > 0 && height > 0) height else outHeight
        val scale = maxOf(targetWidth.toFloat() / toTransform.width, targetHeight.toFloat() / toTransform.height)
        val scaledHeight = toTransform.height * scale
        val left = (targetWidth - toTransform.width * scale) / 2f
        val top = when (cropType) {
            CropType.TOP -> 0f
            CropType.CENTER -> (targetHeight - scaledHeight) / 2f
            CropType.BOTTOM -> targetHeight - scaledHeight
        }
        val result = pool.get(targetWidth, targetHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        result.setHasAlpha(toTransform.hasAlpha())
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(left, top)
        }
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID-$width-$height-$cropType".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CroppingTransformation && other.width == width && other.height == height && other.cropType == cropType

    override fun hashCode(): Int = ID.hashCode() + 31 * (width + 31 * (height + 31 * cropType.ordinal))

    companion object {
        private const val ID = "it.tim.mytim.common.transformations.CroppingTransformation"
    }
}
