/*
 * Converts an HTML string into a styled SpannableStringBuilder by acting as the SAX ContentHandler
 * for the supplied XMLReader; toSpanned installs this object as the handler and drives the whole
 * parse in one call. Start tags add line breaks, append an image, or place a zero-length marker
 * object at the current end of the text. The matching end tag finds the last marker of that class,
 * removes it and lays the real style span over the text appended in between. Tags not handled here
 * go to the optional TagHandler, and after parsing, paragraph spans lose one trailing newline.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.threeminuteclassroom.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 富文本HTML Span转化工具
 * 
 * */
final class HtmlSpanHandler implements ContentHandler {

    private String html;
    private SpannableStringBuilder builder;
    /**
     * May be null, or may return null, in which case addImage uses the placeholder drawable.
     */
    private Html.ImageGetter imageGetter;
    /**
     * Optional; receives the start and end of every tag that the branches in startElement and
     * endElement do not match.
     */
    private TagHandler tagHandler;
    /**
     * Parser whose content handler toSpanned replaces with this object.
     */
    private XMLReader xmlReader;
    /**
     * While set, the next span end tag that reaches the underline test is treated as the end of
     * the underline.
     */
    private boolean pendingUnderline = false;
    /**
     * Indexed by HeadingTag.level: h1 gets 1.5x and h6 stays 1.0x, and endHeading also makes every
     * heading bold.
     */
    private static final float[] HEADING_SCALES = { 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f };

    /**
     * Only stores its inputs; nothing is parsed until toSpanned runs.
     */
    public HtmlSpanHandler(String source, Html.ImageGetter imageGetter, TagHandler tagHandler, XMLReader parser) {
        html = source;
        builder = new SpannableStringBuilder();
        this.imageGetter = imageGetter;
        this.tagHandler = tagHandler;
        xmlReader = parser;
    }

    public final Spanned toSpanned() {
        xmlReader.setContentHandler(this);
        // IOException and SAXException are rethrown unchecked, so malformed markup aborts the
        // whole conversion.
        try {
            xmlReader.parse(new InputSource(new StringReader(html)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }

        // Paragraph spans, such as the QuoteSpan from blockquote, end after the blank line that
        // appendLineBreak added. One newline is cut when the span ends with two, e.g. a quote over
        // "abc\n\n" at 0..5 becomes 0..4, and a span left empty is dropped.
        Object[] objs = builder.getSpans(0, builder.length(), ParagraphStyle.class);
        for (int i = 0; i < objs.length; i++) {
            int start = builder.getSpanStart(objs[i]);
            int end = builder.getSpanEnd(objs[i]);

            if (end - 2 >= 0) {
                if (builder.charAt(end - 1) == '\n' && builder.charAt(end - 2) == '\n') {
                    end--;
                }
            }

            if (end == start) {
                builder.removeSpan(objs[i]);
            } else {
                builder.setSpan(objs[i], start, end, Spannable.SPAN_PARAGRAPH);
            }
        }
        return builder;
    }

    // 带 underline 样式的 span 按 <u> 处理，其结束标签由 pendingUnderline 标记
    private boolean handleUnderlineTag(String tag, Attributes attrs) {
        // Start tags pass attrs and end tags pass null. With null attrs, the result is true only
        // for a span end tag while an underline is pending, and the flag is cleared in that case.
        boolean retVal = false;
        if (pendingUnderline && attrs == null && tag.toLowerCase().startsWith("span")) {
            pendingUnderline = false;
            retVal = true;
        } else if (attrs != null && tag.toLowerCase().startsWith("span")) {
            // A span start with no attributes or a blank style returns false and falls through to
            // later branches; the "underline" test ignores case.
            if (attrs.getLength() > 0) {
                String style = attrs.getValue("style");
                if (StringUtils.anyBlank(new String[] { style }))
                    return retVal;
                if (style.toLowerCase().contains("underline")) {
                    pendingUnderline = true;
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    // 段落前后补足空行
    private static void appendLineBreak(SpannableStringBuilder editable) {
        // Leaves non-empty text ending in a blank line: "ab" gets "\n\n", "ab\n" gets one "\n",
        // and "ab\n\n" is unchanged. Empty text stays empty, so a leading paragraph adds no gap.
        int len = editable.length();

        if (len != 0 && editable.charAt(len - 1) == '\n') {
            if (len < 2 || editable.charAt(len - 2) != '\n') {
                editable.append("\n");
            }
        } else {
            if (len != 0) {
                editable.append("\n").append("\n");
            }
        }
    }

    /**
     * The last element getSpans returns for the class is taken as the open tag; the result is null
     * when no marker of that class exists.
     */
    private static Object findLastSpan(Spanned text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            return null;
        } else {
            return objs[objs.length - 1];
        }
    }

    /**
     * A zero-length SPAN_MARK_MARK marker stays in place while text is appended after it, so
     * getSpanStart later reports where the tag opened.
     */
    private static void startSpan(SpannableStringBuilder text, Object span) {
        int len = text.length();
        text.setSpan(span, len, len, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Replaces the open marker of the given kind with repl over the range from the marker to the
     * current end; an element with no text, e.g. <b></b>, leaves no span.
     */
    private static void endSpan(SpannableStringBuilder text, Class kind, Object repl) {
        int len = text.length();
        Object obj = findLastSpan(text, kind);
        int where = text.getSpanStart(obj);

        text.removeSpan(obj);

        if (where != len) {
            text.setSpan(repl, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Example: h2 (level 1) over "Title\n\n" at 0..7 gets RelativeSizeSpan(1.4) and bold on 0..5
     * only.
     */
    private static void endHeading(SpannableStringBuilder text) {
        int len = text.length();
        Object obj = findLastSpan(text, HeadingTag.class);
        int where = text.getSpanStart(obj);
        text.removeSpan(obj);
        // Back off not to change only the text, not the blank line.
        while (len > where && text.charAt(len - 1) == '\n') {
            len--;
        }

        if (where != len) {
            HeadingTag h = (HeadingTag) obj;

            text.setSpan(
                new RelativeSizeSpan(HEADING_SCALES[h.level]), 
                where,
                len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            text.setSpan(
                new StyleSpan(Typeface.BOLD),
                where,
                len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
    }

    /**
     * A color starting with "@" names a color resource in the android package; an unknown name
     * gives identifier 0 and adds no span. Other colors go through parseColor, where -1 means
     * unparsable. The face adds a TypefaceSpan regardless of the color.
     */
    private static void endFont(SpannableStringBuilder text) {
        int len = text.length();
        Object obj = findLastSpan(text, FontAttrs.class);
        int where = text.getSpanStart(obj);

        text.removeSpan(obj);

        if (where != len) {
            FontAttrs f = (FontAttrs) obj;

            if (!TextUtils.isEmpty(f.color)) {
                if (f.color.startsWith("@")) {
                    Resources res = Resources.getSystem();
                    String name = f.color.substring(1);
                    int colorRes = res.getIdentifier(name, "color", "android");
                    if (colorRes != 0) {
                        ColorStateList colors = res.getColorStateList(colorRes);
                        text.setSpan(new TextAppearanceSpan(null, 0, 0, colors, null),
                                where, len,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    int c = parseColor(f.color);
                    if (c != -1) {
                        // Map and parsed values have no alpha byte, so the color is forced opaque:
                        // "#ff0000" parses to 0xFF0000 and is drawn as 0xFFFF0000.
                        text.setSpan(new ForegroundColorSpan(c | 0xFF000000),
                                where, len,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            if (f.face != null) {
                text.setSpan(new TypefaceSpan(f.face), where, len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * A link without href still consumes its marker but gets no URLSpan.
     */
    private static void endLink(SpannableStringBuilder text) {
        int len = text.length();
        Object obj = findLastSpan(text, LinkTag.class);
        int where = text.getSpanStart(obj);

        text.removeSpan(obj);

        if (where != len) {
            LinkTag h = (LinkTag) obj;

            if (h.href != null) {
                text.setSpan(new URLSpan(h.href), where, len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // 过宽的图片单独成行
    private static void addImage(SpannableStringBuilder text, Html.ImageGetter img, String src) {
        // The cast means an ImageGetter must return a BitmapDrawable; with no getter, or a null
        // result, R.drawable.unknown_image is used.
        BitmapDrawable d = null;

        if (img != null) {
            d = (BitmapDrawable) img.getDrawable(src);
        }

        if (d == null) {
            d = new BitmapDrawable(Resources.getSystem(),
                    BitmapFactory.decodeResource(LosApp.getInstance().getResources(), R.drawable.unknown_image));
        }
        // Bounds are the intrinsic size, so the image is shown unscaled.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        Resources res = LosApp.getInstance().getResources();
        // Example: a 1080 px screen with 30 px padding allows 1020 px, so a 1200 px image is wide
        // and gets a newline before and after it.
        boolean wide = d.getBounds().width() > res.getDisplayMetrics().widthPixels
                - res.getDimensionPixelSize(DimenRes.mobile_currency_padding) * 2;

        if (wide) {
            text.append("\n");
        }
        int len = text.length();
        // The object replacement character is the text the BitmapSpan covers; the span carries the
        // bitmap and its src.
        text.append("\uFFFC");

        text.setSpan(new BitmapSpan(d.getBitmap(), src), len, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (wide) {
            text.append("\n");
        }
    }

    /**
     * The document, prefix, whitespace, instruction and entity callbacks below do nothing; only
     * element and character events build text.
     */
    @Override
    public final void setDocumentLocator(Locator locator) {}

    @Override
    public final void startDocument() {}

    @Override
    public final void endDocument() {}

    @Override
    public final void startPrefixMapping(String prefix, String uri) {}

    @Override
    public final void endPrefixMapping(String s) {}

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes attrs) {
        if (localName.equalsIgnoreCase("br")) {
            // 换行在 endElement 中处理
        } else if (localName.equalsIgnoreCase("p")) {
            appendLineBreak(builder);
        } else if (localName.equalsIgnoreCase("div")) {
            appendLineBreak(builder);
        } else if (localName.equalsIgnoreCase("em")) {
            // Each start tag must push the marker class that its end tag pops: em and b share
            // EmTag, while strong, cite, dfn and i share StrongTag and differ only in the style
            // chosen at the end.
            startSpan(builder, new EmTag((byte) 0));
        } else if (localName.equalsIgnoreCase("b")) {
            startSpan(builder, new EmTag((byte) 0));
        } else if (localName.equalsIgnoreCase("strong")) {
            startSpan(builder, new StrongTag((byte) 0));
        } else if (localName.equalsIgnoreCase("cite")) {
            startSpan(builder, new StrongTag((byte) 0));
        } else if (localName.equalsIgnoreCase("dfn")) {
            startSpan(builder, new StrongTag((byte) 0));
        } else if (localName.equalsIgnoreCase("i")) {
            startSpan(builder, new StrongTag((byte) 0));
        } else if (localName.equalsIgnoreCase("big")) {
            startSpan(builder, new BigTag((byte) 0));
        } else if (localName.equalsIgnoreCase("small")) {
            startSpan(builder, new SmallTag((byte) 0));
        } else if (localName.equalsIgnoreCase("font")) {
            // Missing attributes come back null; endFont skips a null face and an empty color.
            startSpan(builder, new FontAttrs(
                attrs.getValue("", "color"),
                attrs.getValue("", "face")
            ));
        } else if (localName.equalsIgnoreCase("blockquote")) {
            // The break comes before the marker so the quote starts its own paragraph.
            appendLineBreak(builder);
            startSpan(builder, new BlockQuoteTag((byte) 0));
        } else if (localName.equalsIgnoreCase("tt")) {
            startSpan(builder, new MonospaceTag((byte) 0));
        } else if (localName.equalsIgnoreCase("a")) {
            startSpan(builder, new LinkTag(attrs.getValue("", "href")));
        } else if (localName.equalsIgnoreCase("u") || handleUnderlineTag(localName, attrs)) {
            // Reached for u, or through handleUnderlineTag for a span whose style mentions
            // underline; that call runs only when no earlier branch matched, and it sets
            // pendingUnderline.
            startSpan(builder, new UnderlineTag((byte) 0));
        } else if (localName.equalsIgnoreCase("sup")) {
            startSpan(builder, new SuperscriptTag((byte) 0));
        } else if (localName.equalsIgnoreCase("sub")) {
            startSpan(builder, new SubscriptTag((byte) 0));
        } else if (localName.length() == 2 && Character.toLowerCase(localName.charAt(0)) == 'h'
                && localName.charAt(1) >= '1' && localName.charAt(1) <= '6') {
            appendLineBreak(builder);
            // h1 to h6, with the h in either case, become levels 0 to 5.
            startSpan(builder, new HeadingTag(localName.charAt(1) - '1'));
        } else if (localName.equalsIgnoreCase("img")) {
            // The image is appended at once; img has no end-tag handling.
            addImage(
                builder,
                imageGetter,
                attrs.getValue("", "src")
            );
        } else if (tagHandler != null) {
            // Anything else, including span tags without an underline style, goes to tagHandler
            // with the live builder; without a tagHandler, such tags contribute only their text.
            tagHandler.handleTag(
                true,
                localName,
                builder,
                attrs
            );
        }
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) {
        if (localName.equalsIgnoreCase("br")) {
            // A single newline, unlike the blank line that p and div get.
            builder.append("\n");
        } else if (localName.equalsIgnoreCase("p")) {
            appendLineBreak(builder);
        } else if (localName.equalsIgnoreCase("div")) {
            appendLineBreak(builder);
        } else if (localName.equalsIgnoreCase("em")) {
            endSpan(builder, EmTag.class, new StyleSpan(Typeface.BOLD));
        } else if (localName.equalsIgnoreCase("b")) {
            endSpan(builder, EmTag.class, new StyleSpan(Typeface.BOLD));
        } else if (localName.equalsIgnoreCase("strong")) {
            endSpan(builder, StrongTag.class, new StyleSpan(Typeface.BOLD));
        } else if (localName.equalsIgnoreCase("cite")) {
            // cite, dfn and i close the StrongTag marker that their start tags pushed, but as
            // italic.
            endSpan(builder, StrongTag.class, new StyleSpan(Typeface.ITALIC));
        } else if (localName.equalsIgnoreCase("dfn")) {
            endSpan(builder, StrongTag.class, new StyleSpan(Typeface.ITALIC));
        } else if (localName.equalsIgnoreCase("i")) {
            endSpan(builder, StrongTag.class, new StyleSpan(Typeface.ITALIC));
        } else if (localName.equalsIgnoreCase("big")) {
            endSpan(builder, BigTag.class, new RelativeSizeSpan(1.25f));
        } else if (localName.equalsIgnoreCase("small")) {
            endSpan(builder, SmallTag.class, new RelativeSizeSpan(0.8f));
        } else if (localName.equalsIgnoreCase("font")) {
            endFont(builder);
        } else if (localName.equalsIgnoreCase("blockquote")) {
            // The blank line goes inside the quote span; toSpanned later trims one of its
            // newlines.
            appendLineBreak(builder);
            endSpan(builder, BlockQuoteTag.class, new QuoteSpan());
        } else if (localName.equalsIgnoreCase("tt")) {
            endSpan(builder, MonospaceTag.class, new TypefaceSpan("monospace"));
        } else if (localName.equalsIgnoreCase("a")) {
            endLink(builder);
        } else if (localName.equalsIgnoreCase("u") || HtmlSpanHandler.this.handleUnderlineTag(localName, null)) {
            // Closes both u and a span end tag while pendingUnderline is set; handleUnderlineTag
            // clears the flag on that match.
            endSpan(builder, UnderlineTag.class, new UnderlineSpan());
        } else if (localName.equalsIgnoreCase("sup")) {
            endSpan(builder, SuperscriptTag.class, new SuperscriptSpan());
        } else if (localName.equalsIgnoreCase("sub")) {
            endSpan(builder, SubscriptTag.class, new SubscriptSpan());
        } else if (localName.length() == 2 && Character.toLowerCase(localName.charAt(0)) == 'h' && localName.charAt(1) >= '1' && localName.charAt(1) <= '6') {
            // The blank line is appended first, and endHeading backs over it so only the heading
            // text is styled.
            appendLineBreak(builder);
            endHeading(builder);
        } else if (tagHandler != null) {
            // End tags reach tagHandler with null attributes.
            tagHandler.handleTag(
                false,
                localName,
                builder,
                null
            );
        }
    }

    @Override
    public final void characters(char[] ch, int start,
            int length) {
        // The builder's last character is checked too, so runs are collapsed across calls and
        // after tags: "a \n b" becomes "a b". Whitespace right after a line break, or at the very
        // start, is dropped because an empty builder counts as ending in a newline. Tabs and
        // carriage returns are copied unchanged.
        StringBuilder sb = new StringBuilder();

        /*
         * Ignore whitespace that immediately follows other whitespace;
         * newlines count as spaces.
         */

        for (int i = 0; i < length; i++) {
            char c = ch[i + start];

            if (c == ' ' || c == '\n') {
                char pred;
                int len = sb.length();

                if (len == 0) {
                    len = builder.length();

                    if (len == 0) {
                        pred = '\n';
                    } else {
                        pred = builder.charAt(len - 1);
                    }
                } else {
                    pred = sb.charAt(len - 1);
                }

                if (pred != ' ' && pred != '\n') {
                    sb.append(' ');
                }
            } else {
                sb.append(c);
            }
        }

        builder.append(sb);
    }

    @Override
    public final void ignorableWhitespace(char[] ch, int start,
            int length) {}

    @Override
    public final void processingInstruction(String target, String data) {}

    @Override
    public final void skippedEntity(String s) {}

    /**
     * Named colors as 24-bit RGB with no alpha, looked up by lowercase name before any numeric
     * parsing.
     */
    private static HashMap<String, Integer> COLOR_MAP;

    /**
     * Returns the map value for a known name; otherwise it parses an integer with an optional
     * leading '-', then "0x", "0X" or "#" for hex, a leading 0 for octal, or else decimal. For
     * example, "#00ff00" gives 65280, "012" gives 10, and anything unparsable gives -1.
     */
    private static int parseColor(String colorString) {
        int color = -1;
        Integer tempColor = null;
        tempColor = COLOR_MAP.get(colorString.toLowerCase());
        if (tempColor != null) {
            return tempColor;
        } else if (colorString == null) {
            return color;
        }
        try {
            String cString = colorString.toString();

            boolean isNegative = (('-' == cString.charAt(0)));
            int startIndex = (isNegative ? 1 : 0);
            int radix = 10;
            if ('0' == cString.charAt(startIndex)) {
                // A lone "0" or "-0" returns 0 before the radix character past the end would be
                // read.
                if (startIndex == cString.length() - 1)
                    return 0;
                char radixChar = cString.charAt(startIndex + 1);
                if (('x' == radixChar) || ('X' == radixChar)) {
                    radix = 16;
                    startIndex += 2;
                } else {
                    radix = 8;
                    startIndex++;
                }
            } else if ('#' == cString.charAt(startIndex)) {
                radix = 16;
                startIndex++;
            }

            int colorInt = Integer.parseInt(cString.substring(startIndex), radix);
            if (isNegative)
                colorInt *= -1;

            color = colorInt;
        } catch (NumberFormatException nfe) {
        }
        return color;
    }

    static {
        COLOR_MAP = new HashMap<String, Integer>();

        COLOR_MAP.put("aqua", 65535);
        COLOR_MAP.put("black", 0);
        COLOR_MAP.put("blue", 255);
        COLOR_MAP.put("fuchsia", 16711935);
        COLOR_MAP.put("green", 32768);
        COLOR_MAP.put("grey", 8421504);
        COLOR_MAP.put("lime", 65280);
        COLOR_MAP.put("maroon", 8388608);
        COLOR_MAP.put("navy", 128);
        COLOR_MAP.put("olive", 8421376);
        COLOR_MAP.put("purple", 8388736);
        COLOR_MAP.put("red", 16711680);
        COLOR_MAP.put("silver", 12632256);
        COLOR_MAP.put("teal", 32896);
        COLOR_MAP.put("white", 16777215);
        COLOR_MAP.put("yellow", 16776960);
    }

}
