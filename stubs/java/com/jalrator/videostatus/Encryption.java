// Stand-in for the decryption of the app's hidden endpoint (CollectionActivity.get_video_list).
// That string is not to be decoded here, so this decodes nothing.
package com.jalrator.videostatus;

public class Encryption {
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    /**
     * Always null here, unlike the real decryption.
     */
    public String decryptOrNull(String data) {
        return null;
    }
}
