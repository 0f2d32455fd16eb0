// Stand-in for Aztec's Html (org.wordpress.aztec, Aztec editor not served): the loaders the editor asks
// for media pictures, and the HTML reading and writing of the visual editor. Text and its formatting
// go through android.text.Html; img, video and audio elements become media spans that keep all their
// attributes and are written back as the same elements.
package org.wordpress.aztec;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.ParseSettings;
import org.jsoup.parser.Parser;
import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Aztec's own parser keeps tags it does not know in UnknownHtmlSpan and gives images, videos and
 * audio their own span types; in this stub, text goes through android.text.Html, which drops tags
 * it does not support, and all three media elements become one AztecMediaSpan.
 */
public class Html {
    private static final String MEDIA_TAG = "aztecmedia";
    private static final String MEDIA_SOURCE_PREFIX = "aztec-media:";
    private static final Pattern MEDIA_IMG = Pattern.compile("<img src=\"" + MEDIA_SOURCE_PREFIX + "(\\d+)\">");

    public interface ImageGetter {
        void loadImage(String source, Callbacks callbacks, int maxWidth);

        interface Callbacks {
            void onImageFailed();

            void onImageLoaded(Drawable drawable);

            void onImageLoading(Drawable drawable);
        }
    }

    public interface VideoThumbnailGetter {
        void loadVideoThumbnail(String source, Callbacks callbacks, int maxWidth);

        interface Callbacks {
            void onThumbnailFailed();

            void onThumbnailLoaded(Drawable drawable);

            void onThumbnailLoading(Drawable drawable);
        }
    }

    private Html() {
    }

    /** Parses html; each media element comes out as one object character carrying an AztecMediaSpan. */
    static SpannableStringBuilder fromHtml(String html, AztecText editor) {
        // attribute names keep their case: the host looks elements up by names such as "taskId"
        Document doc = Parser.htmlParser().settings(ParseSettings.preserveCase).parseInput(html == null ? "" : html, "");
        doc.outputSettings().prettyPrint(false);
        final List<AztecMediaSpan> media = new ArrayList<>();
        for (Element element : doc.body().select("img, video, audio")) {
            AztecAttributes attributes = new AztecAttributes();
            for (Attribute attribute : element.attributes()) {
                attributes.setValue(attribute.getKey(), attribute.getValue());
            }
            if (attributes.getValue("src") == null) {
                Element source = element.selectFirst("source[src]");
                if (source != null) {
                    attributes.setValue("src", source.attr("src"));
                }
            }
            media.add(new AztecMediaSpan(editor, element.normalName(), attributes, null));
            element.replaceWith(new Element(MEDIA_TAG));
        }
        Spanned spanned = android.text.Html.fromHtml(doc.body().html(), android.text.Html.FROM_HTML_MODE_COMPACT, null,
                new android.text.Html.TagHandler() {
                    private int mNext;

                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        if (opening && MEDIA_TAG.equalsIgnoreCase(tag) && mNext < media.size()) {
                            output.append('\uFFFC');
                            output.setSpan(media.get(mNext++), output.length() - 1, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                });
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        text.delete(end, text.length());
        return text;
    }

    /** Writes text as HTML, media spans as their elements with all their attributes. */
    static String toHtml(Spanned text) {
        AztecMediaSpan[] spans = text.getSpans(0, text.length(), AztecMediaSpan.class);
        for (int i = 0; i < spans.length; i++) {
            spans[i].setSerialIndex(i);
        }
        String html = android.text.Html.toHtml(text, android.text.Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        Matcher m = MEDIA_IMG.matcher(html);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int index = Integer.parseInt(m.group(1));
            String element = index < spans.length ? elementHtml(spans[index]) : "";
            m.appendReplacement(out, Matcher.quoteReplacement(element));
        }
        m.appendTail(out);
        return out.toString().trim();
    }

    static String mediaSource(int index) {
        return MEDIA_SOURCE_PREFIX + index;
    }

    private static String elementHtml(AztecMediaSpan span) {
        StringBuilder sb = new StringBuilder("<").append(span.getTag());
        AztecAttributes attributes = span.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            sb.append(' ').append(attributes.getLocalName(i)).append("=\"")
                    .append(TextUtils.htmlEncode(attributes.getValue(i))).append('"');
        }
        sb.append('>');
        if (!"img".equals(span.getTag())) {
            sb.append("</").append(span.getTag()).append('>');
        }
        return sb.toString();
    }
}
