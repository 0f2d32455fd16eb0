/*
 * Describes one picked file by its path, name and type adapter.
 */
package com.ralrevo.commonservice.filepick

interface IFileDes {
    /**
     * 文件路径
     */
    val filePath: String

    /**
     * 文件名称
     */
    val fileName: String

    /**
     * 文件类型
     */
    val fileType: IFileTypeAdapter
}
