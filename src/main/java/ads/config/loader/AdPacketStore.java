package ads.config.loader;

import java.util.ArrayList;

/**
 * Holds the house ads of the last config load. The loader's background thread replaces the list
 * whole while screens read it on the UI thread, so it is never null and never changed in place.
 */
public class AdPacketStore {

    /**
     * Volatile so the UI thread sees each list the loader thread sets whole; readers must never
     * modify the returned list.
     */
    private static volatile ArrayList<AdPacket> packets = new ArrayList<>();

    public static ArrayList<AdPacket> getPackets() {
        return packets;
    }

    public static void setPackets(ArrayList<AdPacket> newPackets) {
        packets = newPackets;
    }
}
