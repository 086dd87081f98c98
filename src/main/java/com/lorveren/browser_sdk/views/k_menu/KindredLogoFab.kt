/*
 * Draws a custom floating button: a path built from the view's rectangle plus a half-ellipse arc,
 * filled with either a solid color or a diagonal gradient, with an optional icon drawn on top
 * slightly right of centre. Init reads the styled attributes once and pushes them through private
 * setters, which mostly act only on real changes. A gradient can exist only after onSizeChanged
 * reports a non-zero size, so until then applyPaintColor falls back to the solid shapeColor.
 * setFlipLeft mirrors the whole drawing horizontally, but the icon's own image stays unmirrored.
 */
package com.lorveren.browser_sdk.views.k_menu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.lorveren.browser_sdk.R
import kotlin.math.min

class KindredLogoFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val path = Path()
    /**
     * Null until the view has a non-zero size; rebuilt on every size change because the gradient
     * ends at the view's bottom-right corner.
     */
    private var gradient: LinearGradient? = null
    private var iconDrawable: Drawable? = null

    private val iconBounds = RectF()
    private val shapeBounds = RectF()

    private var shapeColor: Int = ContextCompat.getColor(context, R.color.kindred_text_primary)
    private var startColor: Int = ContextCompat.getColor(context, R.color.kindred_gradient_start)
    private var endColor: Int = ContextCompat.getColor(context, R.color.kindred_gradient_end)
    /**
     * Starts equal to startColor, so getGradientColors uses only two stops until a distinct middle
     * color is set.
     */
    private var middleColor: Int = ContextCompat.getColor(context, R.color.kindred_gradient_start)
    private var iconTint: Int = Color.WHITE
    private var useGradient = false
    private var flipLeft = false

    // Property setters
    private var iconResId: Int = 0
        set(value) {
            // Reloads the drawable only when the id actually changes; an id of 0 makes updateIcon
            // clear the icon.
            if (field != value) {
                field = value
                updateIcon()
            }
        }

    fun setFlipLeft(shouldFlipLeft: Boolean) {
        if (flipLeft != shouldFlipLeft) {
            flipLeft = shouldFlipLeft
            invalidate()
        }
    }

    private fun setIconTint(value: Int) {
        if (iconTint != value) {
            iconTint = value
            applyIconTint()
            invalidate()
        }
    }

    private fun setStartColor(value: Int) {
        if (startColor != value) {
            startColor = value
            if (useGradient) refreshColors()
        }
    }

    private fun setEndColor(value: Int) {
        if (endColor != value) {
            endColor = value
            if (useGradient) refreshColors()
        }
    }

    private fun setMiddleColor(value: Int) {
        if (middleColor != value) {
            middleColor = value
            if (useGradient) refreshColors()
        }
    }

    /**
     * shapeColor is applied at once only for solid fills; with the gradient on, it is stored for
     * when the gradient is turned off or not yet built.
     */
    private fun setShapeColor(value: Int) {
        shapeColor = value
        if (!useGradient) {
            applyPaintColor()
            invalidate()
        }
    }

    private fun setUseGradient(value: Boolean) {
        if (useGradient != value) {
            useGradient = value
            applyPaintColor()
            invalidate()
        }
    }

    init {
        // Tint and colors are set before iconResId, so the icon loaded by that setter gets the
        // styled tint. useGradient is set after the colors. Width is still 0 here, so no gradient
        // is built yet.
        context.obtainStyledAttributes(attrs, R.styleable.KindredLogoFab, 0, 0).apply {
            setIconTint(getColor(R.styleable.KindredLogoFab_iconTint, iconTint))
            setShapeColor(getColor(R.styleable.KindredLogoFab_shapeColor, shapeColor))
            setStartColor(getColor(R.styleable.KindredLogoFab_startColor, startColor))
            setEndColor(getColor(R.styleable.KindredLogoFab_endColor, endColor))
            setMiddleColor(getColor(R.styleable.KindredLogoFab_middleColor, middleColor))
            setUseGradient(getBoolean(R.styleable.KindredLogoFab_useGradient, false))
            iconResId = getResourceId(R.styleable.KindredLogoFab_iconSrc, 0)
            recycle()
        }

        // Loads a second time only when the setter's load left no drawable; applyPaintColor then
        // syncs the paint with the final attribute values.
        if (iconDrawable == null && iconResId != 0) {
            updateIcon()
        }
        applyPaintColor()
    }

    fun applyIconTint() {
        iconDrawable?.let { drawable ->
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), iconTint)
        }
    }

    fun updateIcon() {
        iconDrawable = if (iconResId != 0) {
            // mutate() gives this view its own drawable state, so tinting it does not change other
            // users of the same resource.
            ContextCompat.getDrawable(context, iconResId)?.mutate()
        } else {
            null
        }
        applyIconTint()
        invalidate()
    }

    fun updateGradient() {
        // Runs diagonally from the top-left to the bottom-right corner; CLAMP repeats the edge
        // colors beyond those points.
        gradient = if (width > 0 && height > 0) {
            LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                getGradientColors(),
                getGradientPositions(),
                Shader.TileMode.CLAMP
            )
        } else null
    }

    /**
     * Uses three colors, at positions 0, 0.6 and 1, only when middleColor differs from startColor.
     * The positions array must have the same length, so getGradientPositions branches on the same
     * condition.
     */
    private fun getGradientColors() = if (middleColor != startColor) {
        intArrayOf(startColor, middleColor, endColor)
    } else {
        intArrayOf(startColor, endColor)
    }

    private fun getGradientPositions() = if (middleColor != startColor) {
        floatArrayOf(0f, 0.6f, 1.0f)
    } else {
        floatArrayOf(0f, 7f)
    }

    fun refreshColors() {
        if (width > 0 && height > 0) {
            updateGradient()
        }
        applyPaintColor()
    }

    /**
     * If useGradient is on but the view has no size yet, gradient is null and the shape is painted
     * in shapeColor.
     */
    fun applyPaintColor() {
        if (useGradient && gradient != null) {
            paint.shader = gradient
        } else {
            paint.shader = null
            paint.color = shapeColor
        }
    }

    /**
     * A new size moves the path corners and the gradient end point, so both are rebuilt here; a
     * zero size keeps the old values.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            shapeBounds.set(0f, 0f, w.toFloat(), h.toFloat())
            buildShapePath()
            refreshColors()
        }
    }

    /**
     * Traces the top, right and bottom edges, then arcs across the oval from the left edge to
     * twice the right edge. For a 100x60 view the oval spans 0..200 by 0..60, so the arc runs from
     * (100,60) through (0,30) to (100,0) before close() returns to the top-left corner.
     */
    fun buildShapePath() {
        path.apply {
            reset()
            moveTo(shapeBounds.left, shapeBounds.top)
            lineTo(shapeBounds.right, shapeBounds.top)
            lineTo(shapeBounds.right, shapeBounds.bottom)
            lineTo(shapeBounds.left, shapeBounds.bottom)
            arcTo(shapeBounds.left, shapeBounds.top, shapeBounds.right*2, shapeBounds.bottom, 90f, 180f, false)
            close()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()

        // Mirrors around the view's centre, so the path and the icon position are both reflected.
        if (flipLeft) {
            canvas.scale(-1f, 1f, width / 2f, height / 2f)
        }

        canvas.drawPath(path, paint)

        iconDrawable?.let { drawable ->
            // Calculate centers
            val centerX = width * 0.55f  // Slightly right of the horizontal center
            val centerY = height / 2f

            // Calculate size (70% of the smaller dimension)
            val maxIconSize = min(width, height) * 0.70f

            // Get the intrinsic size of the drawable
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight

            // Drawables without an intrinsic size report non-positive values, so they are treated
            // as square.
            val aspectRatio = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                intrinsicWidth.toFloat() / intrinsicHeight.toFloat()
            } else {
                1f
            }

            // Fits the longer side to maxIconSize. For a 100x60 view, maxIconSize is 42, so a
            // 48x24 icon (aspect 2) becomes 42x21, with bounds 34..76 by 19.5..40.5.
            val (targetWidth, targetHeight) = when {
                aspectRatio > 1 -> maxIconSize to (maxIconSize / aspectRatio)
                aspectRatio < 1 -> (maxIconSize * aspectRatio) to maxIconSize
                else -> maxIconSize to maxIconSize
            }

            val halfWidth = targetWidth / 2f
            val halfHeight = targetHeight / 2f

            // Create bounds for the icon
            iconBounds.set(
                centerX - halfWidth,
                centerY - halfHeight,
                centerX + halfWidth,
                centerY + halfHeight
            )

            // Save canvas state for the icon
            canvas.save()

            // Undoes the outer mirror on the icon's own image but keeps its moved position. With
            // width 100, the centre at 55 lands at 45, and the icon is drawn unreversed.
            if (flipLeft) {
                canvas.scale(-1f, 1f, centerX, centerY)
            }

            // Draw the icon
            drawable.setBounds(
                iconBounds.left.toInt(),
                iconBounds.top.toInt(),
                iconBounds.right.toInt(),
                iconBounds.bottom.toInt()
            )
            drawable.draw(canvas)
            canvas.restore()
        }

        canvas.restore()
    }
}
