package com.ralrevo.commonservice.filepick

/**
 * 文件选择结果处理
 */
interface IFilePickHandleResult {
    /**
     * 处理完成
     */
    fun handleResult(fileList: List<IFileDes>)
}
