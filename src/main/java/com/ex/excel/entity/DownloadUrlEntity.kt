/*
 * Wraps a nullable DownloadUrlSingleEntity with a stateCode string; data stays null until
 * assigned.
 */
package com.ex.excel.entity

class DownloadUrlEntity {

    var data: DownloadUrlSingleEntity? = null
    var stateCode: String = ""

}
