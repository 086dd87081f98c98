package it.tim.mytim.common.recyclerviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import java.io.File

/**
 * Shows the pages of a PDF file one under the other, each rendered at the view's width, and lets
 * the user pinch to zoom between 1x and maxScale (attribute, 3x by default).
 */
class PdfScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val maxScale: Float
    private var fileDescriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = (scale * detector.scaleFactor).coerceIn(1f, maxScale)
            pivotX = detector.focusX
            pivotY = detector.focusY
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PdfScrollView, defStyleAttr, 0)
        maxScale = attributes.getFloat(R.styleable.PdfScrollView_maxScale, 3f).coerceAtLeast(1f)
        attributes.recycle()
        layoutManager = LinearLayoutManager(context)
    }

    /** Opens the file (closing the one shown before) and shows its pages from the first. */
    fun openPdf(file: File) {
        closePdf()
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        fileDescriptor = descriptor
        val pdf = PdfRenderer(descriptor)
        renderer = pdf
        adapter = PageAdapter(pdf)
    }

    /** Closes the file shown, if any, and empties the view. */
    fun closePdf() {
        adapter = null
        renderer?.close()
        renderer = null
        fileDescriptor?.close()
        fileDescriptor = null
    }

    /** As closePdf, ignoring a failure to close the file. */
    fun closePdfSilently() {
        try {
            closePdf()
        } catch (e: Exception) {
            renderer = null
            fileDescriptor = null
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(e)
        return scaleDetector.isInProgress || super.onTouchEvent(e)
    }

    private inner class PageAdapter(private val pdf: PdfRenderer) : Adapter<PageHolder>() {

        override fun getItemCount(): Int = pdf.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
            PageHolder(AppCompatImageView(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            })

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            pdf.openPage(position).use { page ->
                val width = (this@PdfScrollView.width - paddingLeft - paddingRight).takeIf { it > 0 } ?: page.width
                val height = (width.toLong() * page.height / page.width).toInt().coerceAtLeast(1)
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                holder.image.setImageBitmap(bitmap)
            }
        }
    }

    private class PageHolder(val image: AppCompatImageView) : ViewHolder(image)
}
