package com.torvarex.richeditor

interface RichEditorInterface {

    /**
     * 增加或者更新媒体ui 用于更新进度
     * @param mediaList 需要刷新的资源实体
     */
    fun refreshUploadMediaUI(mediaList: MediaPack)

    /**
     * 重新加载或者批量保存微视频，视频，音频，图片
     * @param mediaList 需要刷新的资源列表
     */
    fun refreshUploadMediaUI(mediaList: ArrayList<MediaPack>)


    /**
     * 上传成功回到
     * @param media 上传成功的资源实体
     */
    fun setUploadSuccess(media: MediaPack)


    /**
     * 上传失败的回调
     * @param media 上传失败的资源实体
     */
    fun setUploadFail(media: MediaPack)


    /**
     * 视频分离音频或者转码失败的回调
     * @param media 转码失败的资源实体
     */
    fun setBitRateConvertFail(media: MediaPack)


    /**
     * 取消任务
     * @param uploadId 任务id
     */
    fun stCancelTask(uploadId: String)

    /**
     * Replaces the editor content with the given HTML.
     */
    fun setHtmlString(html: String)

    /**
     * @return 返回富文本的html 格式如 <p>hello word</p>
     */
    fun getHtmlString(): String


    /**
     * 上传中的资源列表是否全部上传结束
     */
    fun isMediaUpLoadCompleted(): Boolean


    /**
     * 是否存在有上传中的资源列表
     */
    fun hasMediaUploading(): Boolean

}
