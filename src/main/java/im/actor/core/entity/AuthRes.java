package im.actor.core.entity;

/**
 * A finished sign-in: the bytes of the server's answer, read by the core when it completes the
 * sign-in.
 */
public class AuthRes {

    private byte[] data;

    public AuthRes(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
