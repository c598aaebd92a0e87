// Addition to JExcelApi 2.6.12 (jxl.write), which the project's Excel exports expect and the served jar
// lacks: a thin border all round a cell format, and restyling a sheet cell.
package jxl.write

import jxl.CellType
import jxl.format.Border
import jxl.format.BorderLineStyle

/** Thin lines on all four sides; returns the same format. */
fun WritableCellFormat.thinBorder(): WritableCellFormat {
    setBorder(Border.ALL, BorderLineStyle.THIN)
    return this
}

/** The plain-call form, thinBorder(format), of the above. */
@JvmName("thinBorderOf")
fun thinBorder(format: WritableCellFormat): WritableCellFormat = format.thinBorder()

/** Gives the cell at col, row this format; an empty cell gets a blank one that carries it. */
fun WritableSheet.setCellFormat(col: Int, row: Int, format: WritableCellFormat) {
    val cell = getWritableCell(col, row)
    if (cell == null || cell.type == CellType.EMPTY) {
        addCell(Blank(col, row, format))
    } else {
        cell.cellFormat = format
    }
}
