// Stand-in for Aztec's Aztec (org.wordpress.aztec, Aztec editor not served): joins the visual editor,
// the source editor and the formatting toolbar, and passes the host's loaders and listeners on.
package org.wordpress.aztec;

import org.wordpress.aztec.source.SourceViewEditText;
import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener;

public class Aztec {
    private final AztecText mVisualEditor;
    private final AztecToolbar mToolbar;

    private Aztec(AztecText visualEditor, SourceViewEditText sourceEditor, AztecToolbar toolbar,
                  IAztecToolbarClickListener toolbarClickListener) {
        mVisualEditor = visualEditor;
        mToolbar = toolbar;
        toolbar.setEditor(visualEditor, sourceEditor);
        toolbar.setToolbarListener(toolbarClickListener);
    }

    public static Aztec with(AztecText visualEditor, SourceViewEditText sourceEditor, AztecToolbar toolbar,
                             IAztecToolbarClickListener toolbarClickListener) {
        return new Aztec(visualEditor, sourceEditor, toolbar, toolbarClickListener);
    }

    public AztecText getVisualEditor() {
        return mVisualEditor;
    }

    public AztecToolbar getToolbar() {
        return mToolbar;
    }

    public Aztec setImageGetter(Html.ImageGetter imageGetter) {
        mVisualEditor.setImageGetter(imageGetter);
        return this;
    }

    public Aztec setVideoThumbnailGetter(Html.VideoThumbnailGetter videoThumbnailGetter) {
        mVisualEditor.setVideoThumbnailGetter(videoThumbnailGetter);
        return this;
    }

    public Aztec setOnImeBackListener(AztecText.OnImeBackListener listener) {
        mVisualEditor.setOnImeBackListener(listener);
        return this;
    }

    public Aztec setHistoryListener(IHistoryListener listener) {
        mVisualEditor.setHistoryListener(listener);
        return this;
    }

    public Aztec setOnImageTappedListener(AztecText.OnImageTappedListener listener) {
        mVisualEditor.setOnImageTappedListener(listener);
        return this;
    }

    public Aztec setOnVideoTappedListener(AztecText.OnVideoTappedListener listener) {
        mVisualEditor.setOnVideoTappedListener(listener);
        return this;
    }

    public Aztec setOnAudioTappedListener(AztecText.OnAudioTappedListener listener) {
        mVisualEditor.setOnAudioTappedListener(listener);
        return this;
    }

    public Aztec setOnMediaDeletedListener(AztecText.OnMediaDeletedListener listener) {
        mVisualEditor.setOnMediaDeletedListener(listener);
        return this;
    }

    public Aztec setOnVideoInfoRequestedListener(AztecText.OnVideoInfoRequestedListener listener) {
        mVisualEditor.setOnVideoInfoRequestedListener(listener);
        return this;
    }
}
