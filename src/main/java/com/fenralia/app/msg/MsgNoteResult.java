/*
 * Names DataResultModel with a MsgNoteItem list as one parseable class.
 */
package com.fenralia.app.msg;

import com.fenralia.app.model.DataResultModel;

import java.util.List;

public class MsgNoteResult extends DataResultModel<List<MsgNoteItem>> {
}
