package com.fenralia.app.model.eventbus.mdoel.afpvideo;

/**
 * One ad of the document; its InLine body holds the creatives.
 */
public class Ad {
    private int id;
    /**
     * The field and its type share the name InLine; in expressions inside this class the name
     * means the field.
     */
    private InLine InLine;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public InLine getInLine() {
        return InLine;
    }

    public void setInLine(InLine inLine) {
        InLine = inLine;
    }
}
