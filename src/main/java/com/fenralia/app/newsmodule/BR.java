package com.fenralia.app.newsmodule;

/**
 * BR(Basic Resource): 作用是通过APT(Annotation Processing Tool)技术自动生成字段字典(data field dictionary)。
 * BR 类中包含data布局中声明的所有字段和类型。在binding layout file与java代码或其他layout file建立连接时特别有用。
 */
public class BR {
  /**
   * Id 0 is the catch-all entry and matches the "_all" name in InnerBrLookup.
   */
  public static final int _all = 0;
}
