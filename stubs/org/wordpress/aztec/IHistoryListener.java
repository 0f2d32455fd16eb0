// Stand-in for Aztec's IHistoryListener (org.wordpress.aztec, Aztec editor not served): told about the
// visual editor's undo/redo history.
package org.wordpress.aztec;

public interface IHistoryListener {
    void onUndoEnabled();

    void onRedoEnabled();

    void onUndo();

    void onRedo();
}
