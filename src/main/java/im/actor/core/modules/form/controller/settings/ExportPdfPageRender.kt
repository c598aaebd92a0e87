/*
 * Runnable that draws one entry view onto a new page of a PdfDocument. It measures the view
 * against the fragment's size, sizes the page to the content layout, draws that layout onto the
 * page canvas and then finishes the page.
 */
package im.actor.core.modules.form.controller.settings

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.view.View
import android.widget.LinearLayout
import im.actor.sdk.R
import kotlin.jvm.internal.Ref

class ExportPdfPageRender(
    private val res: View,
    private val fragment: ExportFragment,
    private val progressValue: Ref.IntRef,
    private val document: PdfDocument
) : Runnable {
    override fun run() {
        // The page is sized from this content layout, not from the root view, and only this layout
        // is drawn.
        val viewGroup = res.findViewById<LinearLayout>(R.id.formEntityContentLL)
        // AT_MOST bounds the content width by the fragment's own view size; height is left
        // unbounded so the whole entry fits on the page.
        val wspec = View.MeasureSpec.makeMeasureSpec(
            fragment.requireView().measuredWidth,
            View.MeasureSpec.AT_MOST
        )
        val hspec = View.MeasureSpec.makeMeasureSpec(
            fragment.requireView().measuredHeight,
            View.MeasureSpec.UNSPECIFIED
        )
        res.measure(wspec, hspec)
        // PDF page numbers start at 1, so a counter value of 0 gives page 1.
        val pageInfo = PdfDocument.PageInfo.Builder(
            viewGroup.measuredWidth,
            viewGroup.measuredHeight,
            progressValue.element + 1
        ).create()
        val page = document.startPage(pageInfo)

        val canvas: Canvas = page.canvas

        // Measuring alone sets no bounds, so the layout is placed at the origin before drawing.
        viewGroup.layout(0, 0, viewGroup.measuredWidth, viewGroup.measuredHeight)
        viewGroup.draw(canvas)

        // A PdfDocument allows only one open page, so this must run before the next startPage.
        document.finishPage(page)
    }
}
