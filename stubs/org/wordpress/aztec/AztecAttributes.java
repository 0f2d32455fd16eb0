// Stand-in for Aztec's AztecAttributes (org.wordpress.aztec, Aztec editor not served): the attributes
// of an HTML element in the editor (a media element's src, id, style, ...), settable by name.
package org.wordpress.aztec;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class AztecAttributes extends AttributesImpl {
    public AztecAttributes() {
        super();
    }

    public AztecAttributes(Attributes attributes) {
        super(attributes);
    }

    /** Sets the attribute called key, adding it if it is not there. */
    public void setValue(String key, String value) {
        int index = getIndex(key);
        if (index == -1) {
            addAttribute("", key, key, "string", value);
        } else {
            setValue(index, value);
        }
    }

    public void removeAttribute(String key) {
        int index = getIndex(key);
        if (index != -1) {
            removeAttribute(index);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getLength(); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(getLocalName(i)).append("=\"").append(getValue(i)).append('"');
        }
        return sb.toString();
    }
}
