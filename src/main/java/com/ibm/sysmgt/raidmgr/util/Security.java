/*
 * Scrambles up to eight characters behind two random salt characters, reverses that scrambling,
 * and builds SHA digests over a secret plus a time and a value. encrypt and decrypt share one
 * position shuffle and 16-bit word packing around an XOR chain, which encrypt runs forward and
 * decrypt undoes backward. makeBytes serialises the time and value that both makeDigest overloads
 * hash last.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class Security {
    /**
     * Expects at least ten characters, two salt then eight scrambled, and throws
     * StringIndexOutOfBoundsException from charAt on shorter input.
     */
    public static String decrypt( String src ) {
      char[] tbyte = new char[11];
      char[] tbyte2 = new char[10];
      int[] tint = new int[5];
      int i;
      tbyte[10] = '\0';
      tbyte[0] = src.charAt( 0 );
      tbyte[1] = src.charAt( 1 );
      for (i=0; i<8; i++)
      {
         tbyte[i+2] = src.charAt( i+2 );
      }
      for (; i<8; i++)
      {
         tbyte[i+2]=' ';
      }
      // Uses the same shuffle as encrypt, so each word below pairs the same two characters encrypt
      // paired.
      tbyte2[0] = tbyte[0];
      tbyte2[1] = tbyte[1];
      tbyte2[2] = tbyte[4];
      tbyte2[3] = tbyte[7];
      tbyte2[4] = tbyte[6];
      tbyte2[5] = tbyte[8];
      tbyte2[6] = tbyte[5];
      tbyte2[7] = tbyte[3];
      tbyte2[8] = tbyte[2];
      tbyte2[9] = tbyte[9];
      // Even index becomes the low byte and odd index the high byte, and only the low 8 bits of
      // each char survive.
      for (i=0; i<5; i++)
      {
         tint[i] = tbyte2[2*i];
         tint[i] &= 255;
         tint[i] |= ((tbyte2[2*i+1]<<8) & 65280);
      }
      // Runs from the last word back so each step still sees its encoded neighbour: for a, b, c
      // stored as a, a^b, a^b^c, the third gives (a^b)^(a^b^c)=c, then the second gives a^(a^b)=b.
      tint[4] = tint[3] ^ tint[4];
      tint[3] = tint[2] ^ tint[3];
      tint[2] = tint[1] ^ tint[2];
      tint[1] = tint[0] ^ tint[1];
      for (i=0; i<5; i++)
      {
         tbyte2[2*i] = (char) (tint[i] & 255);
         tbyte2[2*i+1] = (char)( (tint[i]>>8) & 255 );
      }
      tbyte[0] = tbyte2[0];
      tbyte[1] = tbyte2[1];
      tbyte[4] = tbyte2[2];
      tbyte[7] = tbyte2[3];
      tbyte[6] = tbyte2[4];
      tbyte[8] = tbyte2[5];
      tbyte[5] = tbyte2[6];
      tbyte[3] = tbyte2[7];
      tbyte[2] = tbyte2[8];
      tbyte[9] = tbyte2[9];
      // Turns encrypt's 0xff padding back into spaces so the trim drops it.
      for (i=9; i>0; i--)if (tbyte[i] == 0xff)tbyte[i]=' ';
      return new String(tbyte,2,8).trim();
   }

   /**
    * Only the first eight characters are used, and shorter input is padded with 0xff.
    */
   public static String encrypt( String src) {
      char[] tbyte = new char[21];
      char[] tbyte2 = new char[20];
      int[] tint = new int[5];
      int i;
      int len = src.length();
      if (len>8)len=8;
      tbyte[10] = '\0';
      tbyte[0] = rndsalt();
      tbyte[1] = rndsalt();

      for (i=0; i<len; i++)
      {
         tbyte[i+2] = src.charAt( i );
      }
      for (; i<8; i++)
      {
         tbyte[i+2] = (char)0xff;
      }
      tbyte2[0] = tbyte[0];
      tbyte2[1] = tbyte[1];
      tbyte2[2] = tbyte[4];
      tbyte2[3] = tbyte[7];
      tbyte2[4] = tbyte[6];
      tbyte2[5] = tbyte[8];
      tbyte2[6] = tbyte[5];
      tbyte2[7] = tbyte[3];
      tbyte2[8] = tbyte[2];
      tbyte2[9] = tbyte[9];
      for (i=0; i<5; i++)
      {
         tint[i] = tbyte2[2*i];
         tint[i] &= 255;
         tint[i] |= ((tbyte2[2*i+1]<<8) & 65280);
      }
      // Each word is XORed with the already chained word before it, so the salt word reaches every
      // later word.
      tint[1] = tint[0] ^ tint[1];
      tint[2] = tint[1] ^ tint[2];
      tint[3] = tint[2] ^ tint[3];
      tint[4] = tint[3] ^ tint[4];
      for (i=0; i<5; i++)
      {
         tbyte2[2*i] = (char) (tint[i] & 255);
         tbyte2[2*i+1] = (char)( (tint[i]>>8) & 255 );
      }
      tbyte[0] = tbyte2[0];
      tbyte[1] = tbyte2[1];
      tbyte[4] = tbyte2[2];
      tbyte[7] = tbyte2[3];
      tbyte[6] = tbyte2[4];
      tbyte[8] = tbyte2[5];
      tbyte[5] = tbyte2[6];
      tbyte[3] = tbyte2[7];
      tbyte[2] = tbyte2[8];
      tbyte[9] = tbyte2[9];
      return new String(tbyte);
   }


   public static byte[] makeBytes(long time, double value)
   {
      try
      {
         // Gives 16 bytes, the long then the double, both big-endian.
         ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
         DataOutputStream dataOut = new DataOutputStream(byteOut);
         dataOut.writeLong(time);
         dataOut.writeDouble(value);
         return byteOut.toByteArray();
      }
      catch (IOException ex)
      {
         // impossible...
         return new byte[0];
      }
   }

   public static byte[] makeDigest(byte[] digest, long time, double value)
   {
      try
      {
         MessageDigest md = MessageDigest.getInstance("SHA");
         md.update(digest);
         md.update(makeBytes(time, value));
         return md.digest();
      }
      catch (NoSuchAlgorithmException ex)
      {
         // impossible...
         return new byte[0];
      }
   }

   public static byte[] makeDigest(String user, String password, long time, double value)
   {
      try
      {
         MessageDigest md = MessageDigest.getInstance("SHA");
         // A null user or password is skipped, and strings become bytes in the platform default
         // charset.
         if (user != null)
            md.update(user.getBytes());
         if (password != null)
            md.update(password.getBytes());
         md.update(makeBytes(time, value));
         return md.digest();
      }
      catch (NoSuchAlgorithmException ex)
      {
         // impossible...
         return new byte[0];
      }
   }

   private static char rndsalt( )
   {
      String saltchars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.$";
      // Masking with 0x3f gives an index from 0 to 63, one for each character of the 64-character
      // alphabet.
      return saltchars.charAt( (new Random()).nextInt() & 0x3f );
   }

}
