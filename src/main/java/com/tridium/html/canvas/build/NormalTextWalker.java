/*
 * Splits text chunks into words and adds each one through the builder as a GlyphWord with a single
 * trailing space. Whether the last chunk ended inside a word is kept between walk calls. A word
 * split across chunks, for example by a font change, is therefore merged into the previous glyph
 * instead of starting a new one. reset ends that carry-over and trims the last word's trailing
 * space.
 */
package com.tridium.html.canvas.build;

import com.tridium.html.canvas.glyph.GlyphWord;

import java.awt.Color;
import java.awt.Font;

/**
 * Utility that walks through string data and builds/appends glyph 
 * GlyphWord text in the glyph tree.
 *
 */
class NormalTextWalker
{
    /**
     * Trace: walk("foo bar") adds "foo " and "bar " and leaves inWord true; a following walk("s")
     * sees a non-space at index 0, sets conglomerateNextWord, and "s " extends the previous glyph
     * to "bars ".
     */
    void walk(String text, Font font, Color fg, String href, String target, boolean superscript)
    {
        if (inWord == false)
        {
            // A lone space outside a word becomes its own glyph so the gap between words is kept.
            if (text.equals(" "))
            {
                addTextGlyph(text, font, fg, href, target, superscript, 0, 1);
                return;
            }
        }

        int start = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (inWord)
            {
                if (Character.isWhitespace(c))
                {
                    inWord = false;
                    addTextGlyph(text, font, fg, href, target, superscript, start, i);
                }
                else if (inWord && i == 0)
                {
                    conglomerateNextWord = true;
                }
            }
            else if (!Character.isWhitespace(c))
            {
                inWord = true;
                start = i;
            }
        }

        // if still in word then we add the glyph with the rest
        // of the word
        if (inWord)
        {
            addTextGlyph(text, font, fg, href, target, superscript, start, text.length());
        }       
    }

    void reset()
    {
        inWord = false;
        conglomerateNextWord = false;
        if (lastText != null)
        {
            lastText.removeTrailingSpace();
            lastText = null;
            lastHref = null;
        }
    }

    private final void addTextGlyph(String text, Font font, Color fg, 
        String href, String target, boolean superscript, int start, int end)
    {
        // An empty range adds nothing.
        if (start == end)
        {
            return;
        }

        StringBuffer buf = new StringBuffer();
        buf.append(text.substring(start, end)).append(' ');

        // Merging drops the earlier word's trailing space first so the two parts join without a
        // gap.
        if (conglomerateNextWord)
        {
            lastText.removeTrailingSpace();
            if (href == null)
            {
                lastText.extend(buf.toString(), font, fg, null, null, superscript);
            }
            else
            {
                lastText.extend(buf.toString(), font, fg, href, target, superscript);
            }
            conglomerateNextWord = false;
        }
        else
        {
            GlyphWord word = 
                (href == null) ?
                new GlyphWord(buf.toString(), font, fg, null, null, superscript) :
                new GlyphWord(buf.toString(), font, fg, href, target, superscript);
            // Leaving a link shortens the previous word's underline; a link word that ends the
            // chunk has its own underline shortened.
            if (lastHref != null && href == null)
            {
                lastText.shortenUnderline();
            }
            else if (href != null && text.length() == end)
            {
                word.shortenUnderline();
            }
            builder.addGlyph(word);
            lastText = word;
        }
        lastHref = href;
    }

    private final void initialize()
    {
        inWord = false;
        conglomerateNextWord = false;
        lastText = null;
        lastHref = null;
    }

    NormalTextWalker(BuildGlyphs builder)
    {
        initialize();
        this.builder = builder;
    }

// PRIVATES
    private BuildGlyphs builder;

    private boolean inWord;
    private boolean conglomerateNextWord;
    private GlyphWord lastText;
    private String lastHref;
}//NormalTextWalker
