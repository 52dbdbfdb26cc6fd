/*
 * Mutable course item holder; every field defaults to zero or an empty string, never null.
 */
package com.ex.excel.entity

class CourseItemVO {

    var imgId: Int = 0
    var title: String = ""
    var type: String = ""
    var imgUrl: String = ""
    var videoUrl: String = ""
    var webviewUrl: String = ""
}
