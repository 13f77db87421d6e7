/*
 * Tracks the current font family, size and text color as stacks that callers push and pop around
 * nested markup, plus bold and italic flags. make turns that state into an AWT Font. The
 * constructor pushes base entries taken from the lexicon defaults. make returns a shared default
 * font when the state matches the defaults, and otherwise reuses equal fonts from a static map
 * shared by all instances.
 */
package com.tridium.html.canvas.build;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.baja.gx.BFont;
import javax.baja.util.Lexicon;

/**
 * FontPool utility follows push/pop protocol and manages
 * a pool of fonts for word-glyph building.
 *
 */
public class FontPool
{
    Font make()
    {
        // Bold and italic combine into an AWT style mask; with both set the mask is BOLD | ITALIC.
        int style = bold ? (italic ? Font.BOLD | Font.ITALIC : Font.BOLD) : (italic ? Font.ITALIC : Font.PLAIN);
        if (fontName.equals(NORMAL) && style == STYLE && fontSize == SIZE)
        {
            return DEFAULT_FONT;
        }
        else
        {
            // Font equality compares name, style and size, so the new font serves as its own map
            // key and later equal requests get the first instance back.
            Font key = new Font(fontName, style, fontSize);
            Font result = (Font) fontPool.get(key);
            if (result == null)
            {
                result = key;
                fontPool.put(key, result);
            }
            return result;
        }
    }

    void pushSize(int size)
    {
        fontSize = size;
        sizeStack.push(new Integer(size));
    }

    /**
     * Restores the size pushed before the last one. Each pop must pair with an earlier push,
     * because popping the constructor's base entry leaves the stack empty and peek then throws.
     */
    void popSize()
    {
        sizeStack.pop();
        fontSize = ((Integer) sizeStack.peek()).intValue();
    }

    int getSize()
    {
        return fontSize;
    }

    void pushName(String name)
    {
        fontName = name;
        nameStack.push(name);
    }

    /**
     * Same pairing rule as popSize; the name below the popped one becomes current.
     */
    void popName()
    {
        nameStack.pop();
        fontName = (String) nameStack.peek();
    }

    String getName()
    {
        return (String) nameStack.peek();
    }

    void pushColor(Color color)
    {
        // A null color repeats the current one so that the matching popColor still restores
        // correctly.
        if (color == null)
        {
            color = getColor();
        }
        colorStack.push(color);
    }

    void popColor()
    {
        colorStack.pop();
    }

    Color getColor()
    {
        return (Color) colorStack.peek();
    }

    static String getMono()
    {
        return MONO;
    }

    void setBold(boolean bold)
    {
        this.bold = bold;
    }

    void setItalic(boolean italic)
    {
        this.italic = italic;
    }

    private final void initialize()
    {
        fontName = NORMAL;
        fontSize = SIZE;
        bold = false;
        italic = false;
        sizeStack = new Stack();
        nameStack = new Stack();
        colorStack = new Stack();
    }

    FontPool()
    {
        initialize();
        pushName(NORMAL);
        pushSize(SIZE);
        pushColor(Color.black);
    }

    static private Lexicon lexicon = Lexicon.make("html");

    static private String NORMAL;
    static private String MONO;
    static private int SIZE;
    static private int STYLE;

    static private Font DEFAULT_FONT;

    static private Map fontPool;

    private String fontName;
    private int fontSize;
    private boolean bold;
    private boolean italic;

    // push the current font info
    private Stack sizeStack;
    private Stack nameStack;
    private Stack colorStack;

    /**
     * The default and monospace fonts are read from entries of the html lexicon; only the family
     * name of the mono font is kept.
     */
    static
    {
        BFont normal = BFont.make(lexicon.getText("htmlCanvas.font.normal"));
        NORMAL = normal.getName();
        SIZE = (int) normal.getSize();
        STYLE = normal.getStyle();
        DEFAULT_FONT = new Font(NORMAL, STYLE, SIZE);

        BFont mono = BFont.make(lexicon.getText("htmlCanvas.font.mono"));
        MONO = mono.getName();

        fontPool = new HashMap();
    }
}//FontPool
