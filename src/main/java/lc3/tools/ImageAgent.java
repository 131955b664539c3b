package lc3.tools;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import lc3.Simulator;

/**
 * This class is essentially a collection of helper routines for use when
 * manipulating images.
 */
public class ImageAgent
{
   /**
    * The method loads the given image identified by the
    * imageURI value.  Note that if you run the simulator from the command 
    * line this method will load the image from resources contained within the
    * .jar file.  However, if you run the simulator via eclipse or from sources
    * this method will load the images from whatever path is specified by the
    * imageURI value.
    * 
    * @param imageURI the path to the image that needs to be loaded
    * @return a buffered image of the image specified by imageURI
    */
   public static BufferedImage loadImage(String imageURI)
   {
      // Stays null when the image cannot be read or decoded, and callers then get null back.
      BufferedImage  loadImage = null;
      
      // This isNull check is related to the note above about .jar vs
      // eclipse.
      try (InputStream is = Simulator.class.getClassLoader().getResourceAsStream(imageURI))
      {
         // The class path is searched first, relative to its root. Only when no resource of that
         // name exists is imageURI read as a file path. ImageIO.read returns null rather than
         // throwing when no reader accepts the data.
         if (is != null)
            loadImage = ImageIO.read(is);
         else
            loadImage = ImageIO.read(new File(imageURI));
      }
      catch (IOException ioe)
      {
         // A missing or unreadable file ends up here; the error is printed and null returned.
         ioe.printStackTrace();
      }

      return loadImage;
   }
   
   /**
    * This method takes an image and multiplies each pixels alpha channel 
    * by the alphaLevel value. Thus, if the alphaLevel =.1 then the entire
    * image will be 10% opaque and 90% transparent.
    * 
    * @param original the image to be made translucent
    * @param alphaLevel the level of opaqueness
    * @return a translucent image 
    */
   public static BufferedImage newTranslucentImage(BufferedImage original, float alphaLevel)
   {
      BufferedImage transImage;
      // TYPE_4BYTE_ABGR stores alpha per pixel, so the reduced opacity survives in the result.
      // alphaLevel must lie in 0..1, else AlphaComposite.getInstance throws
      // IllegalArgumentException. With 1f the result is a plain ABGR copy of original.
      transImage = new BufferedImage(original.getWidth(), original.getHeight(), 
                                     BufferedImage.TYPE_4BYTE_ABGR);

      // '2D'ize it.
      Graphics2D g = transImage.createGraphics();
      // The composite applies alphaLevel to everything drawn afterwards.
      g.setComposite(AlphaComposite.
      getInstance(AlphaComposite.SRC_OVER, alphaLevel));
      g.drawImage(original, null, 0,0);
      g.dispose();

      return transImage;
   }

   /**
    * This method will modify the pixels contained within the given region
    * of the target image to the given color value.
    * 
    * @param target the image to be modify that includes shape
    * @param mask the mask image where the non-transparent pixels show the 
    *             shape to be modified on the target.
    * @param shape the shape to be broken out of the mask and placed on
    *              the target image
    * @param fullShape only pixels inside this shape are modified
    * @param color color that pixels within shape on the target
    *              image will be set to.
    */
   public static void highlightRegion(BufferedImage target, BufferedImage mask, Shape shape, Shape fullShape, Color color)
   {
      // Both ends of each range are inclusive, and the upper ends are clamped to the last column
      // and row of mask. The lower ends are not clamped, so the shape must not start left of or
      // above the mask. Example: bounds x=10, width=5 on a 12-pixel-wide mask scan x 10..11.
      int minX = shape.getBounds().x,
          maxX = Math.min(shape.getBounds().x+shape.getBounds().width, mask.getWidth()-1),
          minY = shape.getBounds().y,
          maxY = Math.min(shape.getBounds().y+shape.getBounds().height, mask.getHeight()-1);
               
      for (int x=minX; x<=maxX; x++)
      {
         for (int y=minY; y<=maxY; y++)
         {
        	int pixel = mask.getRGB(x, y);
        	
            // Bits 0-27 of the ARGB value are the RGB channels plus the low four alpha bits. Only
            // pixels with all of these zero, such as 0x00000000, are left alone.
            if (Tools.extractBits(pixel, 0, 27) != 0 && fullShape.contains(x,y))
               target.setRGB(x,y,color.getRGB());
         }
      }
      return;
   }
   
   /**
    * This method will generate a new buffered image who color data pixel array
    * is not sharing the given image's pixel array.  This prevents the given 
    * input image's pixel data from changing if this returned image's pixels
    * are manipulated.
    * 
    * @param input the image to be cloned
    * @return an image that does not share the same pixel data as input
    */
   public static BufferedImage newClonedImage(BufferedImage input)
   {
      // The raster is copied instead of drawing the input image, so the
      // alpha channel is kept as it is.
      Hashtable<String, Object> properties = new Hashtable<String, Object>();

      // getPropertyNames returns null when the image has no properties.
      if (input.getPropertyNames() != null)
      {
         for (String prop : input.getPropertyNames())
            properties.put(prop, input.getProperty(prop));
      }
      // A compatible raster has the same size and sample layout but its own buffer. setRect then
      // copies every sample into it.
      WritableRaster raster = 
         input.getRaster().createCompatibleWritableRaster();
      
      raster.setRect(input.getRaster());

      return new BufferedImage(input.getColorModel(), raster, 
                               input.isAlphaPremultiplied(), properties);
   }
   
   /**
    * This method creates a buffered image who's shape matches the given paramters
    * and who's pixel values are all transparent.
    * 
    * @param width
    * @param height
    * @return a fully transparent image
    */
   public static BufferedImage newTransparentImage(int width, int height)
   {
      // A new image's samples start at zero, which in ABGR is fully transparent.
      return new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
   }
}
