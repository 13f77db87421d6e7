// Stand-in for the host application's image: wraps a java.awt image read with ImageIO (the host can't be had here).
package javax.baja.gx;

import com.tridium.gx.awt.AwtGraphics;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import javax.imageio.ImageIO;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;

public class BImage
{
  /** An image from the class path, for "module://path" names. */
  public static BImage make(String name)
  {
    try (InputStream in = BImage.class.getResourceAsStream("/" + name.substring("module://".length())))
    {
      return new BImage(ImageIO.read(in));
    }
    catch (Exception e)
    {
      return new BImage(null);
    }
  }

  /** A blank image to draw on. */
  public static BImage make(double width, double height)
  {
    return new BImage(new BufferedImage((int)width, (int)height, BufferedImage.TYPE_INT_ARGB));
  }

  /** The image of the file the ord names, loaded by sync(). */
  public static BImage make(BOrd ord)
  {
    BImage img = new BImage(null);
    img.ord = ord;
    return img;
  }

  public BImage sync() throws Exception
  {
    if (ord != null && image == null)
    {
      try (InputStream in = ((BIFile)ord.resolve().get()).getInputStream())
      {
        image = ImageIO.read(in);
      }
    }
    return this;
  }

  public double getWidth() { return image == null ? 0 : image.getWidth(); }

  public double getHeight() { return image == null ? 0 : image.getHeight(); }

  public Object getGraphics()
  {
    return new AwtGraphics(image.createGraphics());
  }

  /** The loaded java.awt image, or null if none could be read. */
  public Image image()
  {
    return image;
  }

  private BImage(BufferedImage image)
  {
    this.image = image;
  }

  private BufferedImage image;
  private BOrd ord;
}
