package lc3.view;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import lc3.controller.events.RegisterChangeListener;

/**
 * This class is used to describe a microarchitectural event visually.
 * It has references to a shape (need not be animated, but can be)
 * and an array list of children animations to be triggered along with it. 
 */
public class Animation
{
   /**
    * Type codes for the sweep direction. ALL draws the whole shape on every frame instead of
    * sweeping.
    */
   public final static int UP = 0;
   public final static int DOWN = 1;
   public final static int LEFT = 2;
   public final static int RIGHT = 3;
   public final static int ALL = 4;
   private RegisterChangeListener.Register register = null;

   /**
    * This shape is a polygon made up of the points by which to indicate
    * each sequence of pixels drawn when accessed in succession (via getShapeToDraw)
    */
   private Shape shape;

   /**
    * The line of y pixels to be drawn, rendered and incremented
    */
   private int currY;

   /**
    * The line of x pixels to be drawn, rendered and incremented
    */
   private int currX;

   private int type;

   /**
    * While this animation is running all of the children will also be running.
    * They will run simultaneously on top of the parent sequence
    */
   private ArrayList<Animation> children;

   public Animation(Shape shape, int animationType, RegisterChangeListener.Register register)
   {
      super();
      type = animationType;
      this.shape = shape;
      currY = 0;
      currX = 0;
      children = null;
      // Needs type and shape set first, since the start row or column comes from the shape's
      // bounds.
      setStartingPosition();
      this.register = register;
   }

   /**
    * Returns the next in pixel region to be drawn, or null once the
    * animation has run through its shape (the position is reset then).
    */
   public Shape getShapeToDraw()
   {
      // Calling this past the end resets the position as a side effect, so the next call starts
      // the sweep over. ALL never returns null, and an unrecognized type always does.
      switch (type)
      {
         case UP:
         case DOWN:
            // The range includes both bound edges, so a shape of height h yields h+1 lines before
            // null.
            if (currY>=shape.getBounds().y && currY<=shape.getBounds().y+shape.getBounds().height)
               return new Line2D.Float(shape.getBounds().x, currY, 
                                       shape.getBounds().x+shape.getBounds().width, currY);
            else
               setStartingPosition();
               return null;
         case LEFT:
         case RIGHT:
            if (currX>=shape.getBounds().x && currX<=shape.getBounds().x+shape.getBounds().width)
               return new Line2D.Float(currX, shape.getBounds().y, currX,
                                       shape.getBounds().y+shape.getBounds().height);
            else
               setStartingPosition();
               return null;
         case ALL:
            return shape;
         default:
            return null;
      }
   }

   /**
    * Returns the entire shape unlike getShapeTo draw which simply returns what has yet
    * been rendered.
    * 
    * @return the shape that is being animated
    */
   public Shape getFullBoundaryShape()
   {
      return shape;
   }

   /**
    * Adds a child animation that will been animated during this one
    * 
    * @param animation
    */
   public void addChild(Animation animation)
   {
      // Created lazily, so getChildren returns null, not an empty list, for an animation without
      // children.
      if (children == null)
         children = new ArrayList<Animation>();

      children.add(animation);
   }

   /**
    * @return the children animations of this one
    */
   public ArrayList<Animation> getChildren()
   {
      return children;
   }

   /**
    * Should be called to move to the next pixel set when this animation has been drawn
    * In theory, call increment immediately after rendering, so that this animation is
    * ready to be drawn the next time it is thread is yielded
    */
   public void increment() 
   {
      // ALL and unknown types have no position to move.
      if (type==UP)
         currY--;
      else if (type==DOWN)
         currY++;
      else if (type==LEFT)
         currX--;
      else if (type==RIGHT)
         currX++;
   }

   private void setStartingPosition()
   {
      // UP starts at the bottom edge and DOWN at the top. LEFT starts at the right edge and RIGHT
      // at the left.
      if (type==UP) 
         currY = shape.getBounds().y+shape.getBounds().height;
      else if (type==DOWN)
         currY = shape.getBounds().y;
      
      if (type==RIGHT)
         currX = shape.getBounds().x;
      if (type==LEFT) 
         currX = shape.getBounds().x+shape.getBounds().width;
   }
   
   /**
    * Moves the animation back to its starting position.
    */
   public void reset()
   {
      setStartingPosition();
   }
   
   public RegisterChangeListener.Register getRegisterToUpdate()
   {
      return register;
   }
}
