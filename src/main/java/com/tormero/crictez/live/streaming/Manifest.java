/*
 * Holds the permission both activities demand of broadcast senders when registering receivers.
 */
package com.tormero.crictez.live.streaming;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.tormero.crictez.live.streaming.permission.C2D_MESSAGE";
    }
}
