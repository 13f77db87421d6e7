/*
 * Walks the children of one glyph forward or backward from a start index. It skips alignment,
 * indent, fragment and rectangle marker glyphs, so callers see only content glyphs such as words
 * and linefeeds.
 */
package com.tridium.html.canvas.build;

import com.tridium.html.canvas.glyph.Glyph;
import com.tridium.html.canvas.glyph.GlyphAlign;
import com.tridium.html.canvas.glyph.GlyphChangeIndent;
import com.tridium.html.canvas.glyph.GlyphFragment;
import com.tridium.html.canvas.glyph.GlyphRectEnd;
import com.tridium.html.canvas.glyph.GlyphRectStart;

/**
 * Iterator helper class for LinefeedManager
 *
 */
class GlyphIterator
{
    /**
     * Returns the glyph at index and moves index past it, so after a call idx() is one beyond the
     * returned glyph; returns null once the end is passed.
     */
    Glyph next()
    {
        if (index > parent.size() - 1)
        {
            return null;
        }
        Glyph result = parent.getGlyph(index++);
        while (ignorable(result))
        {
            if (index > parent.size() - 1)
            {
                return null;
            }
            result = parent.getGlyph(index++);
        }
        return result;
    }

    /**
     * Mirrors next: returns the glyph at index and moves index before it, so idx() ends one below
     * the returned glyph.
     */
    Glyph prev()
    {
        if (index < 0)
            return null;
        Glyph result = parent.getGlyph(index--);
        while (ignorable(result))
        {
            if (index < 0)
            {
                return null;
            }
            result = parent.getGlyph(index--);
        }
        return result;
    }

    int idx()
    {
        return index;
    }

    private final boolean ignorable(Glyph glyph)
    {
        boolean result = false;
        if (glyph instanceof GlyphAlign ||
            glyph instanceof GlyphChangeIndent ||
            glyph instanceof GlyphFragment ||
            glyph instanceof GlyphRectStart ||
            glyph instanceof GlyphRectEnd)
        {
            result = true;
        }
        return result;
    }

    GlyphIterator(Glyph parent, int index)
    {
        this.parent = parent;
        this.index = index;
    }

// PRIVATES
    private Glyph parent;
    private int index;
}//GlyphIterator
