/*
 * Base for report media items that carry a file path besides a position.
 */
package com.obvovik.lanling.feature.report.datamodels

abstract class ReportMediaCommonItem(position:Int,
                                     val path:String) :ReportMediaItemBase(position){

}
