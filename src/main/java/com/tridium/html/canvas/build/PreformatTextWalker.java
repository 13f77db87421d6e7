/*
 * Adds preformatted text to the builder line by line. The first chunk of a line becomes a
 * GlyphWord holding the text as given, and later chunks on the same line are appended to it token
 * by token. A trailing newline ends the current line with a GlyphLF and clears the current glyph
 * so the next chunk starts a new one. reset starts a new block.
 */
package com.tridium.html.canvas.build;

import com.tridium.html.canvas.glyph.GlyphLF;
import com.tridium.html.canvas.glyph.GlyphWord;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

/**
 * Utility that walks through string data and builds/appends glyph 
 * GlyphWord text in the glyph tree.
 *
 */
class PreformatTextWalker
{
    /**
     * text must be non-empty, since its last character is read before any length check.
     */
    void walk(String text, Font font, Color fg, String href, String target, boolean superscript)
    {
        boolean lineFeed = false;
        int len = text.length();
        if (text.charAt(len -1) == '\n')
        {
            lineFeed = true;
            text = text.substring(0, len - 1);
        }
        if (text.length() > 0)
        {
            if (curText != null)
            {
                // Continuation chunks are split on whitespace, so runs of spaces inside them
                // collapse to one space after each token.
                StringTokenizer tok = new StringTokenizer(text);
                if (href == null)
                {
                    while (tok.hasMoreTokens())
                    {
                        curText.extend(tok.nextToken(), font, fg, null, null, superscript);
                        curText.extend(" ", font, fg, null, null, superscript);
                    }
                }
                else
                {
                    while (tok.hasMoreTokens())
                    {
                        curText.extend(tok.nextToken(), font, fg, href, target, superscript);
                        curText.extend(" ", font, fg, href, target, superscript);
                    }
                }
            }
            else
            {
                curText =  (href == null) ?
                    new GlyphWord(text, font, fg, null, null, superscript) :
                    new GlyphWord(text, font, fg, href, target, superscript);
                // The appended space carries no link, even when the text has one.
                curText.extend(" ", font, fg, null, null, superscript);
                builder.addGlyph(curText);
            }
        }

        if (lineFeed)
        {
            // Don't break line if just carriage return after PRE
            if (!firstWalk || text.length() != 0)
            {
                builder.addGlyph(new GlyphLF(font));
            }
            curText = null;
        }
        firstWalk = false;
    }

    void reset()
    {
        curText = null;
        firstWalk = true;
    }

    private final void initialize()
    {
        curText = null;
        firstWalk = true;
    }

    PreformatTextWalker(BuildGlyphs builder)
    {
        initialize();
        this.builder = builder;
    }

// PRIVATES
    private BuildGlyphs builder;
    private GlyphWord curText;
    private boolean firstWalk;
}//PreformatTextWalker
