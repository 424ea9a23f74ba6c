package com.rallevik.ets.otp;

import com.rallevik.ets.otp.exceptions.InvalidTimeStepException;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.Mac;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Generates numeric one-time passwords from a shared key and a calendar time, by HMAC of a
 * time-step counter and dynamic truncation.
 */
public class TOTPGenerator{    

       /** The time step in seconds. */
       private final int timeStepSeconds;
       /**
        * Minutes subtracted from local time before counting steps, which shifts where each step
        * starts within the day.
        */
       private final int minuteOffsetInDay;
       /** The (cached) MAC algorithm. */
       private final Mac mac;
       /**
        * Ten to the power of the password length, fixed once by the constructor's switch.
        */
       private int modDivisor;
       /**
        * Scratch buffer sized to the MAC output; it holds the 8-byte counter first and then the
        * MAC result, so calls on it are synchronized.
        */
       private final byte[] buffer;

       /**
        * Creates a new {@code TOTPGenerator} with the specified parameters.
        *
        * @param timeStepSeconds the time step in seconds.
        * @param passwordLength  password length can be between (4 - 8)
        * @param minuteOffsetInDay offset in minutes subtracted from the time before computing the time step
        *
        * @throws NoSuchAlgorithmException if the JVM does not support the algorithm
        *                                  to use.
        * @throws InvalidTimeStepException if the time step does not divide the seconds of a day
        */
       public TOTPGenerator(int timeStepSeconds, int passwordLength, int minuteOffsetInDay) throws NoSuchAlgorithmException, InvalidTimeStepException {
           // HmacSHA256 is the default algorithm, which gives a 32-byte MAC.
           this(timeStepSeconds, passwordLength,minuteOffsetInDay, "HmacSHA256");
       }

       /**
        * Creates a new {@code TOTPGenerator} with the specified parameters.
        *
        * @param timeStepSeconds the time step in seconds.
        * @param passwordLength  password length can be between (4 - 8)
        * @param minuteOffsetInDay offset in minutes subtracted from the time before computing the time step
        * @param hmacAlgo    the algorithm used to compute HMACs.
        *
        * @throws NoSuchAlgorithmException if the JVM does not support the algorithm
        *                                  to use.
        * @throws InvalidTimeStepException if the time step does not divide the seconds of a day
        */
       private TOTPGenerator(int timeStepSeconds, int passwordLength, int minuteOffsetInDay, String hmacAlgo) throws NoSuchAlgorithmException, InvalidTimeStepException {

           this.timeStepSeconds = timeStepSeconds;
           this.minuteOffsetInDay = minuteOffsetInDay;
           // The MAC is fetched before the time step is checked, so an unsupported algorithm is
           // reported first.
           this.mac = Mac.getInstance(hmacAlgo);

           // 86400 seconds in a day
           if (86400%timeStepSeconds != 0) {
               throw new InvalidTimeStepException("Timestep should device seconds of a day ");
           }
           // Any length outside 4 to 8 throws, so modDivisor is always set once the constructor
           // returns.
           switch (passwordLength){
               case 4: modDivisor = 10_000;
               break;
               case 5: modDivisor = 100_000;
               break;
               case 6: modDivisor = 1_000_000;
               break;
               case 7: modDivisor = 10_000_000;
               break;
               case 8: modDivisor = 100_000_000;
               break;
               default:
                   throw new IllegalArgumentException("Password length must be between 4 and 8 digits.");
           }

       // The buffer must hold the whole MAC, because doFinal writes its full output at offset 0.
       buffer = new byte[mac.getMacLength()];
       }

       public String generateOneTimePassword(String optKey, Calendar calendar) throws InvalidKeyException {

           // Uses the platform default charset, so the same key string can give different key
           // bytes on different platforms.
           Key secretKey = new SecretKeySpec(optKey.getBytes(), "");
           // Both offsets are in milliseconds, so the counter below counts steps in local
           // wall-clock time, not UTC.
           int offsetSeconds = calendar.get(Calendar.DST_OFFSET) +
                   calendar.get(Calendar.ZONE_OFFSET);

           // Pads with leading zeros to the password length, taken from the digits of modDivisor;
           // for example, 42 with length 6 prints "000042".
           return String.format("%0" + (String.valueOf(modDivisor).length() - 1) + "d",generateOneTimePassword(secretKey,
                   ((calendar.getTimeInMillis()+offsetSeconds-minuteOffsetInDay*60*1000)
                           /(timeStepSeconds*1000))));
       }

       /***
        * This method uses the JCE to provide the crypto algorithm.
        * HMAC computes a Hashed Message Authentication Code with the
        * crypto hash algorithm as a parameter.
        *
        * @param key   The Key value (shared secret) used to sign the hashed Otp.
        * @param time  The timing value, a 64bit array often derived
        *              from {@code (current time)/(timeStepSeconds)}.
        *
        * @return the truncated HMAC modulo the password divisor.
        *
        * @throws InvalidKeyException if the key cannot initialise the MAC
        *
        */
       private synchronized int generateOneTimePassword(Key key, long time)
               throws InvalidKeyException {
           // Re-initialising on every call lets each call use a different key with the same cached
           // Mac.
           mac.init(key);

           // Writes the counter big-endian into the first 8 bytes. Only those 8 bytes go into the
           // MAC.
           buffer[0] = (byte)((time & 0xFF00000000000000L) >>> 56);
           buffer[1] = (byte)((time & 0xFF000000000000L) >>> 48);
           buffer[2] = (byte)((time & 0xFF0000000000L) >>> 40);
           buffer[3] = (byte)((time & 0xFF00000000L) >>> 32);
           buffer[4] = (byte)((time & 0xFF000000L) >>> 24);
           buffer[5] = (byte)((time & 0xFF0000L) >>> 16);
           buffer[6] = (byte)((time & 0xFF00L) >>> 8);
           buffer[7] = (byte)(time & 0xFFL);

           mac.update(buffer,0,8);

           try {
               // Overwrites the counter bytes with the MAC; the buffer is exactly MAC-length, so a
               // ShortBufferException is not expected.
               mac.doFinal(buffer,0);
           } catch (ShortBufferException e) {
               throw new RuntimeException(e);
           }

           // The low nibble of the last byte picks a start between 0 and 15; with a 32-byte MAC,
           // offset+3 stays in range.
           int offset = buffer[buffer.length-1] & 0xf;

           int truncatedHash = 0;
           // Masking with 0x7F clears the sign bit, so the result is non-negative and the modulo
           // gives 0 up to modDivisor-1.
           truncatedHash |= ((int)buffer[offset] & 0x7F) << 24;
           truncatedHash |= ((int)buffer[offset + 1] & 0xFF) << 16;
           truncatedHash |= ((int)buffer[offset + 2] & 0xFF) << 8;
           truncatedHash |= ((int)buffer[offset + 3] & 0xFF);
           // compute the truncated hash
           return truncatedHash % modDivisor;
       }
       

}
