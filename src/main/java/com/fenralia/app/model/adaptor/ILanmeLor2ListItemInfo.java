/*
 * Contract for list-item entities exposing an identifier and a followed flag.
 */
package com.fenralia.app.model.adaptor;

/**
 * 自媒体栏目列表中，列表子项目需要的数据的持有者，此类提供的数据来友对象的主对象，通常为一个实体类，如业务逻辑规定的，直接继承本接口即可
 */
public interface ILanmeLor2ListItemInfo {
    public String getSpiderId();//爬虫id

    public boolean isFollowed();
}
