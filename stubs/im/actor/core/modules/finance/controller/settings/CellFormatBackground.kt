// Addition to JExcelApi 2.6.12 (jxl.write.WritableCellFormat), which the finance Excel export expects
// and the served jar lacks: the cell background as a property. It is declared in the export's own
// package, where the export reads it without an import.
package im.actor.core.modules.finance.controller.settings

import jxl.format.Colour
import jxl.write.WritableCellFormat

var WritableCellFormat.background: Colour
    get() = backgroundColour
    set(value) = setBackground(value)
