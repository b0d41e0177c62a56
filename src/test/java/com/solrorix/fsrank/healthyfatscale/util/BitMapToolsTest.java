package com.solrorix.fsrank.healthyfatscale.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitMapToolsTest {

    /** Avatars travel as hex text: every byte value survives, either case reads, empty is none. */
    @Test
    public void hexRoundTrip() {
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        String hex = BitMapTools.bytesToHexString(bytes);
        assertEquals(512, hex.length());
        assertEquals("00017f80ff", hex.substring(0, 4) + hex.substring(254, 258) + hex.substring(510));
        assertArrayEquals(bytes, BitMapTools.hexStringToBytes(hex));
        assertArrayEquals(bytes, BitMapTools.hexStringToBytes(hex.toUpperCase()));
        assertNull(BitMapTools.hexStringToBytes(""));
        assertNull(BitMapTools.hexStringToBytes(null));
        assertNull(BitMapTools.convertBytesToBimap(null, BitMapTools.hexStringToBytes("")));
    }
}
