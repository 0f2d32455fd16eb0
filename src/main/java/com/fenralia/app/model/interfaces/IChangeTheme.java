package com.fenralia.app.model.interfaces;

/**
 * 改变主题
 */
public interface IChangeTheme {
    /**@param nowColor 改变后应该更换的颜色*/
    void changedTheme(int nowColor,int sloth) throws Exception;
}
