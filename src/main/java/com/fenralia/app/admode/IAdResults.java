/*
 * Anything that can hand out its ads as a list of IAdResultItem.
 */
package com.fenralia.app.admode;

import java.util.List;

public interface IAdResults {
  List<IAdResultItem> getAdResults();

}
