package net.obvovan.cloudonixsdk.api.models;

public class SDKConstants {

    /**
     * Supported audio routes for VOIP call output.
     */
    public enum AudioRoute {
            EARPIECE,
            SPEAKER,
            BLUETOOTH,
            HEADPHONES;

        /**
         * Get an AudioRoute enum from what is internally in DialerManager
         * @param internalRoute internal representation of audio route name
         * @return AudioRoute enum representing that route
         */
        public static AudioRoute fromDialerManager(int internalRoute) {
            // Maps internal route codes 1, 2 and 3 to speaker, headphones and Bluetooth; any other
            // code gives earpiece.
            switch (internalRoute) {
                case 1: return SPEAKER;
                case 2: return HEADPHONES;
                case 3: return BLUETOOTH;
            }
            // Earpiece is the fallback, so code 0 and any unknown code both map to EARPIECE.
            return EARPIECE;
        }

        /**
         * Inverse of fromDialerManager; EARPIECE maps to 0, so a value round-trips through both
         * methods.
         */
        public int toDialerManager() {
            switch (this) {
                case SPEAKER: return 1;
                case HEADPHONES: return 2;
                case BLUETOOTH: return 3;
            }
            // Reached only for EARPIECE, because the other three constants return inside the
            // switch.
            return 0;
        }
    }
}
