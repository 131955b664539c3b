package lc3.model;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import lc3.controller.FileInputAgent;
import lc3.controller.InstructionDecodingAgent;
import lc3.tools.Tools;

/**
 * The main memory of the simulator, with the OS loaded into a read-only region. Also serves as a table model showing address, value and decoded instruction.
 */
public class Memory extends AbstractTableModel
{
    private static final long serialVersionUID = 6964683360532888L;

    private static final String LC3_OS_URI = "conf/lc3os.obj";

    /**
     * One entry per 16-bit address (65536 = 2^16), so every address from 0x0000 to 0xFFFF indexes
     * the array directly.
     */
    private static final int SIZE = 65536;

    private static final int WORD_SIZE = 16;

    /**
     * the main memory of the simulator
     */
    private int[] memArray;

    private Set<Integer> readOnlyAddresses;

    private String[] columnNames = { "Address", "Value", "Decoded" };

    public Memory()
    {
        reset();
    }

    /**
     * Resets the memory and reloads the OS
     */
    public void reset()
    {
        // Both the array and the read-only set are replaced before loadOS. If the old set were
        // kept, the OS addresses would still be read-only and the reload would write nothing into
        // the new zeroed array.
        memArray = new int[SIZE];
        readOnlyAddresses = new HashSet<Integer>();
        loadOS();
        fireTableDataChanged();
    }

    /**
     * Loads the OS into main memory and marks it as read-only
     */
    private void loadOS()
    {
        InputStream is = FileInputAgent.openFile(LC3_OS_URI);

        int startAddress = FileInputAgent.readWord(is);
        int[] contents = FileInputAgent.readRemainingWords(is);

        // Words are written before their range is marked read-only. In the other order, writeWord
        // would refuse every OS word.
        writeWords(startAddress, contents);
        // Inclusive range: a start of 0x0200 with 3 words covers 0x0200 to 0x0202. No words gives
        // an end below the start, which marks nothing.
        setReadOnly(startAddress, startAddress + contents.length - 1);
    }

    /**
     * Writes a word to the memArray, unless the address is read-only
     * 
     * @param address
     * @param word
     */
    public void writeWord(int address, int word)
    {
        // A write to a read-only address is dropped and only logged. An address outside 0 to 65535
        // throws from the array.
        if (!readOnlyAddresses.contains(address))
        {
            // Only bits 0 to WORD_SIZE - 1 are stored, so readWord never returns more than 16
            // bits.
            memArray[address] = Tools.extractBits(word, 0, WORD_SIZE - 1);

            fireTableRowsUpdated(address, address);
        }
        else
            System.out.println("Attempted to write to read-only address " + address + "(0x" + Tools.hexFormat(address) + ")");
    }

    /**
     * Reads a word from the memArray.
     * 
     * @param address
     */
    public int readWord(int address)
    {
        return memArray[address];
    }

    /**
     * Writes a series of words into the memory.
     * 
     * @param startAddress
     * @param words
     */
    public void writeWords(int startAddress, int[] words)
    {
        for (int i = 0; i < words.length; i++)
        {
            writeWord(startAddress + i, words[i]);
        }
    }

    /**
     * Sets an address to read-only
     * 
     * @param address
     */
    public void setReadOnly(int address)
    {
        readOnlyAddresses.add(address);
    }

    /**
     * sets a range of addresses to read only space, including both endpoints
     * 
     * @param startAddress
     * @param endAddress
     */
    public void setReadOnly(int startAddress, int endAddress)
    {
        for (int i = startAddress; i <= endAddress; i++)
        {
            setReadOnly(i);
        }
    }

    /**
     * Access method to the entire memArray array
     */
    public int[] getAll()
    {
        // Returns the live array. Writes through it skip the read-only check and fire no table
        // events.
        return memArray;
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public int getRowCount()
    {
        return memArray.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
            return "0x" + Tools.hexFormat(rowIndex);
        else if (columnIndex == 1)
            return "0x" + Tools.hexFormat(memArray[rowIndex]);
        else if (columnIndex == 2)
            return InstructionDecodingAgent.decode(memArray[rowIndex], rowIndex + 1);
        else
            return null;
    }

    @Override
    public String getColumnName(int colNum)
    {
        return columnNames[colNum];
    }
}
