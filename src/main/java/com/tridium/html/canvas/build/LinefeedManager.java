package com.tridium.html.canvas.build;

import com.tridium.html.canvas.glyph.Glyph;
import com.tridium.html.canvas.glyph.GlyphLF;
import com.tridium.html.canvas.glyph.GlyphWord;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Ensures linefeeds where appropriate and suppresses them
 * when not needed.
 *
 */
class LinefeedManager
{
    /**
     * A negative idx means nothing has been added to the current glyph yet.
     */
    void ensureLinefeed()
    {
        // No glyphs added yet?  Then we need one
        if (builder.idx < 0)
        {
            builder.linefeed();
        }

        // otherwise add one unless the previous glyph is already a linefeed
        else
        {
            GlyphIterator iter = new GlyphIterator(builder.currGlyph, builder.idx);
            Glyph prev = iter.prev();
            if (!(prev instanceof GlyphLF))
            {
                builder.linefeed();
            }
        }
    }

    /**
     * A double linefeed forms a blank line. The second linefeed is added only after a word, so
     * blank lines do not stack after other content.
     */
    void ensureDoubleLinefeed()
    {
        // No glyphs added yet?  Then we need two
        if (builder.idx < 0)
        {
            builder.linefeed();
            builder.linefeed();
        }

        // only the first glyph so far; a word needs a second linefeed
        else if (builder.idx == 0)
        {
            builder.linefeed();
            Glyph child = builder.currGlyph.getGlyph(0);
            if (child instanceof GlyphWord)
            {
                builder.linefeed();
            }
        }
        else
        {
            GlyphIterator iter = new GlyphIterator(builder.currGlyph, builder.idx);
            Glyph prev1 = iter.prev();
            // One linefeed already?  Then just one more
            if (prev1 instanceof GlyphLF)
            {
                // A linefeed that follows a word gets one more, while one that follows anything
                // else already counts as the break.
                Glyph prev2 = iter.prev();
                if (prev2 instanceof GlyphWord)
                {
                    builder.linefeed();
                }
            }
            // No linefeed yet?  Then add two
            else
            {
                builder.linefeed();
                if (prev1 instanceof GlyphWord)
                {
                    builder.linefeed();
                }
            }
        }
    }

    /**
     * After page building is complete, remove leading and trailing
     * linefeeds from the glyph root.
     */
    void trim()
    {
        Glyph glyph = builder.glyphRoot;
        ArrayList idxList = new ArrayList();

        GlyphIterator iter = new GlyphIterator(glyph, 0);
        Glyph child = iter.next();
        while (child != null && child instanceof GlyphLF)
        {
            // next() post-increments, so idx()-1 is the index of the glyph just returned.
            idxList.add(new Integer(iter.idx() - 1));
            child = iter.next();
        }

        iter = new GlyphIterator(glyph, glyph.size() - 1);
        child = iter.prev();
        while (child != null && child instanceof GlyphLF)
        {
            // The duplicate check stops a root made only of linefeeds from having the same index
            // removed twice.
            if (idxList.indexOf(new Integer(iter.idx() + 1)) == -1)
            {
                idxList.add(new Integer(iter.idx() + 1));
            }
            child = iter.prev();
        }

        // Indexes are removed from highest to lowest so earlier removals do not shift the
        // remaining indexes.
        Collections.sort(idxList);
        for (int i = idxList.size() - 1; i >= 0; i--)
        {
            glyph.remove((Integer) idxList.get(i));
        }
    }

    LinefeedManager(BuildGlyphs builder)
    {
        this.builder = builder;
    }

// PRIVATES
    private BuildGlyphs builder;
}//LinefeedManager
