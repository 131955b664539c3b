/*
 * Shows the LC-3 data-path picture and paints animations over it. The picture is loaded into
 * baseImage, and paintComponent draws a translucent copy with a transparent overlay, topLayer, on
 * top. All highlighting is written into that overlay by coloring pixels where the picture itself
 * is drawn. Named Animation trees are read from conf/animations.xml into animationMap. Each
 * startAnimation call halts the previous Animator, makes a fresh overlay and runs a new Animator
 * on its own thread, which calls back into drawControlLines, drawAnimation and repaint.
 */
package lc3.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

import lc3.controller.FileInputAgent;
import lc3.controller.events.RegisterChangeListener;
import lc3.model.IModel;
import lc3.model.State;
import lc3.tools.ImageAgent;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Contains the LC3 Multi-Cycle Data Path base image and draws the
 * animations of the data path on top of it.
 */
public class ArchPanel extends JPanel
{
   private static final long serialVersionUID = -7193007241364919092L;
   private static final String BASE_IMAGE_URI = "images/lc3datapath.gif";
   private IModel model;
   private BufferedImage baseImage = null;
   /**
    * What paintComponent actually shows; rebuilt from baseImage whenever the opacity changes.
    */
   private BufferedImage alphaBaseImage = null;
   /**
    * Cleared by swapping in a new transparent image, not by erasing pixels.
    */
   private BufferedImage topLayer = null;
   private Animator currentAnimator = null;
   /**
    * Alpha factor for alphaBaseImage; AlphaComposite rejects values outside 0 to 1.
    */
   private float backgroundOpacity = .5f;

   /**
    * Null until initializeAnimations runs; keyed by each top-level animation's name attribute.
    */
   private HashMap<String, Animation> animationMap = null;

   private static final Color LD_SIGNAL_COLOR = Color.RED;
   private static final Color GATE_SIGNAL_COLOR = Color.RED;
   private static final Color MUX_SIGNAL_COLOR = Color.RED;

   public ArchPanel(IModel model)
   {
      // Non-opaque because paintComponent draws only translucent images and fills no background.
      super.setOpaque(false);
      setOpaque(false);
      // Must run before setPreferredSize, which reads baseImage; no animator exists yet, so the
      // halt inside it does nothing.
      reset();
      this.model = model;
      setPreferredSize(new Dimension(baseImage.getWidth(), baseImage.getHeight()));
      initializeAnimations();
   }

   /**
    * Resets the baseImage and topLayer to the original files, and repaints
    */
   public void reset()
   {
      // Stops the running animator first so its thread does not keep painting an overlay that is
      // about to be replaced.
      haltAnimation();
      baseImage = ImageAgent.loadImage(BASE_IMAGE_URI);
      // Redrawn at full alpha into a 4-byte ABGR image, so the mask has an alpha channel whatever
      // format the file had.
      baseImage = ImageAgent.newTranslucentImage(baseImage, 1f);
      alphaBaseImage = ImageAgent.newTranslucentImage(baseImage, backgroundOpacity);
      topLayer = ImageAgent.newTransparentImage(baseImage.getWidth(), baseImage.getHeight());
      currentAnimator = null;
      repaint();      
   }
   
   private void haltAnimation()
   {
      // Only sets the flag; the thread stops at the start of its next frame, and this method does
      // not wait for it.
      if (currentAnimator!=null)
         currentAnimator.haltAnimation();
      currentAnimator=null;
   }
   /**
    * Draws the translucent base image with the top layer over it; both
    * are assumed to be of the same dimensions.
    */
   @Override
   public void paintComponent(Graphics g)
   {
      g.drawImage(alphaBaseImage, 0,0,alphaBaseImage.getWidth(), alphaBaseImage.getHeight(), null);
      g.drawImage(topLayer, 0,0,topLayer.getWidth(), topLayer.getHeight(),null);
   }

   /**
    * Calling this method halts the current animation and starts another
    * 
    * @param state the state whose animation is played
    */
   public void startAnimation(State state)
   {
      haltAnimation();
      // A fresh overlay drops the highlights of the previous state before the new animator draws.
      topLayer = ImageAgent.newTransparentImage(baseImage.getWidth(), baseImage.getHeight());
      currentAnimator = new Animator(state, this, topLayer, model.getRegisterChangeListeners(), model.getStateChangeListeners());
      // Runs off the Swing event thread, so the sleep between frames does not hold up the
      // interface.
      new Thread(currentAnimator).start();
   }
   
   public void startAnimation(Animation animation)
   {
      if (currentAnimator!=null)
         currentAnimator.haltAnimation();
      topLayer = ImageAgent.newTransparentImage(baseImage.getWidth(), baseImage.getHeight());
      // This Animator gets no listener lists, so playing a single animation sends no register or
      // state events.
      currentAnimator = new Animator(animation, this, topLayer);
      new Thread(currentAnimator).start();
   }
   
   /**
    * Every key used here must be in animationMap, since a missing name reaches drawAnimation as
    * null. Gate and load lines are drawn when their flag is true, mux and ALU lines when their
    * value is not -1; an ALL-type animation paints its whole shape, a directional one only its
    * current line.
    */
   public void drawControlLines(State state)
   {
      if (state.isGatePC())
         drawAnimation(animationMap.get("gatePC"), GATE_SIGNAL_COLOR);

      if (state.isGateMDR())
         drawAnimation(animationMap.get("gateMDR"), GATE_SIGNAL_COLOR);

      if (state.isGateALU())
         drawAnimation(animationMap.get("gateALU"), GATE_SIGNAL_COLOR);

      if (state.isGateMARMUX())
         drawAnimation(animationMap.get("gateMARMUX"), GATE_SIGNAL_COLOR);

      if (state.isLdCC())
         drawAnimation(animationMap.get("ldCC"), LD_SIGNAL_COLOR);

      if (state.isLdIR())
         drawAnimation(animationMap.get("ldIR"), LD_SIGNAL_COLOR);

      if (state.isLdMAR())
         drawAnimation(animationMap.get("ldMAR"), LD_SIGNAL_COLOR);

      if (state.isLdMDR())
         drawAnimation(animationMap.get("ldMDR"), LD_SIGNAL_COLOR);

      if (state.isLdPC())
         drawAnimation(animationMap.get("ldPC"), LD_SIGNAL_COLOR);

      if (state.isLdREG())
         drawAnimation(animationMap.get("ldREG"), LD_SIGNAL_COLOR);

      if (state.getAddr1MUX() != -1)
         drawAnimation(animationMap.get("addr1MUX"), MUX_SIGNAL_COLOR);

      if (state.getAddr2MUX() != -1)
         drawAnimation(animationMap.get("addr2MUX"), MUX_SIGNAL_COLOR);

      if (state.getAluK() != -1)
         drawAnimation(animationMap.get("aluK"), MUX_SIGNAL_COLOR);

      if (state.getMarMUX() != -1)
         drawAnimation(animationMap.get("marMUX"), MUX_SIGNAL_COLOR);

      if (state.getPcMUX() != -1)
         drawAnimation(animationMap.get("pcMUX"), MUX_SIGNAL_COLOR);
   }
   
   public void drawAnimation(Animation animation, Color color)
   {
      // baseImage acts as the mask: a pixel is colored only when bits 0 to 27 of its ARGB value
      // are nonzero and it lies inside the full shape. Opaque black, 0xFF000000, gives 0x0F000000
      // and is colored; a fully transparent 0 pixel is not. The animation must not be finished,
      // since its null shape cannot be bounded.
      ImageAgent.highlightRegion(topLayer,baseImage, animation.getShapeToDraw(), animation.getFullBoundaryShape(), color);
   }
   
   public void initializeAnimations()
   {
      animationMap = new HashMap<String, Animation>();
      
      // Only direct children named animation of the first animations element become entries, so
      // nested ones are reached only as children; a repeated name keeps the last one read.
      Document doc = FileInputAgent.openXMLDocument("conf/animations.xml");
      Node root = doc.getElementsByTagName("animations").item(0);
      for (int idx=0; idx<root.getChildNodes().getLength(); idx++)
      {
         Node node = root.getChildNodes().item(idx);
         if (node.getNodeName().equals("animation"))
            animationMap.put(node.getAttributes().getNamedItem("name").getTextContent(), buildAnimation(node));
      }
   }
   
   private Animation buildAnimation(Node animNode)
   {
      Polygon polygon = new Polygon();
      ArrayList<Animation> children = new ArrayList<Animation>();
      RegisterChangeListener.Register register = null;

      // An unknown register value leaves register null, so this animation sends no register event
      // when it starts.
      if (animNode.getAttributes().getNamedItem("register")!=null)
      {
         String regValue = animNode.getAttributes().getNamedItem("register").getTextContent();
         if (regValue.equals("R0"))
            register = RegisterChangeListener.Register.R0;
         else if (regValue.equals("R1"))
            register = RegisterChangeListener.Register.R1;
         else if (regValue.equals("R2"))
            register = RegisterChangeListener.Register.R2;
         else if (regValue.equals("R3"))
            register = RegisterChangeListener.Register.R3;
         else if (regValue.equals("R4"))
            register = RegisterChangeListener.Register.R4;
         else if (regValue.equals("R5"))
            register = RegisterChangeListener.Register.R5;
         else if (regValue.equals("R6"))
            register = RegisterChangeListener.Register.R6;
         else if (regValue.equals("R7"))
            register = RegisterChangeListener.Register.R7;
         else if (regValue.equals("PC"))
            register = RegisterChangeListener.Register.PC;
         else if (regValue.equals("IR"))
            register = RegisterChangeListener.Register.IR;
         else if (regValue.equals("MAR"))
            register = RegisterChangeListener.Register.MAR;
         else if (regValue.equals("MDR"))
            register = RegisterChangeListener.Register.MDR;
         else if (regValue.equals("N"))
            register = RegisterChangeListener.Register.N;
         else if (regValue.equals("Z"))
            register = RegisterChangeListener.Register.Z;
         else if (regValue.equals("P"))
            register = RegisterChangeListener.Register.P;
         else if (regValue.equals("ALL"))
            register = RegisterChangeListener.Register.ALL;
         else if (regValue.equals("GPR"))
            register = RegisterChangeListener.Register.GPR;
         else if (regValue.equals("CC"))
            register = RegisterChangeListener.Register.CC;
      }
      
      // The type attribute must be present; an unrecognized value stays -1, for which
      // getShapeToDraw returns null, so the animation is dropped on its first frame.
      int type = -1;
      String typeString = animNode.getAttributes().getNamedItem("type").getTextContent();
      if (typeString.equals("LEFT"))
         type = Animation.LEFT;
      else if (typeString.equals("RIGHT"))
         type = Animation.RIGHT;
      else if (typeString.equals("UP"))
         type = Animation.UP;
      else if (typeString.equals("DOWN"))
         type = Animation.DOWN;
      else if (typeString.equals("ALL"))
         type = Animation.ALL;
         
      // Point elements become polygon vertices in document order; nested animation elements are
      // built recursively as children that start when this one ends.
      for (int idx=0; idx<animNode.getChildNodes().getLength(); idx++)
      {
         Node node = animNode.getChildNodes().item(idx);
         if (node.getNodeName().equals("point"))
            polygon.addPoint(Integer.parseInt(node.getAttributes().getNamedItem("x").getTextContent()), Integer.parseInt(node.getAttributes().getNamedItem("y").getTextContent()));
         if (node.getNodeName().equals("animation"))
            children.add(buildAnimation(node));
      }
      
      Animation animation = new Animation(polygon, type, register);
      for (Animation a : children)
         animation.addChild(a);
      
      return animation;
   }
   
   public HashMap<String, Animation> getAnimationMap()
   {
      return animationMap;
   }
   
   public void setBackgroundOpacity(float opacity)
   {
      backgroundOpacity = opacity;
      // Built from the full-opacity baseImage, so repeated calls do not compound; nothing is
      // repainted here.
      alphaBaseImage = ImageAgent.newTranslucentImage(baseImage, backgroundOpacity);
   }
}
