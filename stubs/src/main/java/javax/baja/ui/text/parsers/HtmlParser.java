// Stand-in for the host application's HTML syntax parser of the text editor (the host can't be had here).
package javax.baja.ui.text.parsers;

public class HtmlParser
{
}
