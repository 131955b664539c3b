package lc3.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import lc3.controller.FileInputAgent;

/**
 * Loads the control signals of every state from the FSM table and looks them up by state number.
 */
public class StateSignals
{
    private Map<Integer, State> stateMap;

    public StateSignals()
    {
        stateMap = new HashMap<>();

        // The file must start with one header line. Each row after it needs 16 comma-separated
        // columns.
        Scanner scanner = new Scanner(FileInputAgent.openFile("conf/fsm.csv"));
        scanner.nextLine(); // Skip the headers

        // Populate stateMap
        while (scanner.hasNext())
        {
            // Values are not trimmed. A flag is true only for the exact text "1", and a short row
            // or non-numeric field throws.
            String[] input = scanner.nextLine().split(",");
            // If a state number appears twice, the later row replaces the earlier one.
            stateMap.put(Integer.parseInt(input[0]),
                    new State(Integer.parseInt(input[0]), input[1].equals("1"), input[2].equals("1"), input[3].equals("1"), input[4].equals("1"), input[5].equals("1"), input[6].equals("1"),
                            input[7].equals("1"), input[8].equals("1"), input[9].equals("1"), input[10].equals("1"), Integer.parseInt(input[11]), Integer.parseInt(input[12]),
                            Integer.parseInt(input[13]), Integer.parseInt(input[14]), Integer.parseInt(input[15])));
        }
        scanner.close();
    }

    /**
     * Returns a State object corresponding to the passed in state value
     */
    public State getState(int state)
    {
        // Returns null for a state number that is not in the table.
        return stateMap.get(state);
    }

}
