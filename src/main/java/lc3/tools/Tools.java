package lc3.tools;

/**
 * This class is a collection of small and varied helper routines.
 */
public class Tools
{
   /**
    * This method extracts the bits of value bounded by bits bit1 and bit2
    * where bit0 == LSB, inclusive.  Essentially, to extract bits 9-7 from the value
    * 0x0234 call extractBits(0x0234, 9, 7).  The method returns 0x04. 
    * 
    * @param value the value from which bits will be extracted
    * @param bit1 one boundary of the bits should be extracted 
    * @param bit2 the other boundary
    * @return the extracted value
    */
   public static int extractBits(int value, int bit1, int bit2)
   {
      int temp;
      // The boundaries may come in either order; the swap makes bit1 the lower one.
      if (bit1 > bit2)
      {
         temp = bit1;
         bit1 = bit2;
         bit2 = temp;
      }
      // Shifting -1 right by 31-(bit2-bit1) leaves bit2-bit1+1 ones. Example for bits 9-7 of
      // 0x0234: -1>>>29 is 0x7, shifted left 7 it is 0x380, 0x0234&0x380 is 0x200, and 0x200>>>7
      // is 0x4.
      int rightMask = (-1) >>> (31 - bit2 + bit1);
      rightMask <<= bit1;
      value &= rightMask;
      value >>>= bit1;

      return value;
   }

   /**
    * This method appends byte1 to byte2.  Obviously it assumes that both byte1 and byte2
    * are individually 8-bit bytes with non-zero values falling only in the last 8 LSB
    * of the Integer values given.  The method will return what byte1 and byte2 would 
    * look like if they were simply stuck next to each other in memory.
    * 
    * @param byte1 most significant byte
    * @param byte2 least significant byte
    * @return the value of byte1 and byte2
    */
   public static int appendBytes(int byte1, int byte2)
   {
      int mask1 = 0xFF;
      // Bits above the low 8 of either argument are dropped. Example: appendBytes(0x12, 0x134)
      // gives 0x1234.
      int high = (byte1 & mask1) << 8;
      int low = byte2 & mask1;

      return high | low;
   }
   
   /**
    * This method returns the 4 digit hex code value of the given value.
    * Most of the simulator treasts values as Integer objects, so when displaying those
    * values to the user we cannont cut off the entire hex value (that may include negative
    * numbers)
    * 
    * @param num the integer value whose hex code is desired
    * @return the hex code value of the 2 least significant bytes of num
    */
   public static String hexFormat(int num)
   {
      // Only the low 16 bits are shown, so -1 prints as "ffff". Shorter values are left-padded
      // with zeros, so 0x2A gives "002a".
      num = Tools.extractBits(num,0,15);
      String tempString = Integer.toHexString(num);
      
      while (tempString.length() < 4)
         tempString = "0" +tempString;

      return tempString;
   }
   
   /**
    * Sign extends Integer objects.
    */
   public static int signExtend ( int number, int signBit )
   {
      // signBit counts from 0 at the LSB. Example with signBit 4: 0x1F has bit 4 set and becomes
      // 0xFFFFFFFF, while 0x0F keeps only bits 0-3 and stays 0x0F.
      int mask = 1 << signBit;
      if((mask & number) != 0)
      {
          // got a one at the sign bit position
          return number | (0xFFFFFFFF << signBit);
      }
      else
      {
          return number & (0xFFFFFFFF >>> (32-signBit));
      }
   }
}
