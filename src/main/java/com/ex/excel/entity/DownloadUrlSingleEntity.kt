/*
 * Mutable holder for one downAddr string, which stays empty until assigned.
 */
package com.ex.excel.entity

class DownloadUrlSingleEntity {

    var downAddr: String = ""
}
