/*
 * Checks how HtmlFormatter, HtmlImageGetter and HtmlTableHandler render question HTML into a
 * TextView the way the question screens do. Sub and superscripts, underline and strong text become
 * spans at the expected offsets. A table becomes one BitmapSpan whose source starts with "table".
 * An img whose source is on the stub image host is fetched in the background and set into the text
 * again.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.stub.backend.StubServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A question's HTML text with a table, sub/superscripts and a picture from the image host shows
 * as styled text, the way the question screens set it.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlQuestionTextTest {

    @Before
    public void setUp() {
        String url = StubServer.start();
        TestBackend.pointAppAt(url);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void questionTextShowsStyledWithTableAndHostedPicture() throws Exception {
        // A 30 by 20 PNG is saved in the stub store. The returned string is used as the img src,
        // and its size tells the downloaded picture from any other bitmap.
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String src = StubServer.store().saveFile("q.png", png.toByteArray());

        String html = "<p>x<sup>2</sup>+H<sub>2</sub>O=?</p>"
                + "<table border=\"1\"><tr><td>a</td><td>b</td></tr><tr><td>1</td><td>2</td></tr></table>"
                + "<img src=\"" + src + "\"/>";
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText(HtmlFormatter.fromHtml(html,
                HtmlImageGetter.create(text, html, R.drawable.download_image_error_break),
                new HtmlTableHandler(), 0));

        Spanned shown = (Spanned) text.getText();
        String plain = shown.toString();
        // The tags are dropped and their text is kept in place. The plain text is the failure
        // message, so a mismatch shows what was rendered.
        assertTrue(plain, plain.startsWith("x2+H2O=?"));
        SuperscriptSpan[] sup = shown.getSpans(0, shown.length(), SuperscriptSpan.class);
        assertEquals(1, sup.length);
        assertEquals("2", plain.substring(shown.getSpanStart(sup[0]), shown.getSpanEnd(sup[0])));
        // In "x2+H2O=?" the superscript "2" sits at index 1. The subscript "2" follows "x2+H",
        // indices 0 to 3, so it starts at 4.
        assertEquals(1, shown.getSpanStart(sup[0]));
        SubscriptSpan[] sub = shown.getSpans(0, shown.length(), SubscriptSpan.class);
        assertEquals(1, sub.length);
        assertEquals(4, shown.getSpanStart(sub[0]));
        // the table is drawn into one picture of its own
        assertNotNull(span(shown, "table"));

        // the picture comes from the image host, and the text is set again with it
        for (int i = 0; i < 200 && span((Spanned) text.getText(), src).getBitmap().getWidth() != 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BitmapSpan picture = span((Spanned) text.getText(), src);
        assertEquals(30, picture.getBitmap().getWidth());
        assertEquals(20, picture.getBitmap().getHeight());
    }

    @Test
    public void underlinedSpanWithSuperscriptAndStrongTextShowStyled() {
        String html = "<p><span style=\"text-decoration: underline;\">x<sup>2</sup></span> is <strong>even</strong></p>";
        Spanned shown = show(html);

        String plain = shown.toString();
        // The span and strong tags leave only their text, with no added whitespace.
        assertEquals("x2 is even", plain);
        UnderlineSpan[] under = shown.getSpans(0, shown.length(), UnderlineSpan.class);
        assertEquals(1, under.length);
        // The inline underline style covers the whole span content, superscript included.
        assertEquals("x2", plain.substring(shown.getSpanStart(under[0]), shown.getSpanEnd(under[0])));
        SuperscriptSpan[] sup = shown.getSpans(0, shown.length(), SuperscriptSpan.class);
        assertEquals(1, sup.length);
        assertEquals(1, shown.getSpanStart(sup[0]));
        StyleSpan[] style = shown.getSpans(0, shown.length(), StyleSpan.class);
        assertEquals(1, style.length);
        // strong becomes one bold StyleSpan over "even".
        assertEquals(Typeface.BOLD, style[0].getStyle());
        assertEquals("even", plain.substring(shown.getSpanStart(style[0]), shown.getSpanEnd(style[0])));
    }

    @Test
    public void tableWithHashBackgroundColorShows() {
        // A bgcolor written with a leading hash still lets the table be drawn into its picture.
        Spanned shown = show("<table border=\"1\" bgcolor=\"#ffffcc\"><tr><td>a</td><td>b</td></tr></table>");

        assertNotNull(span(shown, "table"));
    }

    /** The text as a question screen sets it. */
    private static Spanned show(String html) {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText(HtmlFormatter.fromHtml(html,
                HtmlImageGetter.create(text, html, R.drawable.download_image_error_break),
                new HtmlTableHandler(), 0));
        return (Spanned) text.getText();
    }

    /** The picture span whose source starts with the prefix, or null. */
    private static BitmapSpan span(Spanned text, String prefix) {
        // Returns the first picture span whose source field starts with prefix, scanning the whole
        // text, or null if there is none.
        for (BitmapSpan span : text.getSpans(0, text.length(), BitmapSpan.class)) {
            if (span.source.startsWith(prefix)) {
                return span;
            }
        }
        return null;
    }
}
