/*
 * Checks that SignUtils.makeSign produces an MD5withRSA signature that the public key in the
 * vendor data file verifies. The signed text is the map's values joined in key order with no
 * separators. The old sign entry and the track list are left out of that text.
 */
package com.evritro.lenovo.smart.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.SortedMap;
import java.util.TreeMap;

import server.VendorServer;

/**
 * A request is signed with assets/private.key over its values in key order, leaving out the old
 * sign and the track list; the key's public half (kept by the server stand-in) verifies it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    /**
     * The public key is read as Base64 X.509 data. The MIME decoder used for the signature accepts
     * Base64 split over several lines.
     */
    private static boolean verifies(String values, String sign) throws Exception {
        byte[] key = Base64.getDecoder().decode(
                VendorServer.readData("stubs/server/vendor-data.json").get("publicKey").getAsString());
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        Signature signature = Signature.getInstance("MD5withRSA");
        signature.initVerify(publicKey);
        signature.update(values.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getMimeDecoder().decode(sign));
    }

    @Test
    public void valuesAreSignedInKeyOrderWithoutSignAndTrackList() throws Exception {
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("timestamp", 1700000000L);
        params.put("salt", "abcdefghijklmnop");
        params.put("account", "a@b.c");
        params.put("trackList", "[1,2]");
        params.put("sign", "old");
        // The TreeMap orders the keys account, salt, sign, timestamp, trackList.
        String sign = SignUtils.makeSign(params, RSAUtils.getPrivateKey());

        // makeSign removes the old sign entry from the caller's map, not just from the signed
        // text.
        assertFalse(params.containsKey("sign"));
        assertTrue(verifies("a@b.cabcdefghijklmnop1700000000", sign));
        // The same values in another order fail, so the order is part of what is signed.
        assertFalse(verifies("abcdefghijklmnopa@b.c1700000000", sign));
    }
}
