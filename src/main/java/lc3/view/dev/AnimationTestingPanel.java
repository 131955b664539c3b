package lc3.view.dev;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import lc3.view.Animation;
import lc3.view.ArchPanel;

/**
 * A panel for testing arch animations. Takes a HashMap of Animations and generates a combo box that
 * displays all animation keys in the HashMap that start with "state". This lets you choose which
 * animation you want to test.
 * @see JPanel
 */
public class AnimationTestingPanel extends JPanel {
    private static final long serialVersionUID = 3287373666295573617L;
    private JComboBox<String> comboBox;
    private HashMap<String, Animation> animationMap;
    private ArchPanel arch;

    public AnimationTestingPanel(HashMap<String, Animation> animationMap, ArchPanel arch) {
        this.animationMap = animationMap;
        this.arch = arch;

        ArrayList<String> labels = new ArrayList<String>();
        // Copying the keys into an array lets them be sorted without touching the map, whose
        // iteration order is unspecified.
        String[] keys = animationMap.keySet().toArray(new String[animationMap.size()]);
        // The order is lexicographic, so "state10" lists before "state2".
        Arrays.sort(keys); // sort to make the values show up in order in the combo box
        for (String key : keys) {
            if (key.startsWith("state")) { // add the labels that are states only
                labels.add(key);
            }
        }

        comboBox = new JComboBox<String>(labels.toArray(new String[labels.size()]));
        // The listener is added after the box is built, so the initial selection starts no
        // animation.
        comboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // when the combo box changes, start the animation that's selected
                startAnimation((String)comboBox.getSelectedItem());
            }
        });
        add(comboBox);
    }

    /**
     * A name missing from the map passes null to the arch panel.
     */
    public void startAnimation(String anim) {
        arch.startAnimation(animationMap.get(anim));
    }
}
