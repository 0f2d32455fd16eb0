package com.lanmelor.details.been.menufragmentlist;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

/*
*
* @decription MenuList实体类
* */
public class AuthorMenuItemResult2 extends BaseMode<BaseData<Meta>> {
}
