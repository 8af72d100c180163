package com.obvovik.lanling.feature.report.datamodels

import app.ui.list.ViewTyped

/** A tile of the report form's picture row, at [position] in the row. */
abstract class ReportMediaItemBase(val position: Int) : ViewTyped
