/*
 * Plays one data-path animation on its own thread. run looks up the top-level Animation for the
 * state, or uses the one it was given, and draws the state's control lines. Then, in each frame,
 * it paints every running animation's current line in blue onto the ArchPanel's overlay, advances
 * it, repaints and sleeps. When an animation runs out it is dropped and its children take its
 * place, so a tree of animations plays as a chain of steps. A volatile flag lets another thread
 * stop the loop between frames.
 */
package lc3.view;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import lc3.controller.Controller;
import lc3.controller.events.RegisterChangeEvent;
import lc3.controller.events.RegisterChangeListener;
import lc3.controller.events.StateChangeEvent;
import lc3.controller.events.StateChangeListener;
import lc3.model.State;

public class Animator implements Runnable
{
   private ArchPanel archPanel;
   private State state;
   private Animation animation; // ONLY SET IF SINGLE ANIMATION
   private boolean singleAnimation;   
   /**
    * Written by haltAnimation from another thread and read once per frame by run; volatile so that
    * write is seen without locking.
    */
   private volatile boolean haltAnimation;
   /**
    * Both listener lists stay null with the single-animation constructor, so that mode sends no
    * register or state-change events.
    */
   private ArrayList<RegisterChangeListener> registerChangeListeners;
   private ArrayList<StateChangeListener> stateChangeListeners;

   /**
    * The Animator plays the animation of the given state everytime run is called.
    * 
    * @param state The stated based which all animations referenced from the
    *        ArchPanel's animation hash table shall play from.
    */
   public Animator(State state, ArchPanel archPanel, BufferedImage topLayer, 
                   ArrayList<RegisterChangeListener> registerChangeListeners, 
                   ArrayList<StateChangeListener> stateChangeListeners)
   {
      singleAnimation = false;
      this.archPanel=archPanel;
      this.state=state;
      this.registerChangeListeners=registerChangeListeners;
      this.stateChangeListeners=stateChangeListeners;
   }

   /**
    * The Animator plays a single animation simulation everytime run is called.
    * 
    * @param animation the animation to be played
    */
   public Animator(Animation animation, ArchPanel archPanel, BufferedImage topLayer)
   {
      singleAnimation = true;
      this.archPanel=archPanel;
      this.animation=animation;
      this.state = new State(0,false,false,false,false,false,false,false,false,false,false,-1,-1,-1,-1,-1);
   }

   public void run()
   {
                  
      HashMap<String, Animation> animationMap = archPanel.getAnimationMap();
      if (animationMap==null)
      {
         archPanel.initializeAnimations();
      }
      // Animations now playing; it starts with one entry, and the map key is built from the state
      // number, e.g. state 18 gives "state18".
      ArrayList<Animation> animations = new ArrayList<Animation>();

      animations.add((singleAnimation?animation:animationMap.get("state"+state.getStateNumber())));

      archPanel.repaint();
      archPanel.drawControlLines(state);

      try
      {
         while (animations.size()!=0)
         {
            // Checked before each frame; the animations are rewound because the map hands out the
            // same objects on later runs.
            if (haltAnimation)
            {
               haltAnimation=false;
               resetAnimations(animations);
               return;
            }
            // Must come before drawing: it drops finished animations, whose getShapeToDraw gives
            // null, which drawAnimation could not paint.
            updateCurrentAnimations(animations);
            for (Animation a : animations)
            {
               archPanel.drawAnimation(a, Color.BLUE);
               // Advanced only after drawing, so the next frame paints the following line.
               a.increment();
            }
            archPanel.repaint();
            
            Thread.sleep(Controller.animationDelay);
         }
         // Sent only when the list empties on its own, not after a halt or an interruption. An
         // ALL-type animation never reports null, so once one is in the list the loop ends only
         // through haltAnimation.
         notifyStateChangeListeners(StateChangeListener.TimeOfExecution.END_OF_EXECUTION);
         
      }
      catch (InterruptedException e)
      {
         e.printStackTrace();
      }
      return;
   }

   /**
    * This method will be called midway through simulation animation
    */
   private void resetAnimations(ArrayList<Animation> animations)
   {
      for (Animation a : animations)
         a.reset();
   }

   public void haltAnimation()
   {
      haltAnimation=true;
   }
   
   private void notifyRegisterListeners(RegisterChangeListener.Register effectedRegister, int oldValue, int newValue)
   {
      if (registerChangeListeners!=null)
      {
         for (RegisterChangeListener rcl : registerChangeListeners)
            rcl.registerChanged(new RegisterChangeEvent(effectedRegister, oldValue, newValue));
      }
   }

   private void notifyStateChangeListeners(StateChangeListener.TimeOfExecution toe)
   {
      if (stateChangeListeners!=null)
      {
         for (StateChangeListener scl : stateChangeListeners)
            scl.stateChanged(new StateChangeEvent(StateChangeListener.ChangeType.STATE_CHANGED,toe));
      }
   }

   /**
    * Calling getShapeToDraw on an animation past its end also rewinds it. Children of every
    * finished animation start together in the same frame, and each child with a register sends it
    * to the listeners with -1 as both old and new value.
    */
   private void updateCurrentAnimations(ArrayList<Animation> animations)
   {
      ArrayList<Animation> toRemove = new ArrayList<Animation>();
      ArrayList<Animation> toAdd = new ArrayList<Animation>();
      for (Animation a : animations)
      {
         if (a.getShapeToDraw()==null)
         {
            toRemove.add(a);
            if (a.getChildren()!=null)
            {
               for (Animation child : a.getChildren())
               {
                  toAdd.add(child);
                  if (child.getRegisterToUpdate()!=null)
                     if (registerChangeListeners!=null)
                        notifyRegisterListeners(child.getRegisterToUpdate(),-1,-1);
               }
            }
         }
      }
      animations.removeAll(toRemove);
      animations.addAll(toAdd);
   }  
}
